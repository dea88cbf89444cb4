/*
 * Hosts a settings-style web page in an X5 web view and keeps the native title bar in step with
 * it. MyChromeClient stores each page title in TITLE and sets the right button's text and
 * visibility, together with the right field that right(View) switches on to call a JavaScript
 * function in the page. Page script calls back through the ContactWeb object registered as
 * "android" to pick images, open native screens, log out or bind and unbind WeChat. Picked images
 * pass through SetAvatarActivity under request codes 111 and 222, and the resulting key is handed
 * back to the page. Back navigation walks the web history and adjusts the buttons before the
 * activity finishes.
 */
package com.solvovia.xs.view.activity.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.PackageUtils;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.mine.AboutYiXinActivity;
import com.solvovia.xs.view.activity.publish.PublishDiscussionActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonH5Activity extends SwipeActivity {
    /**
     * Action key read by right(View). It is set from page titles to "school" or to one of the
     * button labels, and it keeps its last value when a title matches no case; while it is empty,
     * a tap does nothing.
     */
    private String right = "";
    public MyWebClient client;
    public MyChromeClient chromeClient;
    private String initialUrl;

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_right)
    Button btRight;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;
    /**
     * Last page title reported to MyChromeClient. exit() switches on it, treating null as empty,
     * to decide how to reset the title bar before going back.
     */
    private String TITLE;


    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Exposes ContactWeb to page script under the name android, so the page can call its
        // @JavascriptInterface methods as android.appFunc(...) and so on.
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // The host of this start URL is also the reference isAppPage uses to decide which links
        // stay in the web view. The version name has its dots removed, so 2.1.0 is sent as 210.
        initialUrl = "http://api.app.example/views/Setup.html?access_token="
                + UserUtil.getToken() + "&device=2&version=" + PackageUtils.getVersionName(this).replace(".", "");
        x5WebView.loadUrl(initialUrl);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_h5;
    }

    /**
     * Click handler for the right title button. It calls a JavaScript function defined by the
     * current page, so any value that onReceivedTitle or exit() puts in right must match one of
     * these cases to have an effect.
     */
    public void right(View view) {
        switch (right) {
            case "school":
                x5WebView.loadUrl("javascript:SchoolGet()");
                break;

            case "提交":
                x5WebView.loadUrl("javascript:feedbackBtn()");
                // Only the word-token of the button's window is used, so the keyboard opened for
                // the page's text field is closed too.
                hideKeyboard(btRight);
                break;

            case "保存":
                x5WebView.loadUrl("javascript:amendChange()");
                break;
        }
    }

    public void exit(View view) {
        exit();
    }

    /**
     * Goes back one page when web history exists, otherwise finishes the activity. Before going
     * back it switches on TITLE, which still holds the title of the page being left, to reset the
     * buttons for the page underneath.
     */
    private void exit() {
        if (x5WebView.canGoBack()) {
            switch (TITLE == null ? "" : TITLE) {
                case "个人资料":
                case "账户与安全":
                case "意见反馈":
                case "关于衣型":
                    btRight.setVisibility(View.INVISIBLE);
                    break;

                case "添加学校":
                    btRight.setVisibility(View.VISIBLE);
                    // Resets right so that right(View) calls amendChange() again after leaving
                    // this page.
                    right = "保存";
                    btRight.setText("保存");
                    tvSchool.setVisibility(View.INVISIBLE);
                    break;

                case "申报学校信息":
                    tvSchool.setVisibility(View.VISIBLE);
                    break;
            }
            x5WebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through exit() only when there is web history; otherwise the key is
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (x5WebView.canGoBack()) {
                exit();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the title bar in step with the loaded page. Titles not listed leave the button,
     * tvSchool and right as they were.
     */
    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            tvTitle.setText(TITLE = title);
            switch (title) {
                case "添加学校":
                    // The button is hidden while right becomes "school", so SchoolGet() can run
                    // only after the button is made visible again, as the getSchool callback in
                    // appFunc does.
                    btRight.setVisibility(View.INVISIBLE);
                    btRight.setText("");
                    right = "school";
                    tvSchool.setVisibility(View.VISIBLE);
                    break;

                case "意见反馈":
                    tvSchool.setVisibility(View.INVISIBLE);
                    btRight.setVisibility(View.VISIBLE);
                    // The assignment sets right and the label at once, so the button text always
                    // equals the key that right(View) matches.
                    btRight.setText(right = "提交");
                    break;

                case "个人资料":
                    btRight.setVisibility(View.VISIBLE);
                    btRight.setText(right = "保存");
                    break;

                case "申报学校信息":
                    tvSchool.setVisibility(View.INVISIBLE);
                    break;

                case "关于衣型":
                case "账户与安全":
                    btRight.setVisibility(View.INVISIBLE);
                    btRight.setText("");
                    break;
            }
        }
    }

    private void del() {
    }

    /**
     * Treats a URL as in-app only when its scheme is http or https and its host equals the start
     * URL's host, ignoring case. For example, a tel: link or a page on another host returns false,
     * and a null URL also returns false.
     */
    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        android.net.Uri target = android.net.Uri.parse(url);
        android.net.Uri base = android.net.Uri.parse(initialUrl);
        String scheme = target.getScheme();
        String host = target.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(base.getHost());
    }

    /**
     * Always returns true, so the web view never loads a link on its own. Same-host pages are
     * loaded explicitly, any other non-null URL is offered to other apps through ACTION_VIEW, and
     * when no app can handle it the error is only logged.
     */
    private boolean openUrl(WebView view, String url) {
        if (isAppPage(url)) {
            view.loadUrl(url);
        } else if (url != null) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e("CommonH5Activity", "no activity for " + url);
            }
        }
        return true;
    }

    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            return openUrl(view, url);
        }
        /**
         * Variant that receives a request object. Both overloads route through openUrl, so both
         * follow the same rule.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return openUrl(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance must come before getInstance. The cookies are then removed and synced, so
        // the session the page held does not outlive this screen.
        CookieSyncManager.createInstance(getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The clients are detached and script is disabled before destroy(), so no callback can
        // reach this activity's views afterwards.
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }

    /**
     * 权限请求的结果回调接口
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reached after setImage's storage request. Any denied result shows a toast and closes the
        // activity; otherwise the same picker as in setImage opens under code 111. An empty result
        // array, as when the request is interrupted, also falls through to the picker.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show("请开启相应的权限，否则程序无法正常运行");
                finish();
                return;
            }
        }
        Intent intentToPickPic = new Intent();
        intentToPickPic.setType("image/*");
        intentToPickPic.setAction(Intent.ACTION_PICK);
        startActivityForResult(intentToPickPic, 111);
    }

    /**
     * 跳转到头像设置页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two-step chain: code 111 returns the picked image's URI, which is passed as the uri
        // extra to SetAvatarActivity under code 222, and that activity's result carries a key
        // string that is passed to the page's ShowImg. Results other than RESULT_OK are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 111) {
            String Uri = data.getData().toString();
            Intent intentToSetAvatar = new Intent(this, SetAvatarActivity.class);
            intentToSetAvatar.putExtra("uri", Uri);
            startActivityForResult(intentToSetAvatar, 222);
        } else if (resultCode == RESULT_OK && requestCode == 222) {
            String key = data.getStringExtra("key");
            x5WebView.loadUrl("javascript:ShowImg('" + key + "')");
        }
    }

    /**
     * Methods the page calls through window.android. They run off the UI thread, so changes to the
     * web view or to other views are posted to tvTitle's message queue instead of being made
     * directly.
     */
    public class ContactWeb {
        @JavascriptInterface//添加图片
        public void setImage() {
            // Storage permission has to be requested at runtime from API 23. Below that level, or
            // when it is already granted, the picker opens at once under code 111, matching
            // onActivityResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(CommonH5Activity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 请求所需要的权限
                    List<String> needPermissions = new ArrayList<>();
                    needPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), 1);
                } else {
                    Intent intentToPickPic = new Intent();
                    intentToPickPic.setType("image/*");
                    intentToPickPic.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intentToPickPic, 111);
                }
            } else {
                Intent intentToPickPic = new Intent();
                intentToPickPic.setType("image/*");
                intentToPickPic.setAction(Intent.ACTION_PICK);
                startActivityForResult(intentToPickPic, 111);
            }
        }

        @JavascriptInterface//返回结果
        public void showToast(String text) {
            ToastUtil.show(text);
            // An exact-match message from the page also works as a completion signal: this one
            // returns result code 9999 to the caller and closes the screen.
            if (text.equals("修改成功")) {
                setResult(9999);
                finish();
            }
            // This message makes the web view step back one page; the step runs later on the UI
            // thread.
            if (text.equals("反馈成功，感谢您为衣型提出宝贵的意见")) {
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        x5WebView.goBack();
                    }
                });
            }
        }

        @JavascriptInterface
        public void appFunc(String functionName) {
            switch (functionName) {
                case "bindPhone"://绑定手机号

                    // Both goBack calls are queued to the UI thread and run after startActivity
                    // below has been called, so the page is two steps back when the user returns.
                    tvTitle.post(new Runnable() {
                        @Override
                        public void run() {
                            x5WebView.goBack();
                            x5WebView.goBack();
                        }
                    });
                    startActivity(new Intent(CommonH5Activity.this, SetPhoneActivity.class));
                    break;
                case "about"://关于衣型
                    startActivity(new Intent(CommonH5Activity.this, AboutYiXinActivity.class));
                    break;
                case "getSchool"://添加学校

                    // Returns to the previous page and shows the right button that the school
                    // page's title handler hid, leaving right as it was last set.
                    tvTitle.post(new Runnable() {
                        @Override
                        public void run() {
                            x5WebView.goBack();
                            tvSchool.setVisibility(View.INVISIBLE);
                            btRight.setVisibility(View.VISIBLE);
                        }
                    });
                    break;
                case "logout"://退出登录
                    // Clears the login, returns RESULT_OK to the caller and closes.
                    UserUtil.logout(CommonH5Activity.this);
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "ToWeChat"://微信登录

                    wechatLogin(SHARE_MEDIA.WEIXIN);
                    break;

                case "delWeChat"://解除微信绑定

                    // Removes the WeChat authorization on the device first. Only when that
                    // completes is the server asked to unbind, and on success the page is told
                    // through cancelChange().
                    UMShareAPI.get(CommonH5Activity.this).deleteOauth(CommonH5Activity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                            HttpClient.getInstance().del_wechat(new NormalHttpCallBack<ResponseModel<Void>>() {
                                @Override
                                public void onSuccess(ResponseModel<Void> model) {
                                    ToastUtil.show("解绑成功");
                                    x5WebView.loadUrl("javascript:cancelChange()");
                                }

                                @Override
                                public void onFail(String msg) {
                                    UserUtil.fail(CommonH5Activity.this, msg);
                                }

                                @Override
                                public void onStart() {
                                }

                            });
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            ToastUtil.show("发生错误");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            ToastUtil.show("已取消");
                        }
                    });
                    break;
            }
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void feedbackOnclick() {
            Intent feedback = new Intent(CommonH5Activity.this, PublishDiscussionActivity.class);
            startActivity(feedback);
        }
    }

    /**
     * 关闭键盘
     *
     * @param touch 点击的对象
     */
    public void hideKeyboard(View touch) {
        // Only the view's window token is needed, so any view attached to the window works. The
        // null check skips the call when the service is unavailable.
        InputMethodManager imm = (InputMethodManager) touch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(touch.getWindowToken(), 0);
        }
    }

    /**
     * 微信授权
     */
    private void wechatLogin(SHARE_MEDIA share_media) {
        // Fetches the WeChat account data through UMeng. Only openid and unionid are sent to the
        // server to bind the account, and on success the page reloads to show the new state.
        UMShareAPI.get(this).getPlatformInfo(CommonH5Activity.this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.e("weixin", "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, final Map<String, String> map2) {
                Log.e("weixin", "授权完成");
                String uid = map2.get("uid");
                final String openid = map2.get("openid");
                String unionid = map2.get("unionid");
                String access_token = map2.get("access_token");
                String refresh_token = map2.get("refresh_token");
                String expires_in = map2.get("expires_in");
                String name = map2.get("name");
                String gender = map2.get("gender");
                String iconurl = map2.get("iconurl");
                HttpClient.getInstance().put_wechat(openid, unionid, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                        ToastUtil.show("绑定成功");
                        x5WebView.reload();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFail(String msg) {
                        // Shows a fixed message instead of the server's msg.
                        UserUtil.fail(CommonH5Activity.this, "请求失败");
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Log.e("weixin", "授权失败");
                ToastUtil.show("失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.e("weixin", "授权取消");
            }
        });

    }

}
