/*
 * Shows a help screen with a QR code image and customer-service contact rows, where every row
 * click records a stats event and then copies a contact string, offers a phone call, or does
 * nothing more. A long press on the QR code offers to save that image to the gallery. init()
 * attaches all listeners to the bound view fields. Calling and saving each pass through a
 * confirmation dialog, then through requestPhonePermission or requestStoragePermission when
 * SystemUtils.has23() is true. Those methods act at once if access is already granted or ask the
 * system, and onRequestPermissionsResult finishes the action by request code. If storage is
 * refused, an app-settings dialog is shown and onActivityResult retries saveImage on return.
 */
package com.lanrenia.mgame.android.app.person;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanrenia.android.app.BaseFragment;
import com.lanrenia.android.statistics.StatsPlugin;
import com.lanrenia.android.util.ClipboardUtils;
import com.lanrenia.android.util.LogWrapper;
import com.lanrenia.android.util.StorageUtils;
import com.lanrenia.android.util.SystemUtils;
import com.lanrenia.android.util.ToastUtils;
import com.lanrenia.mgame.R;

import pub.devrel.easypermissions.AppSettingsDialog;

public class HelpFragment extends BaseFragment
{
    public static final String TAG = "HelpFragment";
    /**
     * The five view fields are filled by id through HelpFragment_ViewBinding and set back to null
     * on unbind, so they are only usable between those two points.
     */
    @BindView(R.id.help_img_qrcode)
    ImageView mImgQRCode;
    @BindView(R.id.help_ll_call)
    View mVCall;
    @BindView(R.id.help_ll_qq)
    View mVQQ;
    @BindView(R.id.help_ll_wechat)
    View mVWechat;
    @BindView(R.id.help_ll_time)
    View mVTime;
    
    /**
     * Request codes sent with requestPermissions and matched in onRequestPermissionsResult; they
     * must stay distinct so the switch can tell a phone grant (1) from a storage grant (2).
     */
    private final int REQUEST_PERMISSION_CALL_PHONE = 1;
    private final int REQUEST_PERMISSION_EXTERNAL_STORAGE = 2;
    
    public static HelpFragment newInstance()
    {
        return new HelpFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    /**
     * Holds the current call-confirmation dialog so its button lambdas can dismiss it; each tap on
     * the call row replaces it with a new Dialog.
     */
    Dialog mDialog;
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_help;
    }
    
    @Override
    protected void init()
    {
        // 保存图片到相册
        mImgQRCode.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // The long press asks for confirmation first; Cancel gets a null listener, so it
                // only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getString(R.string.tips));
                builder.setMessage(mContext.getString(R.string.save_picture_to_album));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The dialog is closed before either branch, so it does not stay on screen
                        // while the permission request or the save runs.
                        dialog.dismiss();
                        // 动态权限申请
                        if (SystemUtils.has23())
                        {
                            // This path saves at once if both storage permissions are already
                            // held; otherwise saveImage is deferred to onRequestPermissionsResult.
                            requestStoragePermission();
                        }
                        else
                        {
                            // Without has23() no runtime check is made and the image is saved
                            // directly.
                            saveImage();
                        }
                    }
                });
                builder.show();
                // The stats event fires on every long press, before the user answers the dialog.
                StatsPlugin.getInstance().onEvent("CLICK_HELP_QRCODE");
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
        // 客服电话
        mVCall.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The call confirmation uses the custom dialog_tips layout instead of AlertDialog;
                // its title and message are set by id on its TextViews.
                mDialog = new Dialog(getContext(), R.style.custom_dialog2);
                mDialog.setContentView(R.layout.dialog_tips);
                ((TextView) mDialog.findViewById(R.id.dialog_tips_tv_title)).setText(mContext.getString(R.string.tips));
                ((TextView) mDialog.findViewById(R.id.dialog_tips_tv_msg)).setText(mContext.getString(R.string.message_call_phone));
                // Cancel only closes the dialog; OK closes it and then calls or asks for
                // CALL_PHONE, mirroring the storage flow of the QR code.
                mDialog.findViewById(R.id.dialog_tips_btn_cancel).setOnClickListener(view -> mDialog.dismiss());
                mDialog.findViewById(R.id.dialog_tips_btn_ok).setOnClickListener(view -> {
                    mDialog.dismiss();
                    if (SystemUtils.has23())
                    {
                        requestPhonePermission();
                    }
                    else
                    {
                        callPhone();
                    }
                    // Unlike the QR code event, the phone event is logged only when OK is tapped.
                    StatsPlugin.getInstance().onEvent("CLICK_HELP_PHONE");
                });
                mDialog.show();
            }
        });
        // 客服QQ
        mVQQ.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The configured string is copied to the clipboard and then read back into the
                // log, so the log shows what the clipboard actually holds.
                String qq = mContext.getString(R.string.customer_service_qq_);
                ClipboardUtils.put(mContext, qq);
                ToastUtils.showShort(mContext, R.string.copy_to_clipboard);
                LogWrapper.i(ClipboardUtils.get(mContext));
                StatsPlugin.getInstance().onEvent("CLICK_HELP_QQ");
            }
        });
        // 微信号
        mVWechat.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String wechat = getString(R.string.customer_service_wechat_);
                ClipboardUtils.put(mContext, wechat);
                ToastUtils.showShort(mContext, R.string.copy_to_clipboard);
                LogWrapper.i(ClipboardUtils.get(mContext));
                StatsPlugin.getInstance().onEvent("CLICK_HELP_WECHAT");
            }
        });
        // 通话时间
        mVTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The time row only records a stats event and has no other action.
                StatsPlugin.getInstance().onEvent("CLICK_HELP_TIME");
            }
        });
        
    }
    
    @Override
    public boolean onBackPressed()
    {
        // Returning false from both key hooks means this fragment never claims back or key events.
        return false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return false;
    }
    
    private void callPhone()
    {
        // ACTION_CALL dials straight away with the resource number under the tel: scheme; it is
        // reached after CALL_PHONE is found granted, after a grant result, or on the path without
        // has23().
        String number = mContext.getString(R.string.customer_service_phone_);
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        startActivity(intent);
    }
    
    private void saveImage()
    {
        // The bundled QR bitmap is decoded from resources on each save rather than taken from the
        // ImageView, and the boolean from StorageUtils picks the success toast or the retry toast.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.help_icon_qrcode);
        boolean isSaveSuccess = StorageUtils.saveImageToGallery(mContext, bitmap);
        if (isSaveSuccess)
            ToastUtils.showShort(mContext, R.string.save_picture_success);
        else
            ToastUtils.showShort(mContext, R.string.save_picture_fail_tryagain);
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPhonePermission()
    {
        // If already granted, the call starts with no prompt. Otherwise the rationale toast shows
        // only when the system reports an earlier refusal, and the request is made in either case.
        if (mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.CALL_PHONE))
            {
                ToastUtils.showLong(mContext, "Please grant the permission this time");
            }
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PERMISSION_CALL_PHONE);
        }
        else
        {
            callPhone();
        }
    }
    
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission()
    {
        // Read and write are requested together; the check below treats a missing one of either as
        // not granted.
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        
        if ((mContext.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) ||
                (mContext.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED))
        {
            // Rationale is checked per permission, so the same toast can appear twice in a row.
            if (shouldShowRequestPermissionRationale(permissions[0]))
            {
                ToastUtils.showLong(mContext, "Please grant the permission this time");
            }
            if (shouldShowRequestPermissionRationale(permissions[1]))
            {
                ToastUtils.showLong(mContext, "Please grant the permission this time");
            }
            requestPermissions(
                    permissions,
                    REQUEST_PERMISSION_EXTERNAL_STORAGE);
        }
        else
        {
            saveImage();
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // super is called first so the base fragment still sees the result before the request
        // codes are matched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case REQUEST_PERMISSION_CALL_PHONE:
            {
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    callPhone();
                }
                else
                {
                    LogWrapper.w("permissions denied: call_phone");
                }
                break;
            }
            case REQUEST_PERMISSION_EXTERNAL_STORAGE:
            {
                // Both entries must be granted, indexed in the order of the array sent by
                // requestStoragePermission: 0 is read, 1 is write.
                if (grantResults.length > 0 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    saveImage();
                }
                else
                {
                    // On denial the user is offered the app settings screen; coming back from it
                    // arrives in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
                    new AppSettingsDialog.Builder(this).build().show();
                    LogWrapper.w("permissions denied: external_storage");
                }
                break;
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 设置中添加权限
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
        {
            // Any return from the settings screen runs saveImage again, and its toast reports
            // whether the write succeeded.
            saveImage();
        }
    }
}
