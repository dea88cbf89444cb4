/*
 * Shows a fixed product detail web page in an X5 web view with no native controls. init installs
 * the two clients and loads the address. MyViewClient keeps every followed link inside the same
 * view, while MyChromeClient's two callbacks only defer to the defaults. onDestroy destroys the
 * web view after the superclass has run.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solvovia.xs.R;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.view.activity.base.BaseActivity;

public class CollocationDetailH5Activity extends BaseActivity {

    @BindView(R.id.x5WebView)
    X5WebView x5WebView;
    private MyChromeClient chromeClient;
    private String url;
    private MyViewClient client;

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        client = new MyViewClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        // No token or query parameters are added to this address.
        url = "http://h5.example/views/product_details.html";
        x5WebView.loadUrl(url);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_collocation_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        x5WebView.destroy();
    }

    class MyViewClient extends WebViewClient {
        /**
         * Both overloads load the requested URL in this view and return true, so links open inside
         * this activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
        }
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }
    }
}
