/*
 * Shows a form with three password fields and sends a signed change-password request when the
 * button is tapped. onOperate checks the current, new and confirmation fields in that order. It
 * stops at the first empty field or a mismatch and shows an error under that field.
 * requestModifyPwd builds the parameter map, signs it and sends it through mRemoteAPI. The call
 * stays in mCallList until either callback runs. When the server returns ret 1, a dialog asks the
 * user to log in again, and confirming it logs out and switches to the phone login screen.
 */
package com.lanrenia.mgame.android.app.person;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.DefaultBean;
import com.lanrenia.mgame.data.bean.ObjectBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改密码 View
 */
public class UpdatePwdFragment extends BaseFragment {
	public static final String TAG="UpdatePwdFragment";

	@BindView(R.id.updatepwd_til_nowpwd)
	TextInputLayout mTILNowpwd;
	@BindView(R.id.updatepwd_til_newpwd)
	TextInputLayout mTILNewpwd;
	@BindView(R.id.updatepwd_til_newpwd2)
	TextInputLayout mTILNewpwd2;

	/**
	 * These keys are used to store the values in newInstance and to read them back in onCreate.
	 */
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	public UpdatePwdFragment() {
		// Required empty public constructor
	}

	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param param1 Parameter 1.
	 * @param param2 Parameter 2.
	 * @return A new instance of UpdatePwdFragment.
	 */
	public static UpdatePwdFragment newInstance(String param1, String param2) {
		// The values go into the arguments Bundle instead of fields, because Android keeps
		// fragment arguments when it re-creates the fragment through the empty constructor.
		UpdatePwdFragment fragment = new UpdatePwdFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments are null when the fragment is built with the constructor directly instead
		// of through newInstance.
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}

	}

	@Override public void onResume() {
		super.onResume();
		// The title is set on every resume, so it comes back when the user returns to this screen
		// from another one.
		setTitle(R.string.title_update_pwd);
	}

	@Override protected int getLayoutId() {
		return R.layout.fragment_update_pwd;
	}

	@Override protected void init() {

	}

	@Override public boolean onBackPressed() {
		return false;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@OnClick(R.id.updatepwd_btn_operate) public void onOperate(Button button) {
		String nowpwd = mTILNowpwd.getEditText().getText().toString();
		if (TextUtils.isEmpty(nowpwd)) {
			// The error is switched on just before its message is set. Each field that passes is
			// switched off, which clears a message left over from an earlier tap.
			mTILNowpwd.setErrorEnabled(true);
			mTILNowpwd.setError(getString(R.string.please_enter_original_password));
			return;
		} else {
			mTILNowpwd.setErrorEnabled(false);
		}
		String newpwd = mTILNewpwd.getEditText().getText().toString();
		if (TextUtils.isEmpty(newpwd)) {
			mTILNewpwd.setErrorEnabled(true);
			mTILNewpwd.setError(getString(R.string.please_enter_new_password));
			return;
		} else {
			mTILNewpwd.setErrorEnabled(false);
		}
		String newpwd2 = mTILNewpwd2.getEditText().getText().toString();
		if (TextUtils.isEmpty(newpwd2)) {
			mTILNewpwd2.setErrorEnabled(true);
			mTILNewpwd2.setError(getString(R.string.please_confirm_your_new_password));
			return;
		} else if (newpwd.equals(newpwd2)) {
			mTILNewpwd2.setErrorEnabled(false);
		} else {
			mTILNewpwd2.setErrorEnabled(true);
			mTILNewpwd2.setError(getString(R.string.two_passwords_are_inconsistent));
			return;
		}
		// This line is reached only when all three fields are non-empty and the two new passwords
		// match.
		requestModifyPwd(nowpwd, newpwd, newpwd2);
	}

	/**
	 * 请求修改密码
	 * @param nowpwd      当前密码
	 * @param newpwd      新密码
	 * @param newpwd2     确认新密码
	 */
	private void requestModifyPwd(String nowpwd, String newpwd, String newpwd2) {
		Map<String, String> params = new HashMap<>();
		params.put("appid", Config.getAppId());
		params.put("username", getUserInfo().getUserName());
		params.put("pr_info", nowpwd);
		params.put("pr_info_y", newpwd);
		params.put("pr_info_qr", newpwd2);
		// The timestamp is the current time in milliseconds, written as a decimal string.
		params.put("ts", System.currentTimeMillis() + "");
		// The signature is computed from the map as it stands at this call. Every other parameter
		// must be put in before this line, or getSign never sees it.
		params.put("sign", Util.getSign(params));
		Call<ObjectBean<DefaultBean>> call = mRemoteAPI.modifyPassword(params);
		// The call is tracked while it is in flight. Both callbacks remove it, whether it succeeds
		// or fails.
		mCallList.add(call);
		call.enqueue(new Callback<ObjectBean<DefaultBean>>() {
			@Override public void onResponse(Call<ObjectBean<DefaultBean>> call, Response<ObjectBean<DefaultBean>> response) {
				mCallList.remove(call);
				// A response with an HTTP error status skips both branches, so the form shows no
				// message.
				if (response.isSuccessful()) {
					ObjectBean<DefaultBean> bean = response.body();
					// Only ret 1 counts as success. Any other value is treated as a server-side
					// rejection.
					if (bean.getRet() == 1) {
						AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(R.string.tips_please_relogin).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								// The session is logged out before the listener is asked for the
								// login screen.
								GlobalApplication.logout(mContext);
								mListener.onFragmentInteraction("LoginByPhoneFragment");
							}
						});
						builder.show();
					} else {
						// The server's message is shown under the confirmation field and also
						// written to the log.
						mTILNewpwd2.setError(bean.getMsg());
						LogWrapper.e(bean.getMsg());
					}
				}
			}

			@Override public void onFailure(Call<ObjectBean<DefaultBean>> call, Throwable t) {
				mCallList.remove(call);
				// On a transport failure the error is only logged, and the form stays as it was.
				LogWrapper.e(t);
			}
		});
	}
}
