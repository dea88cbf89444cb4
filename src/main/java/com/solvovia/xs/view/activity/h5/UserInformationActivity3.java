/*
 * Shows a server web page in an X5WebView, loaded with the current user's access token, while
 * holding the name, imageurl, height, weight and city values it was started with. When the page
 * calls android.startUserInfo with styles and scenes, those two strings and the five held values
 * are passed together to UserInformationActivity5. Page titles update both the header and the
 * TITLE field. The header's left button and the back key both go through exit, which steps back in
 * web history before finishing. onDestroy clears all cookies and the cache and detaches the view's
 * clients before destroying it.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.mine.UserInformationActivity5;

public class UserInformationActivity3 extends SwipeActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;

    private MyWebClient client;
    private MyChromeClient chromeClient;
    private String initialUrl;
    /**
     * These five values only pass through: init reads them from the starting intent and
     * startUserInfo copies them unchanged into the next screen's intent.
     */
    private String imageurl;
    private String height;
    private String weight;
    private String name;
    private String city;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_h5;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        name = getIntent().getStringExtra("name");
        imageurl = getIntent().getStringExtra("imageurl");
        height = getIntent().getStringExtra("height");
        weight = getIntent().getStringExtra("weight");
        city = getIntent().getStringExtra("city");
        // Fixed header text shown until the first page title arrives and replaces it.
        tvTitle.setText("穿衣风格");
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // The token is read from UserUtil once, when the page is first loaded.
        initialUrl = "http://sample-host.example/views/guide_3.html" + "?access_token=" + UserUtil.getToken() + "&device=2";
        x5WebView.loadUrl(initialUrl);
    }

    class MyWebClient extends WebViewClient {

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

    /**
     * Last page title received. It is null until the first title arrives, and exit treats null as
     * an empty string.
     */
    private String TITLE;

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            TITLE = s;
            tvTitle.setText(TITLE);
        }
    }

    /**
     * Steps back one page in the web view when there is history, otherwise closes the activity.
     */
    private void exit() {
        if (x5WebView.canGoBack()) {
            switch (TITLE == null ? "" : TITLE) {
                case "穿搭风格":
                case "选择场景":
                    break;
            }
            x5WebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.tv_left)
    public void onViewClicked() {
        exit();
    }

    /**
     * The back key is consumed only when the web view has history. At the first page it falls
     * through to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView.canGoBack()) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class ContactWeb {
        @JavascriptInterface
        public void startUserInfo(String styles,String scenes){
            Intent intent=new Intent(UserInformationActivity3.this,UserInformationActivity5.class);
            intent.putExtra("styles",styles);
            intent.putExtra("scenes",scenes);
            intent.putExtra("name",name);
            intent.putExtra("imageurl",imageurl);
            intent.putExtra("height",height);
            intent.putExtra("weight",weight);
            intent.putExtra("city",city);
            startActivity(intent);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieSyncManager.createInstance(getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }
}
