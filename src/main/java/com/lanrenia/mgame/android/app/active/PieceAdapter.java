/*
 * Binds Active records into a RecyclerView using two row layouts, chosen per item by its
 * ActiveType style. A single-image row shows a title, a picture and a date. A multi-image row adds
 * two more pictures and a game's icon, name, size and an operate button. convert fills a recycled
 * ViewHolder for each bound item and loads every image through the shared ImageLoaderHelper with a
 * placeholder and an error drawable. For multi rows it stores the holder as the row view's tag and
 * the item as the button's tag; the public updateItemView(position) reads these back to re-tag an
 * on-screen row without a full rebind.
 */
package com.lanrenia.mgame.android.app.active;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.ActiveType;

import java.util.List;

/**
 * 碎片Adapter
 */
public class PieceAdapter extends BaseMultiItemQuickAdapter<Active, PieceAdapter.ViewHolder> {
    public static final String TAG = "PieceAdapter";
    /**
     * Context passed to every image load in convert.
     */
    private Context mContext;
    /**
     * The list this adapter fills. updateItemView(position) needs its layout manager to be a
     * LinearLayoutManager and reads its child views directly.
     */
    private RecyclerView mListView;

    /**
     * Holds the looked-up views of both row layouts, plus the bound item and an id/position pair
     * set through update.
     */
    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgPic;
        public final TextView mTVFlag;

        public int id, position;

        public final TextView mTVTitle;
        public final TextView mTVDate;
        public final TextView mTVHot;

        public final ImageView mImgPic1;
        public final ImageView mImgPic2;
        public final ImageView mImgAppIcon;
        public final TextView mTVAppName;
        public final TextView mTVAppHint;
        public final Button mBtnOperate;

        /**
         * Set on every convert, so toString reports the item most recently bound to this holder.
         */
        private Active mItem;

        /**
         * Only stores the two values; it does not refresh any view.
         */
        public void update(int id, int position) {
            this.id = id;
            this.position = position;
        }

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            // findViewById returns null for an id the inflated layout lacks, so fields for the
            // other style may be null. convert touches style-specific fields only inside the
            // matching case.
            mTVFlag = (TextView) view.findViewById(R.id.tv_flag);
            mTVTitle = (TextView) view.findViewById(R.id.tv_title);
            mTVDate = (TextView) view.findViewById(R.id.tv_date);
            mTVHot = (TextView) view.findViewById(R.id.tv_hot);

            mImgPic = (ImageView) view.findViewById(R.id.img_picture);
            mImgPic1 = (ImageView) view.findViewById(R.id.img_picture1);
            mImgPic2 = (ImageView) view.findViewById(R.id.img_picture2);
            mImgAppIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTVAppName = (TextView) view.findViewById(R.id.tv_name);
            mTVAppHint = (TextView) view.findViewById(R.id.tv_hint);
            mBtnOperate = (Button) view.findViewById(R.id.btn_operate);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }

    /**
     * Each style value is mapped to its own layout here, so an item must report STYLE_SINGLE or
     * STYLE_MULTI to be shown with one of these two layouts.
     */
    public PieceAdapter(Context context, List<Active> list, RecyclerView listView) {
        super(list);
        mContext = context;
        addItemType(ActiveType.STYLE_SINGLE, R.layout.item_active_single);//item单图片布局
        addItemType(ActiveType.STYLE_MULTI, R.layout.item_piece_multi);//item多图片布局
        mListView = listView;
    }

    @Override
    protected void convert(ViewHolder holder, Active item) {
        holder.mItem = item;//对应实体类的哪个对象，方便操作实体类里面的数据

        // Title and main picture are filled for both styles, so both layouts must contain these
        // views.
        holder.mTVTitle.setText(item.getTitle());
        // The same banner drawable is used while loading and on error, so a failed load still
        // leaves a banner in place.
        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getImage())
                .placeHolder(R.mipmap.banner_312x202)
                .error(R.mipmap.banner_312x202)
                .imgView(holder.mImgPic)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                .build());
        // Each type adds its own fields on top of the common title and picture: the registered
        // types are 0 (single image) and 1 (multi image).
        switch (holder.getItemViewType()) {
            case ActiveType.STYLE_SINGLE:
                holder.mTVDate.setText(item.getDate2Show());
                // Cleared on every bind so a recycled row does not keep text from an earlier item.
                holder.mTVHot.setText("");
                break;
            case ActiveType.STYLE_MULTI:
                ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(item.getImage1())
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(holder.mImgPic1)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
                ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(item.getImage2())
                        .placeHolder(R.mipmap.banner_312x202)
                        .error(R.mipmap.banner_312x202)
                        .imgView(holder.mImgPic2)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
                // Registers the button with the adapter's child-click mechanism. A handler set on
                // the adapter receives the tap and can read the Active from the button tag set in
                // updateItemView.
                holder.addOnClickListener(R.id.btn_operate);
                // getGame() is dereferenced three times here, so a multi-style item needs a game
                // attached.
                ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                        .url(item.getGame().getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgAppIcon)
                        .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                        .build());
                holder.mTVAppName.setText(item.getGame().getAppName());
                // The hint line shows the app size.
                holder.mTVAppHint.setText(item.getGame().getAppSize());
                // Tags the row and the button so click handling and updateItemView(position) can
                // find them later.
                updateItemView(holder, item);
                break;
        }
    }

    /**
     * The row view carries its holder and the button carries its item. The public overload relies
     * on the row tag to find the holder again.
     */
    private void updateItemView(final ViewHolder holder, final Active item) {
        holder.mItemView.setTag(holder);
        holder.mBtnOperate.setTag(item);
    }

    /**
     * Re-tags a row only while it is on screen. Example: with rows 3 through 8 visible, position 5
     * maps to child index 5 - 3 = 2. Position 10 is outside that range, so view stays null and
     * nothing happens.
     */
    public void updateItemView(final int position) {
        // The cast needs a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();

        int lastPos = layoutManager.findLastVisibleItemPosition();

        View view = null;
        if (position >= first && position <= lastPos) {
            view = mListView.getChildAt(position - first);
        }

        if (view != null) {
            // convert does not tag STYLE_SINGLE rows, so their tag may be null; that case is
            // skipped.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                // getItem(position) supplies the current data, so the button tag follows any
                // change made to the list at that position.
                updateItemView(holder, getItem(position));
            }
        }
    }

}
