/*
 * Binds Message items into item_message rows. Each row shows an icon, title, content, date and a
 * red marker that is visible only while the message is unread. Each row view is tagged with its
 * holder, so code holding only the view can reach the holder. Through the holder, that code can
 * call updateReadStatus to change the marker and the message's read flag without rebinding the
 * row.
 */
package com.lanrenia.mgame.apt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Message;

public class MessageAdapter extends BaseQuickAdapter<Message, MessageAdapter.ViewHolder> {
    private final Context mContext;

    public MessageAdapter(Context context) {
        super(R.layout.item_message);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolder holder, Message item) {
        holder.mItem = item;

        // Uses the smaller 104x104 game mipmap as placeholder and error image, unlike the other
        // list adapters here.
        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(item.getIconUrl())
                .placeHolder(R.mipmap.ic_game_104x104)
                .error(R.mipmap.ic_game_104x104)
                .imgView(holder.mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext)).build());

        holder.mTVTitle.setText(item.getTitle());
        holder.mTVSynopsis.setText(item.getContent());
        holder.mTVDate.setText(item.getDate());

        // Recomputed on every bind from the message's read flag, so a recycled row never keeps the
        // marker state of another message.
        holder.setVisible(R.id.item_message_img_red, !item.isRead());

        // Tagging the row with its holder lets code that has only the row view cast the tag back
        // and call updateReadStatus on it.
        holder.mItemView.setTag(holder);
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final TextView mTVTitle;
        public final TextView mTVSynopsis;
        public final TextView mTVDate;
        public final ImageView mImgRed;
        public Message mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon = (ImageView) view.findViewById(R.id.item_message_img_icon);
            mTVTitle = (TextView) view.findViewById(R.id.item_message_tv_title);
            mTVSynopsis = (TextView) view.findViewById(R.id.item_message_tv_synopsis);
            mTVDate = (TextView) view.findViewById(R.id.item_message_tv_time);
            mImgRed = (ImageView) view.findViewById(R.id.item_message_img_red);
        }

        @Override
        public String toString() {
            // mItem is assigned only in convert, so this throws NullPointerException on a holder
            // that was never bound.
            return super.toString() + " '" + mItem.toString() + "'";
        }

        /**
         * Hides the dot in place without a rebind and marks the message read, so a later bind
         * keeps the dot hidden.
         */
        public void updateReadStatus(){
            mImgRed.setVisibility(View.GONE);
            // mItem is null until the first bind; the marker is still hidden in that case.
            if (mItem != null) {
                mItem.setRead(true);
            }
        }
    }
}
