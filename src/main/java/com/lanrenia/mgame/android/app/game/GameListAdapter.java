/*
 * Binds each Game to a large game row: the icon through the shared image loader, the name, two
 * text lines chosen by game type and list mode, download progress, and an operate button labelled
 * from the game's status. convert fully binds a row, while updateItemView(DownloadInfo) finds the
 * game a download belongs to, stores its new status and package name and redraws only that row if
 * it is on screen. Button clicks reach the adapter's child click listener, and each button carries
 * its game as its tag.
 */
package com.lanrenia.mgame.android.app.game;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixroto.wireless.tools.utils.TextUtil;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.android.util.DateUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

public class GameListAdapter extends BaseQuickAdapter<Game, GameListAdapter.ViewHolder> {

    public static final String TAG = "GameListAdapter";
    private Context mContext;

    private RecyclerView mListView;

    /**
     * When true, type 0 and 1 rows show the service name and a start-time comparison instead of
     * description and content; set through setNewGameList.
     */
    boolean isNewGameList = false;

    public GameListAdapter(Context mContext, RecyclerView listView) {
        super(R.layout.item_game_large);
        this.mContext = mContext;
        this.mListView = listView;
    }

    @Override
    protected void convert(ViewHolder helper, Game item) {
        helper.mItem = item;
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(helper.mImgIcon)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        helper.mTVName.setText(item.getAppName());
        // Type 0 also appends the size, so "Foo" with size "120M" becomes "Foo  (120M)". Type 1
        // keeps the plain name, and other types blank both text lines.
        switch (item.getType()){
            case 0:
                helper.mTVName.setText(item.getAppName()+(TextUtil.isEmpty(item.getAppSize())?"":"  ("+item.getAppSize()+")"));
                if (isNewGameList){
                    helper.mTVDescription.setText(item.getServiceName());
                    helper.mTVHint.setText(DateUtils.TimeCompare(item.getStartTime()));
                }else {
                    helper.mTVDescription.setText(item.getDescription());
                    helper.mTVHint.setText(item.getContent());
                }
                break;
            case 1:
                if (isNewGameList){
                    helper.mTVDescription.setText(item.getServiceName());
                    helper.mTVHint.setText(DateUtils.TimeCompare(item.getStartTime()));
                }else {
                    helper.mTVDescription.setText(item.getDescription());
                    helper.mTVHint.setText(item.getContent());
                }
                break;
            default:
                helper.mTVDescription.setText("");
                helper.mTVHint.setText("");
                break;
        }
        // Routes taps on the operate button to the adapter's child-click listener.
        helper.addOnClickListener(R.id.btn_operate);
        // A recycled row shows this game's download progress, not that of the game it showed
        // before.
        DownloadInfo downloadInfo = TextUtil.isEmpty(item.getUrl()) ? null : DownloadCenterService.getInstance().getDownloadInfo(item);
        // getPercent is treated as a fraction and truncated, so 0.427 shows 42.
        helper.progressBar.setProgress(downloadInfo == null ? 0 : (int) (downloadInfo.getPercent() * 100.0));
        updateItemView(helper, item);
    }


    /**
     * Stores the holder on the row view so the in-place update below can find it, and the game on
     * the button for click handlers. Type 1 games always get fixed status 8, as in
     * GameFragment.upBtnStatus.
     */
    private void updateItemView(ViewHolder holder, Game item) {
        holder.mItemView.setTag(holder);
        holder.mBtnOperate.setTag(item);
        if (item.getType() == 1) {
            ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, 8);
        } else {
            ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, item.getStatus());
        }
    }

    public void setNewGameList(boolean newGameList) {
        isNewGameList = newGameList;
    }

    /**
     * Stops at the first game isSameDownloadInfo matches; with no match, position stays -1 and no
     * row is redrawn. The on-screen child index is position minus the first visible position, so
     * position 7 with row 5 first visible is child 2. The cast requires a LinearLayoutManager.
     */
    public void updateItemView(DownloadInfo downloadInfo) {
        int position = -1;
        Game tmpGameInfo = null;
        for (int i = 0; i < getData().size(); i++) {
            tmpGameInfo = getData().get(i);
            if (DownloadCenterService.getInstance().isSameDownloadInfo(downloadInfo, tmpGameInfo)) {
                tmpGameInfo.setStatus(downloadInfo.getStatus());

                tmpGameInfo.setPackageName(downloadInfo.getPackageName());//设置包名

                position = i;
                break;
            }
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();

        View view = null;
        if (position >= firstPos && position <= lastPos) {
            view = mListView.getChildAt(position - firstPos);
        }
        if (view != null) {
            // The tag set in updateItemView(holder, item) leads back to the holder; a row without
            // it is skipped.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                holder.progressBar.setProgress((int) (downloadInfo.getPercent() * 100.0));
                updateItemView(holder, tmpGameInfo);
            }
        }
    }
    /**
     * Looks its views up once by id; mItem is the game last bound by convert.
     */
    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVName;
        public final TextView mTVDescription;
        public final TextView mTVHint;
        public final Button mBtnOperate;
        public RoundCornerProgressBar progressBar;
        public Game mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTVName = (TextView) view.findViewById(R.id.tv_name);
            mTVDescription = (TextView) view.findViewById(R.id.tv_description);
            mTVHint = (TextView) view.findViewById(R.id.tv_hint);
            mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
            progressBar = (RoundCornerProgressBar) view.findViewById(R.id.progressBar);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
