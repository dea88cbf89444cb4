package com.solvovia.xs.app.widget.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.solvovia.xs.app.MyApplication;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/** X5 web view for the H5 screens: JavaScript on, http(s) urls loaded through the host setting. */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    /**
     * Links followed inside a page come back through here too (the screens' clients call
     * loadUrl), so they are mapped the same way. javascript:, file: and other urls pass as they
     * are.
     */
    @Override
    public void loadUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            url = MyApplication.hostOf(url);
        }
        super.loadUrl(url);
    }

    /** Leaves its parent first, so the screens only call destroy when they close. */
    @Override
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        super.destroy();
    }
}
