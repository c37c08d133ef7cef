/*
 * Contract for the JavaScript-callable object that pages reach as EXPOSE_OBJECT.
 */
package com.ralsalia.android.web;

import android.webkit.JavascriptInterface;

public interface WebViewJavaScriptFunction {

    String EXPOSE_OBJECT = "Android";

    @JavascriptInterface
    void onJsFunctionCalled(String tag);
}
