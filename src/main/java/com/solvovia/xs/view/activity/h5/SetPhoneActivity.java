/*
 * Hosts a server web page in an X5WebView, opened with the current user's access token and
 * device=2 as query parameters. Each navigation the page asks for is loaded in the same view, and
 * each page title becomes the header text. The page can call back into the app through the object
 * registered as "android", to show toasts or open EditFileActivity. exit steps back through web
 * history first, and only at the first page opens EditFileActivity and finishes. onDestroy wipes
 * cookies, detaches the clients, disables JavaScript and clears the cache before destroying the
 * view.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.view.activity.base.BaseActivity;

public class SetPhoneActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;

    private MyWebClient client;
    private MyChromeClient chromeClient;
    private String initialUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_phone;
    }


    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Exposes ContactWeb's @JavascriptInterface methods to page scripts under the name
        // "android".
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // The token is read from UserUtil once, when the page is first loaded.
        initialUrl = "http://api.sample-host.example/views/Binding.html" + "?access_token=" + UserUtil.getToken() + "&device=2";
        x5WebView.loadUrl(initialUrl);
    }


    /**
     * Back-button handler: it walks back through the pages visited in the web view first. At the
     * first page it opens EditFileActivity and finishes, rather than only closing.
     */
    public void exit(View view) {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            Intent intent = new Intent(this, EditFileActivity.class);
            startActivity(intent);
            finish();
        }
    }

    class MyWebClient extends WebViewClient {

        /**
         * Loading the URL here and returning true keeps every navigation inside this web view
         * instead of handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        /**
         * Same handling for the request-based overload, which newer platform versions call instead
         * of the string one.
         */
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
            switch (func) {
                case "bindPhone":
                    startActivity(new Intent(SetPhoneActivity.this, EditFileActivity.class));
                    break;
            }
        }
    }

    /**
     * removeAllCookie clears the app's whole web cookie store, not just this page's. Then the
     * clients are detached, JavaScript is turned off and the cache is cleared before destroy.
     */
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


    /**
     * Any single denied permission shows a toast and closes the screen. Otherwise it opens the
     * system image picker with request code 111, and an empty result array counts as all granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show("请开启相应的权限，否则程序无法正常运行");
                finish();
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 111);
    }

    /**
     * Hides the soft keyboard for the given view's window; if the input method service is
     * unavailable, nothing happens.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
