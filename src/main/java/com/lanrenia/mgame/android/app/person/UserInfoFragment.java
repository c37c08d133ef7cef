/*
 * Edits the signed-in user's profile through dialogs and a system image picker, sending each
 * change to the server. The text, choice and date edits all end in requestModifyUserinfo, which
 * adds appid, username, ts and a sign, then hands the server's returned user to saveUser to store
 * and redisplay. An avatar goes another way: the picker result is decoded in onActivityResult,
 * then requestUploadAvatar scales, compresses and encodes it and, on success, updates mUser in
 * place. mUser is the shared working copy: loaded in init, replaced or mutated by the responses,
 * and returned to the opener on back.
 */
package com.lanrenia.mgame.android.app.person;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.Util;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.widget.RoundedImageView;
import com.lanrenia.mgame.data.C;
import com.lanrenia.mgame.data.Config;
import com.lanrenia.mgame.data.bean.ObjectBean;
import com.lanrenia.mgame.data.bean.UploadAvatarBean;
import com.lanrenia.mgame.data.model.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料：头像、昵称、性别、生日、所在地。每项修改后由服务器保存，并保存到本地用户；
 * 返回时把用户交回打开者（C.KEY_ACT_EXTRA，个人中心按请求码1000更新头像和昵称）。
 */
public class UserInfoFragment extends BaseFragment {
    public static final String TAG = "UserInfoFragment";

    /**
     * 选择头像图片的请求码
     */
    private static final int REQUEST_PICK_AVATAR = 1;

    /**
     * 上传头像的最大边长（像素）
     */
    private static final int AVATAR_SIZE = 200;

    @BindView(R.id.updateui_img_avatar)
    RoundedImageView mImgHeadportrait;
    @BindView(R.id.updateui_tv_nickname_operate)
    TextView mTVNickname;
    @BindView(R.id.updateui_tv_gender_operate)
    TextView mTVGender;
    @BindView(R.id.updateui_tv_birthday_operate)
    TextView mTVBirthday;
    @BindView(R.id.updateui_tv_location_operate)
    TextView mTVLocation;

    /**
     * Working copy of the user, loaded in init(), replaced by saveUser() and mutated by the avatar
     * upload; onBackPressed() returns whatever it holds at that moment.
     */
    private UserInfo mUser;

    public UserInfoFragment() {
        // Required empty public constructor
    }

    public static UserInfoFragment newInstance() {
        return new UserInfoFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle(R.string.title_user_info);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected void init() {
        mUser = getUserInfo();
        showUser();
    }

    @Override
    protected boolean isNeedLogin() {
        return true;
    }

    /**
     * Back closes the page and hands the user to the opener.
     */
    @Override
    public boolean onBackPressed() {
        // Whatever the edits left in mUser goes to the opener; edits still in flight when back is
        // pressed are not included.
        finishActivity(new Intent().putExtra(C.KEY_ACT_EXTRA, mUser));
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void showUser() {
        mImgHeadportrait.setImageBitmap(mUser.getAvatarBmp(mContext));
        mTVNickname.setText(mUser.getNickName());
        mTVGender.setText(mUser.getGender());
        mTVBirthday.setText(mUser.getBirthday());
        // When either part comes out empty, trim() drops the joining space, so only a city shows
        // as just the city.
        mTVLocation.setText((getTextWrapper(mUser.getProvince(), "") + " " + getTextWrapper(mUser.getCity(), "")).trim());
    }

    /*--------------------------------------- 操作 ---------------------------------------------*/

    @OnClick(R.id.updateui_rl_avatar)
    void onAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any image type is accepted; the result comes back to onActivityResult under
        // REQUEST_PICK_AVATAR.
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_AVATAR);
    }

    @OnClick(R.id.updateui_rl_nickname)
    void onNickname() {
        EditText editText = new EditText(mContext);
        editText.setText(mUser.getNickName());
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.user_nickname)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String nickname = editText.getText().toString().trim();
                    // A blank or all-space nickname sends nothing; the dialog just closes.
                    if (!TextUtils.isEmpty(nickname)) {
                        requestModifyUserinfo("nickname", nickname);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.updateui_rl_gender)
    void onGender() {
        String[] genders = {getString(R.string.gender_male), getString(R.string.gender_female)};
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.user_gender)
                .setItems(genders, (dialog, which) -> requestModifyUserinfo("gender", genders[which]))
                .show();
    }

    /**
     * 生日按 yyyy-MM-dd 保存；没有生日时从今天开始选
     */
    @OnClick(R.id.updateui_rl_birthday)
    void onBirthday(View view) {
        Calendar calendar = Calendar.getInstance();
        String birthday = mUser.getBirthday();
        // Only a stored value shaped like digits-dash-digits-dash-digits is parsed; anything else
        // leaves the calendar at today.
        if (birthday != null && birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] parts = birthday.split("-");
            // Calendar months run from 0, so "1990-3-7" sets year 1990, month 2, day 7.
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(view.getContext(), (picker, year, month, day) ->
                requestModifyUserinfo("birthday", String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    /**
     * 所在地：省、市两项
     */
    @OnClick(R.id.updateui_rl_location)
    void onLocation() {
        EditText province = new EditText(mContext);
        province.setHint(R.string.user_province);
        province.setText(mUser.getProvince());
        EditText city = new EditText(mContext);
        city.setHint(R.string.user_city);
        city.setText(mUser.getCity());
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(province);
        layout.addView(city);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.user_location)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Province and city go out in one request, and an emptied field is sent as an
                    // empty string.
                    Map<String, String> values = new HashMap<>();
                    values.put("province", province.getText().toString().trim());
                    values.put("city", city.getText().toString().trim());
                    requestModifyUserinfo(values);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no content URI, does nothing.
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK
                && data != null && data.getData() != null) {
            // try-with-resources closes the stream; any read or decode failure is only logged and
            // the user sees nothing.
            try (InputStream in = mContext.getContentResolver().openInputStream(data.getData())) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream returns null for content it cannot decode as an image, in which
                // case no upload happens.
                if (bitmap != null) {
                    requestUploadAvatar(bitmap);
                }
            } catch (Exception e) {
                LogWrapper.e(e);
            }
        }
    }

    /*--------------------------------------- 请求 ---------------------------------------------*/

    private void requestModifyUserinfo(String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        requestModifyUserinfo(values);
    }

    /**
     * 修改用户信息，成功时服务器返回修改后的用户
     */
    private void requestModifyUserinfo(Map<String, String> values) {
        // Copying leaves the caller's map untouched while the common parameters are added.
        Map<String, String> params = new HashMap<>(values);
        params.put("appid", Config.getAppId());
        params.put("username", mUser.getUserName());
        params.put("ts", Util.getTimeMillis());
        // The sign is computed from the map as it stands, so every other parameter has to be put
        // before this line.
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<UserInfo>> call = mRemoteAPI.modifyUserinfo(params);
        // The call stays in mCallList only while pending and is removed in both outcomes.
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<UserInfo>>() {
            @Override
            public void onResponse(Call<ObjectBean<UserInfo>> call, Response<ObjectBean<UserInfo>> response) {
                mCallList.remove(call);
                // Only an HTTP success is handled; ret 1 with a user means saved, any other body
                // shows the server's message, and non-success responses are dropped silently.
                if (response.isSuccessful()) {
                    ObjectBean<UserInfo> bean = response.body();
                    if (bean.getRet() == 1 && bean.data != null) {
                        saveUser(bean.data);
                    } else {
                        showTipToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<UserInfo>> call, Throwable t) {
                mCallList.remove(call);
                LogWrapper.e(t);
            }
        });
    }

    /**
     * 上传头像（JPEG，Base64），服务器返回新的头像地址
     */
    private void requestUploadAvatar(Bitmap bitmap) {
        // The longer side is capped at AVATAR_SIZE and never enlarged: 1000x500 gives scale 0.2
        // and 200x100, while 150x100 keeps scale 1.
        float scale = Math.min(1f, (float) AVATAR_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // Math.max keeps each side at least 1px, so a 1000x2 image scales to 200x1 rather than a
        // zero height.
        Bitmap avatar = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        avatar.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] bytes = stream.toByteArray();

        Map<String, String> params = new HashMap<>();
        params.put("appid", Config.getAppId());
        params.put("username", mUser.getUserName());
        // NO_WRAP keeps the encoded JPEG on a single line with no line breaks inside the
        // parameter.
        params.put("avatar", Base64.encodeToString(bytes, Base64.NO_WRAP));
        params.put("ts", Util.getTimeMillis());
        params.put("sign", Util.getSign(params));
        Call<ObjectBean<UploadAvatarBean>> call = mRemoteAPI.uploadAvatar(params);
        mCallList.add(call);
        call.enqueue(new Callback<ObjectBean<UploadAvatarBean>>() {
            @Override
            public void onResponse(Call<ObjectBean<UploadAvatarBean>> call, Response<ObjectBean<UploadAvatarBean>> response) {
                mCallList.remove(call);
                if (response.isSuccessful()) {
                    ObjectBean<UploadAvatarBean> bean = response.body();
                    if (bean.getRet() == 1) {
                        // 新的头像地址；头像数据保存在本地用户中，个人中心直接显示
                        if (bean.data != null) {
                            mUser.setAvatar(bean.data.getAvatar());
                        }
                        // The scaled bitmap and its JPEG bytes are captured from the request, so
                        // the local avatar matches exactly what was uploaded.
                        mUser.setAvatarBmp(avatar);
                        mUser.setAvatarBin(bytes);
                        GlobalApplication.updateUser(mUser);
                        mImgHeadportrait.setImageBitmap(avatar);
                    } else {
                        showTipToast(bean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjectBean<UploadAvatarBean>> call, Throwable t) {
                mCallList.remove(call);
                LogWrapper.e(t);
            }
        });
    }

    /**
     * 服务器返回的用户不含本地保存的头像数据和关注状态，保留后保存并显示
     */
    private void saveUser(UserInfo user) {
        // The old user's local fields must be copied before mUser is replaced, or they would be
        // lost.
        user.setAvatarBin(mUser.getAvatarBin());
        user.setFollowGame(mUser.getFollowGame());
        mUser = user;
        GlobalApplication.updateUser(mUser);
        showUser();
    }
}
