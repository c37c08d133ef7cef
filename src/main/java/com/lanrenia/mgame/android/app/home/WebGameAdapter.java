/*
 * Binds Game items to web-game tiles showing the game icon and a button with the fixed start_play
 * text. Button taps are reported through the base adapter's child-click listener. The tile shows
 * no text taken from the game itself.
 */
package com.lanrenia.mgame.android.app.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Game;

/**
 * 网页游戏
 */

public class WebGameAdapter
        extends BaseQuickAdapter<Game, WebGameAdapter.ViewHolder> {
    public static final String TAG = WebGameAdapter.class.getSimpleName();
    private Context mContext;
    private RecyclerView mRV;

    public WebGameAdapter(Context context,
                          RecyclerView rv) {
        super(R.layout.item_web_game);
        mContext=context;
        mRV=rv;
    }

    @Override
    protected void convert(ViewHolder holder, Game item) {
        holder.mItem=item;
        // The loading strategy is fixed at 0 here, while NewGameAdapter asks ImageLoaderHelper for
        // its default strategy.
        ImageLoaderHelper.getInstance().loadImage(mContext,
                new ImageLoader.Builder()
                        .url(item.getAppIcon())
                        .placeHolder(R.mipmap.ic_game_144x144)
                        .error(R.mipmap.ic_game_144x144)
                        .imgView(holder.mImgIcon)
                        .strategy(0).build());
        // Every item gets the same label, so the button carries no per-game state.
        holder.mBtnOperate.setText(R.string.start_play);
        holder.addOnClickListener(R.id.btn_operate);
    }

    public class ViewHolder extends BaseViewHolder {
        public final View mItemView;
        public final ImageView mImgIcon;
        public final Button mBtnOperate;
        /**
         * Set on each bind and read by toString.
         */
        public Game mItem;

        public ViewHolder(View view) {
            super(view);
            mItemView = view;
            mImgIcon=(ImageView)view.findViewById(R.id.img_icon);
            mBtnOperate=(Button)view.findViewById(R.id.btn_operate);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mItem.toString() + "'";
        }
    }
}
