/*
 * Configures an X5 WebView. The constructor that takes an attribute set enables JavaScript,
 * storage, zoom and geolocation, installs the custom page and chrome clients, registers a
 * JavaScript bridge and sets scrollbar behaviour. The single-argument constructor only sets a
 * background colour and applies none of this. When TbsX5.DEBUG is true, drawChild paints
 * diagnostic text over the content after the normal drawing.
 */
package com.ralsalia.android.tbsx5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsalia.android.web.WebViewJavaScriptFunction;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    public static final String TAG = "X5WebView";
    private TextView mTVTitle;
    private ProgressBar mProgressBar;

    /**
     * Sets only the background colour, so a view created this way keeps the default settings and
     * has no custom clients or JavaScript bridge.
     */
    public X5WebView(Context context) {
        super(context);

        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
        this.getView().setClickable(true);
        setWebViewClient(new X5WebViewClient());
        setWebChromeClient(new X5WebChromeClient());
        // Registers the bridge under EXPOSE_OBJECT, so page scripts reach it as a global of that
        // name and can call onJsFunctionCalled.
        addJavascriptInterface(new WebViewJavaScriptFunction() {

            @Override
            @JavascriptInterface
            public void onJsFunctionCalled(String tag) {
            }
        }, WebViewJavaScriptFunction.EXPOSE_OBJECT);

        //滑动条显示在内容区域内并覆盖内容
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        //设置竖直滑动条可用
        this.setVerticalScrollBarEnabled(true);
        //滑动条不滚动时渐渐消失
        this.setScrollbarFadingEnabled(true);
        //禁用显示水平滑动条
        this.setHorizontalScrollBarEnabled(false);
        //水平滑动条不覆盖内容
        this.setHorizontalScrollbarOverlay(false);
    }

    /**
     * 初始化webview配置
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        //支持js
        webSetting.setJavaScriptEnabled(true);
        //自动打开窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //允许文件访问
        webSetting.setAllowFileAccess(true);
        //设置自适应屏幕。
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Allows zoom with the built-in controls, and the wide viewport lets a page's viewport
        // meta tag set the layout width.
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);

        //应用缓存
        webSetting.setAppCacheEnabled(true);
        //设置DOM存储可用
        webSetting.setDomStorageEnabled(true);
        //打开定位
        webSetting.setGeolocationEnabled(true);
        //设置最大的存储空间
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置插件
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //不使用缓存
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMediaPlaybackRequiresUserGesture is called only on API 17 and later; with false,
        // media can start playing without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSetting.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    /**
     * 调试模式下在内容上绘制进程号、内核类型和设备信息
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is drawn first so the debug text lands on top, and its return value is passed
        // back unchanged.
        boolean ret = super.drawChild(canvas, child, drawingTime);
        if (TbsX5.DEBUG) {
            canvas.save();
            Paint paint = new Paint();
            // Half-transparent red (alpha 0x7f) keeps the page readable under the text.
            paint.setColor(0x7fff0000);
            paint.setTextSize(24.f);
            paint.setAntiAlias(true);
            // A non-null X5 extension means the X5 core is rendering, so its TBS version is shown;
            // otherwise the system core is in use.
            if (getX5WebViewExtension() != null) {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("X5  Core:" + QbSdk.getTbsVersion(this.getContext()), 10, 100, paint);
            } else {
                canvas.drawText(this.getContext().getPackageName() + "-pid:" + android.os.Process.myPid(), 10, 50, paint);
                canvas.drawText("Sys Core", 10, 100, paint);
            }
            canvas.drawText(Build.MANUFACTURER, 10, 150, paint);
            canvas.drawText(Build.MODEL, 10, 200, paint);
            canvas.restore();
        }
        return ret;
    }
}
