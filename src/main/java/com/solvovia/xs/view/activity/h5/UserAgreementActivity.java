/*
 * Shows one of two fixed web pages in an X5WebView, chosen by the "type" intent extra.
 * USER_AGREEMENT selects the protocol page, and any other value, including a missing extra,
 * selects the policy page. Navigation stays inside the view, each page title replaces the header
 * text, and scripts can reach ContactWeb as "android". exit just finishes, without stepping back
 * through web history, and onDestroy only destroys the view.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.view.activity.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {
    /**
     * Values for the "type" extra. Only USER_AGREEMENT is compared, so PRIVACY_POLICY and any
     * other string take the same else branch.
     */
    public static final String USER_AGREEMENT="USER_AGREEMENT";
    public static final String PRIVACY_POLICY="PRIVACY_POLICY";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;

    private MyWebClient client;
    private MyChromeClient chromeClient;
    private String initialUrl;
    private String type;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_agreement;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        // Null when the caller passes no type; equals is called on the constant, so that case
        // reaches the else branch.
        type=getIntent().getStringExtra("type");
        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        x5WebView.addJavascriptInterface(new ContactWeb(),"android");
        if(USER_AGREEMENT.equals(type)){
            initialUrl = "http://sample-host.example/views/protocol.html";
        }else{
            initialUrl = "http://sample-host.example/views/policy.html";
        }
        x5WebView.loadUrl(initialUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        x5WebView.destroy();
    }

    public void exit(View view) {
        finish();
    }

    class MyWebClient extends WebViewClient {

        /**
         * Loads each requested URL in this same view and returns true, so no navigation leaves the
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            webView.loadUrl(webResourceRequest.getUrl().toString());
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);

        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);

        }
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            // Replaces the header text with each page's title as it arrives.
            super.onReceivedTitle(webView, s);
            tvTitle.setText(s);
        }
    }

    public class ContactWeb {
        @JavascriptInterface
        public void showToast(String msg) {
            ToastUtil.show(msg);
        }

        @JavascriptInterface
        public void appFunc(String func) {
            // The "bindPhone" action opens EditFileActivity on top of this screen; any other
            // action string is ignored.
            switch (func) {
                case "bindPhone":
                    startActivity(new Intent(UserAgreementActivity.this, EditFileActivity.class));
                    break;
            }
        }
    }
}
