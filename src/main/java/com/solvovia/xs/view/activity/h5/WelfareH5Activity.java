/*
 * Shows a page of welfare items in an X5 web view, starting from a URL that carries the user's
 * access token, and lets the user copy or share the link of the page now shown. Each title that
 * MyChromeClient receives sets the header, moves initialUrl to the current page and decides
 * whether the share button is visible. exit() makes the same visibility choice from the previous
 * history entry before it steps back. MyWebClient keeps every navigation inside the view, so the
 * back key and the left header button walk the page history before the activity closes. The share
 * popup built by initPopupWindow removes the token from initialUrl when an option is clicked, and
 * a page script can open product details through the ContactWeb bridge.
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
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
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

public class WelfareH5Activity extends SwipeActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * Starts as the welfare URL loaded in init; each received title replaces it with that page's
     * original URL, and every copy or share handler reads it at click time.
     */
    private String initialUrl;
    private PopupWindow popupWindow;
    private MyChromeClient chromeClient;
    private MyWebClient client;
    /**
     * Latest page title, assigned in onReceivedTitle.
     */
    private String TITLE;

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        tvTitle.setText("福利单品");
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;

        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Exposes ContactWeb to page scripts under the name android, so the page can call
        // android.singleGoodsBackSlide(id).
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");

        //用于拼接url
        initialUrl = "http://h5.example/views/welfare.html?" +
                "access_token=" + UserUtil.getToken() + "&" +
                "device=2";


        // The page starts loading before the popup is built; initPopupWindow reads the user's
        // image path once at that point.
        x5WebView.loadUrl(initialUrl);

        initPopupWindow();

    }

    /**
     * Steps back one page when the web view has history, otherwise closes the activity. Before
     * going back it reads the entry just before the current index, which exists because
     * canGoBack() is true, and sets the share button from that entry's title the same way
     * onReceivedTitle does.
     */
    private void exit() {

        if (x5WebView.canGoBack()) {
            //显示或隐藏分享按钮
            WebBackForwardList history = x5WebView.copyBackForwardList();
            WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
            // A null entry or title becomes an empty string, because switching on a null String
            // throws NullPointerException; the empty string falls to default and leaves the button
            // as it is.
            switch (previous == null || previous.getTitle() == null ? "" : previous.getTitle()) {
                case "产品详情":
                    btnShare.setVisibility(View.VISIBLE);
                    break;
                case "福利单品":
                    btnShare.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            x5WebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only a back press with page history is taken over; on the first page the key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView.canGoBack()) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_details_h5;
    }

    /**
     * The left header view runs the same exit() as the back key, but with no history it finishes
     * the activity directly.
     */
    @OnClick({R.id.tv_left, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                exit();
                break;
            case R.id.btn_share:
                showPopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the share popup once. Each share option dismisses it right after handing the share to
     * ShareUtil and does not wait for the listener, whose callbacks only log.
     */
    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_banner_sharing, null, false);
        //第一个参数，contentView
        // 第二个第三个参数，width，height
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);


        //popwindow 点击事件
        TextView tv = view.findViewById(R.id.dialog_userpage_tv_diss);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //分享
        //复制网址
        LinearLayout layCopy = view.findViewById(R.id.lay_copy);
        // Copies the current link without its access token, e.g.
        // welfare.html?access_token=abc&device=2 becomes welfare.html?device=2.
        layCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("text", shareableUrl(initialUrl));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

                ToastUtil.show("复制成功");
            }
        });

        // Built once, when the popup is made, from the image host, the user's image path and the
        // -avatar200 suffix; the nickname, by contrast, is read again on each click.
        String share_img_url = MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-avatar200";
        //链接分享到微信好友
        LinearLayout layWechat = view.findViewById(R.id.lay_wechat);
        // The five share handlers follow one pattern and differ only in the SHARE_MEDIA target:
        // WEIXIN here, then WEIXIN_CIRCLE, SINA, QQ and QZONE.
        layWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                // Computed at click time, so the shared link follows the page now shown rather
                // than the first one loaded.
                String url = shareableUrl(initialUrl);
                ShareUtil.share(
                        SHARE_MEDIA.WEIXIN, WelfareH5Activity.this,
                        "我在示例App给你分享了一个商品！",
                        title,
                        share_img_url,
                        url,
                        new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Log.i("Share", "start");
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i("Share", "result" + platform.toString());
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i("Share", "error");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i("Share", "cancel");
                            }
                        }
                );
                popupWindow.dismiss();
            }
        });

        //朋友圈
        LinearLayout layPengyouquan = view.findViewById(R.id.lay_pengyouquan);
        // Same as the WeChat handler above, with SHARE_MEDIA.WEIXIN_CIRCLE.
        layPengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String url = shareableUrl(initialUrl);
                ShareUtil.share(
                        SHARE_MEDIA.WEIXIN_CIRCLE, WelfareH5Activity.this,
                        "我在示例App给你分享了一个商品！",
                        title,
                        share_img_url,
                        url,
                        new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Log.i("Share", "start");
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i("Share", "result" + platform.toString());
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i("Share", "error");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i("Share", "cancel");
                            }
                        }
                );
                popupWindow.dismiss();
            }
        });
        //新浪 微博
        LinearLayout layWeibo = view.findViewById(R.id.lay_weibo);
        // Same as the WeChat handler above, with SHARE_MEDIA.SINA.
        layWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String url = shareableUrl(initialUrl);
                ShareUtil.share(
                        SHARE_MEDIA.SINA, WelfareH5Activity.this,
                        "我在示例App给你分享了一个商品！",
                        title,
                        share_img_url,
                        url,
                        new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Log.i("Share", "start");
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i("Share", "result" + platform.toString());
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i("Share", "error");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i("Share", "cancel");
                            }
                        }
                );
                popupWindow.dismiss();
            }
        });
        //QQ 好友
        LinearLayout layQQ = view.findViewById(R.id.lay_qq);
        // Same as the WeChat handler above, with SHARE_MEDIA.QQ.
        layQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String url = shareableUrl(initialUrl);
                ShareUtil.share(
                        SHARE_MEDIA.QQ, WelfareH5Activity.this,
                        "我在示例App给你分享了一个商品！",
                        title,
                        share_img_url,
                        url,
                        new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Log.i("Share", "start");
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i("Share", "result" + platform.toString());
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i("Share", "error");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i("Share", "cancel");
                            }
                        }
                );
                popupWindow.dismiss();
            }
        });
        //QQ 空间
        LinearLayout layQQZore = view.findViewById(R.id.lay_qq_zore);
        // Same as the WeChat handler above, with SHARE_MEDIA.QZONE.
        layQQZore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                String url = shareableUrl(initialUrl);
                ShareUtil.share(
                        SHARE_MEDIA.QZONE, WelfareH5Activity.this,
                        "我在示例App给你分享了一个商品！",
                        title,
                        share_img_url,
                        url,
                        new UMShareListener() {
                            //分享开始的回调
                            @Override
                            public void onStart(SHARE_MEDIA platform) {
                                Log.i("Share", "start");
                            }

                            //分享成功的回调
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Log.i("Share", "result" + platform.toString());
                            }

                            //分享失败的回调
                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Log.i("Share", "error");
                            }

                            //分享取消的回调
                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Log.i("Share", "cancel");
                            }
                        }
                );
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Returns url without any access_token query parameter and keeps every other parameter,
     * including repeated values. Null gives null, and an opaque URI or a URI with no access_token
     * comes back as the same string. The opaque check must come first, because
     * Uri.getQueryParameter throws UnsupportedOperationException on opaque URIs. Values are
     * decoded when read and re-encoded when appended, so their escaping can change form.
     */
    private static String shareableUrl(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.isOpaque() || uri.getQueryParameter("access_token") == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"access_token".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.build().toString();
    }

    //展示popWindow
    private void showPopWindow() {
        // The flag is set on every show, before showAtLocation, so it applies to this showing.
        fitPopupWindowOverStatusBar(true);

        // A fresh inflation of the activity layout serves only as the parent argument; the popup
        // sits at the bottom edge with no offset.
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_product_details_h5, null);
        popupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection on API 21 and up. If the
     * field is missing or not accessible, the stack trace is printed and the popup is shown
     * without the change.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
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
        //clear cookies
        super.onDestroy();
        // createInstance must run before CookieSyncManager.getInstance(), which otherwise throws
        // IllegalStateException, and sync then writes the removal out. removeAllCookie empties the
        // single CookieManager store, not only this page's cookies.
        CookieSyncManager.createInstance(getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        //清除Web端
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground reloads the current page, for example after a
        // ProductDetailsH5Activity opened through the bridge closes.
        x5WebView.reload();
    }

    /**
     * Both overloads load the requested URL in this same view and return true, so each link opens
     * here and adds a history entry that exit() can step back through. The request overload takes
     * the URL string from the request and does the same.
     */
    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView,
                                                WebResourceRequest request) {
            String url = request.getUrl().toString();
            webView.loadUrl(url);
            return true;
        }

        /**
         * Page start and finish only pass through to the base class.
         */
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
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            tvTitle.setText(TITLE = title);
            initialUrl = webView.getOriginalUrl();
            //显示或隐藏分享按钮
            switch (title) {
                case "产品详情":
                    btnShare.setVisibility(View.VISIBLE);
                    break;
                case "福利单品":
                    btnShare.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }


    }

    //Js的交互事件写法
    public class ContactWeb {


        /**
         * Called from page script; starts ProductDetailsH5Activity with the given id, unchanged,
         * as the string extra id.
         */
        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        public void singleGoodsBackSlide(String id) {

            Intent intent = new Intent(
                    WelfareH5Activity.this,
                    ProductDetailsH5Activity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }

    }

}
