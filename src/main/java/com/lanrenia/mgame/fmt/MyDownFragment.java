/*
 * Lists download records in MyDownAdapter and lets the user act on each row through its operate
 * button or delete link. Nothing is fetched from the server here. Swipe refresh and paging are
 * switched off in init, and progress comes in as DownloadInfo events on the main thread, which
 * update the matching row. A button click is routed by the label the button shows: it calls
 * DownloadCenterService to start or stop a download, installs or opens the APK, or opens the web
 * player. After every child click the adapter is redrawn, so a status changed there shows at once.
 */
package com.lanrenia.mgame.fmt;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixroto.wireless.tools.utils.TextUtil;
import com.ixroto.wireless.tools.utils.ToastUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lanrenia.android.app.BaseListFragment;
import com.lanrenia.android.net.URLUtils;
import com.lanrenia.android.util.ApkUtil;
import com.lanrenia.android.util.PathUtil;
import com.lanrenia.mgame.R;
import com.lanrenia.mgame.android.GlobalApplication;
import com.lanrenia.mgame.android.app.web.AgentWebActivity;
import com.lanrenia.mgame.android.service.DownloadCenterService;
import com.lanrenia.mgame.apt.MyDownAdapter;
import com.lanrenia.mgame.data.model.ApkStatus;
import com.lanrenia.mgame.data.model.DownloadInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyDownFragment extends BaseListFragment {
    public static final String TAG = "MyDownFragment";

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created lazily in getAdapter. init, onEvent and the click handlers all use this one
     * instance.
     */
    private MyDownAdapter mAdapterContent;
    private String mParam1;
    private String mParam2;

    public static MyDownFragment newInstance(String param1, String param2) {
        MyDownFragment fragment = new MyDownFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            mAdapterContent.updateItemView(downloadInfo);
        }
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void init() {
        super.init();
        setSRLEnabled(false);
        mAdapterContent.setEnableLoadMore(false);
        mAdapterContent.loadMoreEnd(false);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (mAdapterContent == null) {
            mAdapterContent = new MyDownAdapter(mContext, mRVContent);
        }
        return mAdapterContent;
    }

    @Override
    protected void onSRLRefresh() {
        if (mAdapterContent.getData().size() == 0) {
            mAdapterContent.setEmptyView(mVEmpty);
        }
        stopSRLRefreshing();
    }

    @Override
    protected void onRVLoadMore() {
        mAdapterContent.loadMoreEnd();
    }

    @Override
    protected void onRVItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void onRVItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the switch. The delete dialog's callback captures this record, so it acts on
        // the row that was tapped even if the list changes while the dialog is open.
        DownloadInfo model = mAdapterContent.getData().get(position);
        switch (view.getId()) {
            case R.id.item_down_btn_operate:
                Button btn = (Button) view;
                String text = btn.getText().toString();
                // The action follows the button's current text, so these labels must match the
                // text set on the button exactly. An unmatched label does nothing except the
                // redraw after the switch.
                switch (text) {
                    case "等待中":
                    case "下载中":
                        // The waiting and downloading labels stop the download, found by the row's
                        // URL.
                        DownloadCenterService.getInstance().stopDown(mAdapterContent.getData().get(position).getUrl());
                        break;

                    // 暂停
                    case "暂停":
                    case "重试":
                    case "下载":
                        // These labels start or resume the download from the whole record.
                        DownloadCenterService.getInstance().startDown(model);
                        break;


                    // 安装
                    case "安装":
                        // The APK path comes from the record's name. The status is set to
                        // INSTALLED as soon as the installer is started.
                        File newFile = new File(PathUtil.getApkPath(model.getName()));
                        ApkUtil.installApk(mContext, newFile);
                        model.setStatus(ApkStatus.INSTALLED);
                        break;
                    case "极速玩":
                    case "开始游戏":
                        // An empty package name can't be launched, so a toast is shown and the
                        // record falls back to UNDOWNLOAD.
                        if (TextUtil.isEmpty(model.getPackageName())){
                            ToastUtil.toast("包名为空");
                            model.setStatus(ApkStatus.UNDOWNLOAD);

                        }else if (ApkUtil.isApplicationAvailable(getContext(), mAdapterContent.getData().get(position).getPackageName())) {
                            // The package is installed, so it is launched by its package name.
                            ApkUtil.openApk(getContext(), mAdapterContent.getData().get(position).getPackageName());

                        } else {
                            // Not installed: the status is chosen by whether the downloaded file is
                            // still on disk (6 if present, 0 if not).
                            File file = new File(PathUtil.getApkPath(model.getName()));
                            if (file.exists()) {
                                model.setStatus(ApkStatus.DOWNLOADED);
                            } else {
                                model.setStatus(ApkStatus.UNDOWNLOAD);

                            }
                        }
                        break;
                    case "开始玩":
                        // This label opens the game in the in-app web player instead of an
                        // installed APK.
                        playGames(mAdapterContent.getData().get(position));
                        break;
                }


                break;
            case R.id.item_down_tv_delete:
                // Asks for confirmation first. Only the positive button acts, and the checkbox,
                // ticked by default, is passed on to decide whether the source file is deleted
                // along with the record.
                new MaterialDialog.Builder(getContext())
                        .title("删除").content("确认删除这条记录？").positiveColorRes(R.color.colorAccent).negativeColorRes(R.color.textColorPrimary)
                        .positiveText(android.R.string.ok).negativeText(android.R.string.cancel)
                        .onAny((dialog1, which) -> {
                            if (which == DialogAction.POSITIVE) {
                                DownloadCenterService.getInstance().deleteDownloadInfo(model, dialog1.isPromptCheckBoxChecked());
                                // Reloads the adapter's records after the deletion, then ends
                                // paging again.
                                mAdapterContent.setValues();
                                mAdapterContent.loadMoreEnd();
                            }
                        })
                        .checkBoxPrompt("同时删除源文件", true, null)
                        .show();
                break;
        }
        // Runs for every child click, including before the delete dialog is answered. It redraws
        // rows whose status was set above.
        mAdapterContent.notifyDataSetChanged();
        mAdapterContent.loadMoreEnd();
    }

    @Override
    protected void notifyDataSetChanged() {
        mAdapterContent.notifyDataSetChanged();
        mAdapterContent.loadMoreEnd();
    }

    @Override
    protected void updateItemView(DownloadInfo downloadInfo) {
        mAdapterContent.updateItemView(downloadInfo);
        mAdapterContent.loadMoreEnd();
    }


    /**
     * Returns null for a null or empty URL. Otherwise it returns FileDownloader's default save
     * path for that URL.
     */
    public String createPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FileDownloadUtils.getDefaultSaveFilePath(url);
    }

    private void playGames(DownloadInfo model) {
        String linkUrl =  "https://m.game.example/h5/play/openGame";
        // A signed-in user's open token is added so the game page receives it. Without a sign-in,
        // only appid is sent. The parameter string from URLUtils.map2String is appended to linkUrl
        // with no separator added here.
        if (GlobalApplication.isLogin()) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", model.getAppId());
            params.put("token", GlobalApplication.getUserInfo().getOpentoken());
            String param = URLUtils.map2String(params);
            String url = linkUrl + param;
            startGames(url,model.getName());

        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("appid", model.getAppId());
            String param = URLUtils.map2String(params);
            String url = linkUrl + param;
            startGames(url,model.getName());
        }
    }


    private void startGames(String url,String title) {
        // The web activity gets the URL, the record's name as its title, and ISGAME set to true.
        Intent intent = new Intent(getContext(), AgentWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title",title);
        intent.putExtra("ISGAME",true);
        startActivity(intent);
    }


}
