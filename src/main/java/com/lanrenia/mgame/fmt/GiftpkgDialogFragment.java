/*
 * Bottom sheet that shows a claimed gift package: its icon, name and card code. Its button copies
 * the code to the clipboard and closes the sheet. newInstance passes the GiftpkgReceive model as a
 * parcelable argument, and init reads it back and fills the views.
 */
package com.lanrenia.mgame.fmt;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseBottomSheetDialogFragment;
import com.lanrenia.android.imageloader.ImageLoader;
import com.lanrenia.android.imageloader.ImageLoaderHelper;
import com.lanrenia.android.util.ClipboardUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.GiftpkgReceive;

public class GiftpkgDialogFragment extends BaseBottomSheetDialogFragment {

    public static final String TAG = "GiftpkgDialogFragment";
    /**
     * The key's text is only a bundle key; it stores the GiftpkgReceive parcelable.
     */
    private static final String ARG_GIFTPKG_RECEIVE = "item_count";

    @BindView(R.id.giftpkgrci_img_icon)
    ImageView mImgIcon;
    @BindView(R.id.giftpkgrci_tv_name)
    TextView mTVName;
    @BindView(R.id.giftpkgrci_tv_num)
    TextView mTVNum;
    @BindView(R.id.giftpkgrci_btn_operate)
    Button mBtnOperate;

    private GiftpkgReceive mGiftpkgReceive;

    public static GiftpkgDialogFragment newInstance(GiftpkgReceive giftpkgReceive) {
        final GiftpkgDialogFragment fragment = new GiftpkgDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_GIFTPKG_RECEIVE, giftpkgReceive);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_giftpkg_list_dialog;
    }

    @Override
    public void init() {
        // init depends on the arguments set by newInstance. Without them getArguments() returns
        // null and this line throws.
        mGiftpkgReceive = getArguments().getParcelable(ARG_GIFTPKG_RECEIVE);
        // The same icon serves as both placeholder and error image, and the loader's default
        // strategy is used.
        ImageLoaderHelper.getInstance().loadImage(mContext, new ImageLoader.Builder()
                .url(mGiftpkgReceive.getIcon())
                .placeHolder(R.mipmap.ic_game_144x144)
                .error(R.mipmap.ic_game_144x144)
                .imgView(mImgIcon)
                .strategy(ImageLoaderHelper.getInstance().getDefaultStrategy(mContext))
                .build());
        mTVName.setText(mGiftpkgReceive.getName());
        mTVNum.setText(mGiftpkgReceive.getCardid());
    }

    @OnClick(R.id.giftpkgrci_btn_operate)
    public void onOperate() {
        // Copies the code as currently shown in mTVNum, not from the model, then confirms with a
        // toast and closes the sheet with close(true).
        String nums = mTVNum.getText().toString();
        ClipboardUtils.put(mContext, nums);
        ToastUtils.showShort(mContext, R.string.has_been_copied_to_the_clipboard);
        close(true);
    }
}
