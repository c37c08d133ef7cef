/*
 * Binds columns into single-picture or three-picture layouts, each showing one featured game with
 * an icon, name, size and an operate button. convert fills the row and then sets the button from
 * the download service's status for that game. The public updateItemView takes a download update,
 * finds the matching row, writes the new status and package name into its Game, and rebinds the
 * button only if that row is on screen. Row views are tagged with their holders during binding,
 * and that is how the refresh finds the holder again.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ApkStatusUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.Column;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

/**
 * BaseMultiItemQuickAdapter chooses each row's layout from the Column's item type.
 */
public class ColumnAdapter extends BaseMultiItemQuickAdapter<Column, ColumnAdapter.ViewHolder> {
    public final String TAG = "ColumnAdapter";
    private Context mContext;
    /**
     * Used by the refresh path to map a data position to an on-screen child.
     */
    private RecyclerView mListView;

    public ColumnAdapter(Context context, List<Column> items, RecyclerView listView) {
        super(items);
        // Type 1 uses the single-picture layout and type 2 the multi-picture one; other types get
        // no layout entry from this constructor.
        addItemType(1, R.layout.layout_plate_piece_single);
        addItemType(2, R.layout.layout_plate_piece_multi);
        this.mContext = context;
        this.mListView = listView;
    }

    @Override
    protected void convert(ViewHolder holder, Column item) {
        holder.mItem = item;
        holder.mTVTitleColumn.setText(item.getColumnName());
        holder.mTVTitle.setText(item.getPiece().getTitle());
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getPiece().getImage())
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(holder.mImgPic0)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());

        // Type 1 clears the description. Type 2 also loads the second and third pictures. Other
        // types show only the main picture and the icon.
        switch (holder.getItemViewType()) {
            case 1:
            holder.mTVDes.setText("");
                break;
            case 2:
                ImageLoaderHelper.getInstance().loadImage(mContext,
                        new ImageLoader.Builder()
                                .url(item.getPiece().getImage1())
                                .placeHolder(R.mipmap.banner_312x202)
                                .error(R.mipmap.banner_312x202)
                                .imgView(holder.mImgPic1)
                                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                                .build());

                ImageLoaderHelper.getInstance().loadImage(mContext,
                        new ImageLoader.Builder()
                                .url(item.getPiece().getImage2())
                                .placeHolder(R.mipmap.banner_312x202)
                                .error(R.mipmap.banner_312x202)
                                .imgView(holder.mImgPic2)
                                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                                .build());
                break;
            default:
                break;
        }
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getPiece().getGame().getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgAppicon)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
        holder.mTVAppname.setText(item.getPiece().getGame().getAppName());
        holder.mTVApphint.setText(item.getPiece().getGame().getAppSize());
        // Taps on these children go to the adapter's child-click listener, which can read the Game
        // tagged on the button.
        holder.addOnClickListener(R.id.rl_root);
        holder.addOnClickListener(R.id.btn_operate);
        // Runs last so the button reflects the download state after the other fields are filled.
        updateItemView(holder, item.getPiece().getGame());

    }


    /**
     * Unlike BaseDownAdapter, this writes the download record's status back into the Game, so the
     * model and later binds see it. It then styles the button from that status.
     */
    private void updateItemView(ViewHolder holder, Game gameInfo) {
        // This tag is how the public updateItemView gets the holder back from an on-screen view.
        holder.mItemView.setTag(holder);
        holder.mBtnOperate.setTag(gameInfo);
        DownloadInfo downloadInfo = DownloadCenterService.getInstance().getDownloadInfo(gameInfo);
        if (downloadInfo != null) {
            gameInfo.setStatus(downloadInfo.getStatus());
            if (downloadInfo.getStatus() != ApkStatus.DOWNLOADED &&
                    downloadInfo.getStatus() != ApkStatus.INSTALLED &&
                    downloadInfo.getStatus() != ApkStatus.UNDOWNLOAD) {
            }
        }
        int status = gameInfo.getStatus();
        ApkStatusUtil.setButtonStatus(mContext, holder.mBtnOperate, status);
    }

    /**
     * Linear search over the rows: the first row whose game matches the download record is updated
     * and its index kept. If none matches, position stays -1.
     */
    public void updateItemView(DownloadInfo downloadInfo) {
        // 找到该项
        int position = -1;
        Game tmpGameInfo = null;
        for (int i = 0; i < getData().size(); i++) {
            tmpGameInfo = getData().get(i).getPiece().getGame();

            if (DownloadCenterService.getInstance().isSameDownloadInfo(downloadInfo, tmpGameInfo)) {
                tmpGameInfo.setStatus(downloadInfo.getStatus());
                tmpGameInfo.setPackageName(downloadInfo.getPackageName());
                position = i;
                break;
            }
        }

        // 刷新该项
        // Assumes a LinearLayoutManager or a subclass such as GridLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        // Example: position 7 with rows 5 to 9 visible gives child index 2. A row that is off
        // screen is not touched here and picks up the stored status on its next bind.
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        View view = null;
        if (position >= firstPos && position <= lastPos) {
            view = mListView.getChildAt(position - firstPos);
        }
        if (view != null) {
            // Works because updateItemView(holder, game) tagged each row view with its holder.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                updateItemView(holder, tmpGameInfo);
            }
        }
    }

    /**
     * Adds the column title, the three pictures, the description and the size text to the
     * download-row views of the base holder.
     */
    public class ViewHolder extends GameDownViewHolder {

        public Column mItem;

        public final TextView mTVTitleColumn;
        public final TextView mTVTitle;
        public final ImageView mImgPic0;
        public final TextView mTVDes;
        public final ImageView mImgPic1;
        public final ImageView mImgPic2;
        public final TextView mTVApphint;

        public ViewHolder(View view) {
            super(view);
            mTVTitleColumn = (TextView) view.findViewById(R.id.column_tv_title);
            mTVTitle = (TextView) view.findViewById(R.id.tv_title);
            mTVDes = (TextView) view.findViewById(R.id.tv_description);
            mImgPic0 = (ImageView) view.findViewById(R.id.img_picture);
            mImgPic1 = (ImageView) view.findViewById(R.id.img_picture1);
            mImgPic2 = (ImageView) view.findViewById(R.id.img_picture2);
            mTVApphint = (TextView) view.findViewById(R.id.item_game_tv_hint);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
