/*
 * Shows the customer-service help screen: four rows for feedback, WeChat, phone and online help,
 * each with a remark line. The presenter is subscribed in onResume and unsubscribed in onPause,
 * and while subscribed it fills the WeChat, phone and online remarks through showHelpView. The
 * feedback and online rows pass a fragment name to the host through mListener. The phone row opens
 * a confirmation dialog, then either dials at once or first goes through the runtime CALL_PHONE
 * permission request, which finishes in onRequestPermissionsResult.
 */
package com.lanrenia.mgame.android.app.gamedetail;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.ClipboardUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.StringUtils;
import com.lanrenia.android.util.SystemUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.data.model.Active;
import com.lanrenia.mgame.data.model.CustService;
import com.lanrenia.mgame.data.model.Game;

import java.util.List;

/**
 *@Description: 客服中心界面
 */
public class GameHelpFragment extends BaseFragment implements DetailContract.View {

	public static final String TAG = "GameHelpFragment";


	/**
	 * Each clickable row is paired with a remark TextView; GameHelpFragment_ViewBinding assigns
	 * all eight and sets them back to null on unbind, so they are usable only between those two
	 * points.
	 */
	@BindView(R.id.rl_feedback)
	View mVFeedback;
	@BindView(R.id.tv_feedback_remark)
	TextView mTVFeedback;
	@BindView(R.id.rl_wechat)
	View mVWechat;
	@BindView(R.id.tv_wechat_remark)
	TextView mTVWechat;
	@BindView(R.id.rl_phone)
	View mVPhone;
	@BindView(R.id.tv_phone_remark)
	TextView mTVPhone;
	@BindView(R.id.rl_online)
	View mVOnline;
	@BindView(R.id.tv_online_remark)
	TextView mTVOnline;

	/**
	 * Must be supplied through setPresenter before onResume, because onResume and onPause call it
	 * without a null check.
	 */
	private DetailContract.Presenter mPresenter;


	public GameHelpFragment() {
		// Required empty public constructor
	}


	/**
	 * Use this factory method to create a new instance of
	 * this fragment.
	 *
	 * @return A new instance of fragment GameHelpFragment.
	 */
	public static GameHelpFragment newInstance() {
		return new GameHelpFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Subscribing here and unsubscribing in onPause keeps presenter updates to the time the
		// screen is visible.
		mPresenter.subscribe();
	}

	@Override
	public void onPause() {
		super.onPause();
		mPresenter.unsubscribe();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_game_help;
	}


	/**
	 * 初始化View
	 */
	@Override
	protected void init() {
		mVFeedback.setOnClickListener(v -> {
			mListener.onFragmentInteraction("FeedbackFragment");
		});
		// The copied WeChat ID comes from a string resource, not from the server text shown in
		// mTVWechat; the clipboard is read back only to log what was stored.
		mVWechat.setOnClickListener(v -> {
			String wechat = getString(R.string.customer_service_wechat_);
			ClipboardUtils.put(mContext,wechat);
			ToastUtils.showShort(mContext,R.string.copy_to_clipboard);
			LogWrapper.i(ClipboardUtils.get(mContext));
			StatsPlugin.getInstance().onEvent("CLICK_HELP_WECHAT");
		});

		mVPhone.setOnClickListener(v -> {

			// A new dialog is built on every click and kept in mDialog so both button listeners
			// can dismiss it.
			mDialog = new Dialog(getContext(),R.style.custom_dialog2);
			mDialog.setContentView(R.layout.dialog_tips);
			((TextView)mDialog.findViewById(R.id.dialog_tips_tv_title)).setText(mContext.getString(R.string.tips));
			((TextView)mDialog.findViewById(R.id.dialog_tips_tv_msg)).setText(mContext.getString(R.string.message_call_phone));
			mDialog.findViewById(R.id.dialog_tips_btn_cancel).setOnClickListener(v1 -> mDialog.dismiss());

			// The dialog is dismissed before dialing starts, and the stats event is recorded
			// whichever branch is taken, even if permission is later denied.
			mDialog.findViewById(R.id.dialog_tips_btn_ok).setOnClickListener(v12 -> {
				mDialog.dismiss();
				// When SystemUtils.has23() holds, dialing waits for the runtime permission check;
				// otherwise callPhone runs directly.
				if(SystemUtils.has23()){
					requestPhonePermission();
				}else{
					callPhone();
				}
				StatsPlugin.getInstance().onEvent("CLICK_HELP_PHONE");
			});
			mDialog.show();

		});

		mVOnline.setOnClickListener(v -> {
			// The online event is counted only when a listener exists to receive the hand-off.
			if (mListener!=null){
				mListener.onFragmentInteraction("HelpFragment");
				StatsPlugin.getInstance().onEvent("CLICK_PERSON_HELP");
			}
		});
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Holds the dialog from the most recent phone-row click, or null before the first click.
	 */
	Dialog mDialog;

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public void setLoadingIndicator(boolean active) {
		// True shows the please-waiting loading view and false removes it; both calls come from
		// the presenter.
		if (active){
			showLoading(getString(R.string.please_waiting));
		}else{
			removeLoading();
		}
	}

	@Override
	public void showLoadingError(String message) {
		// A null or empty message is dropped, so no blank toast appears.
		if (StringUtils.notEmpty(message)){
			showTipToast(message);
		}
	}

	@Override
	public void showActiveListView(List<Active> datas) {
		LogWrapper.d("");
	}

	@Override
	public void showSerAreaListView(List<Game> datas) {

	}

	@Override
	public void showHelpView(CustService data) {
		// The feedback remark is never updated here, and data must be non-null because its getters
		// are called directly.
		mTVWechat.setText(data.getWechat());
		mTVPhone.setText(data.getPhone());
		mTVOnline.setText(data.getOnline());
	}

	@Override
	public void showDetailView(Game data) {

	}

	@Override
	public void showListViewEmpty() {

	}

	@Override
	public void resetData() {

	}

	private void callPhone(){
		// The number comes from a string resource, so a value such as "123" becomes the URI
		// "tel:123". ACTION_CALL dials without further confirmation and needs CALL_PHONE to be
		// granted.
		String number = mContext.getString(R.string.customer_service_phone_);
		Intent intent = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + number));
		startActivity(intent);
	}

	/**
	 * The request code sent in requestPhonePermission and matched again in
	 * onRequestPermissionsResult.
	 */
	private final int REQUEST_PERMISSION_CALL_PHONE = 1;
	// Android6.0请求权限
	@TargetApi(Build.VERSION_CODES.M)
	private void requestPhonePermission(){
		// If permission is already granted, the call is placed at once; otherwise the request is
		// sent, and dialing resumes only in onRequestPermissionsResult.
		if (mContext.checkSelfPermission(android.Manifest.permission.CALL_PHONE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Should we show an explanation?
			if (shouldShowRequestPermissionRationale(android.Manifest.permission.CALL_PHONE)) {
				ToastUtils.showLong(mContext,"Please grant the permission this time");
			}

			requestPermissions( new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_PERMISSION_CALL_PHONE);
			// The callback method gets the result of the request.
		}else{
			callPhone();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case REQUEST_PERMISSION_CALL_PHONE:
				// An empty grantResults array, which Android delivers when the request is
				// interrupted, is handled as a denial, so no call is placed.
				if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					callPhone();
				}else {
					LogWrapper.w("permissions denied: call_phone");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void setPresenter(DetailContract.Presenter presenter) {
		mPresenter = presenter;
	}
}
