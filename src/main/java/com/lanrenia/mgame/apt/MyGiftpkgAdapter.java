/*
 * Binds a list of GameGiftpkg entries as two row types: game headers with icon, name and size, and
 * package rows with name, code and content. Each bind registers its row's button with
 * addOnClickListener, so clicks go to the adapter's item-child click listener rather than being
 * handled here. updateItemView changes the matching game in place and rebinds its header.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.data.model.DownloadInfo;
import com.lanrenia.mgame.data.model.Game;
import com.lanrenia.mgame.data.model.GameGiftpkg;
import com.lanrenia.mgame.data.model.GiftpkgReceive;

import java.util.List;

/**
 * My gift packages grouped by game: a header row per game (icon, name, size, "view game" button),
 * then one row per received package (name, code, content, copy button).
 */
public class MyGiftpkgAdapter extends BaseSectionQuickAdapter<GameGiftpkg, MyGiftpkgAdapter.ViewHolder> {
    public static final String TAG = "MyGiftpkgAdapter";

    private Context mContext;

    /**
     * @param data     the entries, used as they are (not copied)
     * @param listView the list the rows are shown in
     */
    public MyGiftpkgAdapter(Context context, List<GameGiftpkg> data, RecyclerView listView) {
        // The first layout is for package rows and the second for game headers. The base adapter
        // keeps the list and hands it back through getData().
        super(R.layout.item_my_giftpkg, R.layout.item_my_giftpkg_header, data);
        mContext = context;
    }

    @Override
    protected void convertHead(ViewHolder holder, GameGiftpkg item) {
        Game gameInfo = item.getGameInfo();

        // The bundled game icon shows while the address loads, and again if the load fails.
        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(gameInfo.getAppIcon())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(holder.mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        holder.mTVName.setText(gameInfo.getAppName());
        holder.mTVGameHint.setText(gameInfo.getAppSize());
        holder.addOnClickListener(R.id.item_game_btn_operate);
    }

    @Override
    protected void convert(ViewHolder holder, GameGiftpkg item) {
        // convert runs only for non-header entries, and their t holds the received package.
        GiftpkgReceive giftpkg = item.t;

        holder.mTVTitle.setText(giftpkg.getName());
        // The code goes into the view the holder maps from item_giftpkg_tv_description, and the
        // content goes into the hint view.
        holder.mTVCardid.setText(giftpkg.getCardid());
        holder.mTVContent.setText(giftpkg.getContent());
        holder.addOnClickListener(R.id.item_giftpkg_btn_operate);
    }

    /**
     * Keeps the status of the game the download belongs to, and redraws its header row.
     */
    public void updateItemView(DownloadInfo downloadInfo) {
        // A linear scan. When no header matches, no game changes and nothing is redrawn.
        for (int i = 0; i < getData().size(); i++) {
            GameGiftpkg item = getData().get(i);
            if (item.isHeader
                    && DownloadCenterService.getInstance().isSameDownloadInfo(downloadInfo, item.getGameInfo())) {
                // The Game object is changed in place, so this rebind and any later one read the
                // new status and package name.
                item.getGameInfo().setStatus(downloadInfo.getStatus());
                item.getGameInfo().setPackageName(downloadInfo.getPackageName());
                // Positions in getData() leave out the adapter's extra header views, so their
                // count is added: with one such view, entry 3 is redrawn at adapter position 4.
                notifyItemChanged(i + getHeaderLayoutCount());
                // Only the first matching header is updated.
                break;
            }
        }
    }

    /**
     * Looks up the views of both row types in every row. findViewById gives null for an id the
     * row's layout lacks, so only the fields of the row's own type can be relied on.
     */
    public class ViewHolder extends BaseViewHolder {
        // header row
        public final ImageView mImgIcon;
        public final TextView mTVName;
        public final TextView mTVGameHint;
        public final Button mBtnGame;
        // gift row
        public final TextView mTVTitle;
        public final TextView mTVCardid;
        public final TextView mTVContent;
        public final Button mBtnCopy;

        public ViewHolder(View view) {
            super(view);
            mImgIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTVName = (TextView) view.findViewById(R.id.tv_name);
            mTVGameHint = (TextView) view.findViewById(R.id.item_game_tv_hint);
            mBtnGame = (Button) view.findViewById(R.id.item_game_btn_operate);
            mTVTitle = (TextView) view.findViewById(R.id.item_giftpkg_tv_title);
            mTVCardid = (TextView) view.findViewById(R.id.item_giftpkg_tv_description);
            mTVContent = (TextView) view.findViewById(R.id.item_giftpkg_tv_hint);
            mBtnCopy = (Button) view.findViewById(R.id.item_giftpkg_btn_operate);
        }
    }
}
