/*
 * Shows a category web page in an X5 web view and adds native back navigation and a share sheet
 * around it. init builds the page address from the user's token and the pid and name extras, then
 * loads it. MyChromeClient keeps initialUrl pointing at the page now shown and hides the share
 * button on the page titled "品类页". The share sheet, built once by initPopupWindow, copies or
 * shares initialUrl after withoutToken strips the access token. ContactWeb lets page script open a
 * product detail screen, and onDestroy clears cookies and cache before destroying the web view.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ShareUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.view.activity.SwipeActivity;

import java.lang.reflect.Field;

public class ClassifyH5Activity extends SwipeActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private MyWebClient client;
    private PopupWindow popupWindow;
    /**
     * Starts as the token-bearing address loaded in init, then MyChromeClient overwrites it with
     * each titled page's original URL. The copy and share handlers read it only when tapped, so
     * they always use the latest value.
     */
    private String initialUrl;
    private MyChromeClient chromeClient;

    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;
    @BindView(R.id.btn_share)
    Button btnShare;


    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        // A missing pid extra falls back to 0, which is still sent as pid=0.
        int pid = getIntent().getIntExtra("pid", 0);
        tvTitle.setText(getIntent().getStringExtra("name"));
        setSwipeAnyWhere(true);
        this.swipeAnyWhere = false;
        client = new MyWebClient();
        x5WebView.setWebViewClient(client);
        chromeClient = new MyChromeClient();
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Page script reaches ContactWeb as the global object named android, for example
        // android.singleGoodsBackSlide(id).
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // The token rides in the query string. For example, token abc and pid 5 give
        // classify.html?access_token=abc&device=2&pid=5, and withoutToken later reduces that to
        // classify.html?device=2&pid=5 for copying and sharing.
        initialUrl = "http://h5.example/views/classify.html?access_token=" + UserUtil.getToken() + "&device=2&pid=" + pid;
        x5WebView.loadUrl(initialUrl);
        initPopupWindow();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_details_h5;
    }

    //点击返回上一页面而不是退出浏览器
    private void exit() {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键操作并且能回退网页
        if ((keyCode == KeyEvent.KEYCODE_BACK) && x5WebView.canGoBack()) {
            exit();
            return true;        //已处理
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.tv_left, R.id.btn_share})
    public void onViewClicked(View view) {
        // The binding class routes both ids here through a debouncing listener, so a rapid double
        // tap arrives once.
        switch (view.getId()) {
            case R.id.tv_left://返回
                exit();
                break;
            case R.id.btn_share: //分享
                showPopWindow();
                break;
        }
    }

    private void initPopupWindow() {
        // The sheet is inflated with no parent, so its root layout params are ignored. Its size
        // comes from the PopupWindow constructor: full width and content height.
        View popupView = LayoutInflater.from(this).inflate(R.layout.dialog_banner_sharing, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        TextView disTV = popupView.findViewById(R.id.dialog_userpage_tv_diss);
        disTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        LinearLayout layCopy = popupView.findViewById(R.id.lay_copy);
        layCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied address has the access_token parameter removed.
                cmb.setPrimaryClip(ClipData.newPlainText("text", withoutToken(initialUrl)));
                ToastUtil.show("复制成功");
            }
        });

        // The avatar URL is read once, when the sheet is built, and all five share handlers
        // capture it. The nickname, by contrast, is read again at each tap.
        String share_img_url = MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200";

        // The five share rows differ only in their SHARE_MEDIA target. Each builds the same title
        // and nickname text and a listener that only logs, and each dismisses the sheet right
        // after starting the share without waiting for the result.
        LinearLayout layWechat = popupView.findViewById(R.id.lay_wechat);
        layWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "我在衣型给你分享了一个商品！";
                String info = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                // A failed or cancelled share only writes to the log; the user sees nothing.
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                };
                ShareUtil.share(SHARE_MEDIA.WEIXIN, ClassifyH5Activity.this, title, info, share_img_url, withoutToken(initialUrl), shareListener);
                popupWindow.dismiss();
            }
        });

        // Same flow as the row above, with the target WEIXIN_CIRCLE.
        LinearLayout laypengyouquan = popupView.findViewById(R.id.lay_pengyouquan);
        laypengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "我在衣型给你分享了一个商品！";
                String info = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                };
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, ClassifyH5Activity.this, title, info, share_img_url, withoutToken(initialUrl), shareListener);
                popupWindow.dismiss();
            }
        });

        // Same flow, with the target SINA.
        LinearLayout layWeibo = popupView.findViewById(R.id.lay_weibo);
        layWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "我在衣型给你分享了一个商品！";
                String info = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                };
                ShareUtil.share(SHARE_MEDIA.SINA, ClassifyH5Activity.this, title, info, share_img_url, withoutToken(initialUrl), shareListener);
                popupWindow.dismiss();
            }
        });

        // Same flow, with the target QQ.
        LinearLayout layQQ = popupView.findViewById(R.id.lay_qq);
        layQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "我在衣型给你分享了一个商品！";
                String info = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                };
                ShareUtil.share(SHARE_MEDIA.QQ, ClassifyH5Activity.this, title, info, share_img_url, withoutToken(initialUrl), shareListener);
                popupWindow.dismiss();
            }
        });

        // Same flow, with the target QZONE.
        LinearLayout layQQZyone = popupView.findViewById(R.id.lay_qq_zore);
        layQQZyone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "我在衣型给你分享了一个商品！";
                String info = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                UMShareListener shareListener = new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        //分享开始的回调
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        Log.i("Share", "result" + platform.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Log.i("Share", "cancel");
                    }
                };
                ShareUtil.share(SHARE_MEDIA.QZONE, ClassifyH5Activity.this, title, info, share_img_url, withoutToken(initialUrl), shareListener);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns url with every access_token query parameter dropped. Other parameters keep their
     * first-appearance order, and a repeated name keeps each of its values. Null gives null, and a
     * URL without access_token comes back as the same string.
     */
    private static String withoutToken(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // isHierarchical is tested first because getQueryParameter throws on opaque URIs such as
        // mailto: addresses, and the || stops before that call.
        if (!uri.isHierarchical() || uri.getQueryParameter("access_token") == null) {
            return url;
        }
        // clearQuery keeps the scheme, authority, path and fragment. The kept parameters are
        // decoded by getQueryParameters and re-encoded by appendQueryParameter, so escapes may be
        // spelled differently from the input.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("access_token".equals(name)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    private void showPopWindow() {
        // The full-screen flag is set before showing, because PopupWindow reads mLayoutInScreen
        // when it adds its window.
        fitPopupWindowOverStatusBar(true);
        View parentView = LayoutInflater.from(this).inflate(R.layout.activity_product_details_h5, null);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection, only on API 21 and up. If
     * the field is absent or not accessible, the stack trace is printed and the popup keeps its
     * default layout.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        Class clazz = PopupWindow.class;
        if (Build.VERSION.SDK_INT >= 21) {
            Field mLayoutInScreen;
            try {
                // 让弹窗可以覆盖状态栏
                mLayoutInScreen = clazz.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance runs before getInstance so the sync manager exists. removeAllCookie
        // clears the whole cookie store, not just this page's cookies, and sync then flushes that
        // change.
        CookieSyncManager.createInstance(getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // The clients are detached before destroy so no late page callback reaches this finishing
        // activity.
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        // Dismissing a sheet that is still showing keeps its window from outliving the activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        x5WebView.destroy();
    }

    public class ContactWeb {
        /**
         * 进入单品
         */
        @JavascriptInterface
        public void singleGoodsBackSlide(String id) {
            Intent intent = new Intent(ClassifyH5Activity.this, ProductDetailsH5Activity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

    }

    /**
     * Both overloads load every requested link into this same view and return true, so navigation
     * stays inside the activity. The request-based overload serves devices that call that variant
     * instead of the string one.
     */
    class MyWebClient extends WebViewClient {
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

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
        }
    }

    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // getOriginalUrl gives the address requested before any redirect. Updating it on each
            // title lets copy and share follow the user's in-page navigation.
            initialUrl = webView.getOriginalUrl();
            // The share button is hidden only on the page titled "品类页" and shown on every other
            // page.
            switch (title) {
                case "品类页":
                    btnShare.setVisibility(View.GONE);
                    break;
                default:
                    btnShare.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
