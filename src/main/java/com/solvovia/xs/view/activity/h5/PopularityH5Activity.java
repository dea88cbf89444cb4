/*
 * Shows a web page of popular items in an X5WebView and keeps the toolbar title and share button
 * in step with whichever page is showing. The first URL carries the user's token and the int "id"
 * extra from the launching intent. MyChromeClient overwrites initialUrl with each titled page's
 * original URL, and the share sheet built once in initPopupWindow reads that field at click time,
 * removing access_token before copying or sharing. Back presses from the key or the left toolbar
 * view go through exit(), which walks web history before finishing. Page scripts can open a
 * product detail screen through the object registered as "android".
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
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

public class PopularityH5Activity extends SwipeActivity {
    private MyWebClient client;
    private MyChromeClient chromeClient;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;
    @BindView(R.id.btn_share)
    Button btnShare;

    private String TITLE;
    private PopupWindow popupWindow;
    /**
     * Starts as the URL built in init and is replaced by each page's original URL as its title
     * arrives. The copy and share handlers read it when clicked, so they act on the page shown at
     * that moment rather than on a value captured at setup.
     */
    private String initialUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_details_h5;
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void init() {

        // Gives 0 when the launcher passed no int "id" extra; an extra stored under "id" with
        // another type also gives 0.
        int intExtra = getIntent().getIntExtra("id", 0);

        tvTitle.setText("人气单品");
        setSwipeAnyWhere(true);
        // Order matters here: the field is written after the setter runs, so its final value is
        // false whatever the setter stored.
        swipeAnyWhere = false;
        client = new MyWebClient();
        chromeClient = new MyChromeClient();
        // Both clients are installed before loadUrl, so the first navigation and its title already
        // pass through them.
        x5WebView.setWebViewClient(client);
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor((Color.parseColor("#ffffff")));
        // Page scripts reach singleGoodsBackSlide through the name "android".
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // Example with id 42: the query ends in "&device=2&id=42", after the token.
        initialUrl = "http://app.example/views/popularity.html?access_token=" + UserUtil.getToken() + "&device=2&id=" + intExtra;
        x5WebView.loadUrl(initialUrl);
        // Built after loading starts. The avatar image name is read from UserUtil.getUserInfo()
        // once, inside this call.
        initPopupWindow();
    }

    /**
     * Sets the share button for the page being returned to before going back, using the previous
     * history entry's title. With no history left, it finishes the activity.
     */
    private void exit() {
        if (x5WebView.canGoBack()) {
            WebBackForwardList history = x5WebView.copyBackForwardList();
            // getCurrentIndex() - 1 is the entry that goBack will show. A missing entry or title
            // maps to "", which falls to default and leaves the button unchanged.
            WebHistoryItem previous = history.getItemAtIndex(history.getCurrentIndex() - 1);
            switch (previous == null || previous.getTitle() == null ? "" : previous.getTitle()) {
                case "人气单品":
                    btnShare.setVisibility(View.GONE);
                    break;
                case "产品详情":
                    btnShare.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Runs after the button update. The returning page's title callback may then set the
            // button again through the same switch.
            x5WebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key only while web history remains; otherwise the superclass decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView.canGoBack()) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The generated binding calls this for both ids with debounced listeners.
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
        }
    }

    /**
     * Inflates the share sheet once and wires the dismiss, copy and five share targets. Each
     * handler strips the token from initialUrl only when it is clicked.
     */
    private void initPopupWindow() {
        // Inflated without a parent, so the sheet gets its size from the MATCH_PARENT by
        // WRAP_CONTENT values passed to the PopupWindow.
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_banner_sharing, null, false);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        TextView dissTv = popView.findViewById(R.id.dialog_userpage_tv_diss);
        dissTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        LinearLayout copy = popView.findViewById(R.id.lay_copy);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //激活系统剪贴板
                android.content.ClipboardManager manager = (android.content.ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                // Example: "...?access_token=abc&device=2&id=42" is copied as
                // "...?device=2&id=42".
                ClipData data = ClipData.newPlainText("text",withoutAccessToken(initialUrl));
                //系统剪贴板中设置内容
                manager.setPrimaryClip(data);
                ToastUtil.show("复制成功");
            }
        });
        String image = UserUtil.getUserInfo().getImage();
        // The avatar URL is IMG_HOST plus the stored image name plus the "-avatar200" suffix. It
        // is fixed when the sheet is built, so a later change to the image is not reflected.
        final String share_img_url = MyApplication.IMG_HOST + image + "-avatar200";
        LinearLayout wechat = popView.findViewById(R.id.lay_wechat);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nickname is read at click time, unlike the image, so it reflects the user
                // info current at each share.
                String nickName1 = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                Log.i("img", share_img_url);
                String URL=withoutAccessToken(initialUrl);
                // The share targets differ only in their SHARE_MEDIA value. Each listener callback
                // only logs, so the user sees no message about success, error or cancel.
                ShareUtil.share(SHARE_MEDIA.WEIXIN, PopularityH5Activity.this, "我在衣型给你分享了一个商品！", nickName1, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                // Dismissed as soon as ShareUtil.share returns, without waiting for any listener
                // callback.
                popupWindow.dismiss();
            }
        });
        LinearLayout lay_friends = popView.findViewById(R.id.lay_pengyouquan);
        lay_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName1 = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                Log.i("img", share_img_url);
                String URL=withoutAccessToken(initialUrl);
                // Same flow as the first share handler, with the moments target.
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, PopularityH5Activity.this, "我在衣型给你分享了一个商品！", nickName1, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout lay_weibo = popView.findViewById(R.id.lay_weibo);
        lay_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName1 = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                Log.i("img", share_img_url);
                String URL=withoutAccessToken(initialUrl);
                // Same flow, sent to the SINA target.
                ShareUtil.share(SHARE_MEDIA.SINA, PopularityH5Activity.this, "我在衣型给你分享了一个商品！", nickName1, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout lay_qq = popView.findViewById(R.id.lay_qq);
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName1 = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                Log.i("img", share_img_url);
                String URL=withoutAccessToken(initialUrl);
                // Same flow, sent to the QQ target.
                ShareUtil.share(SHARE_MEDIA.QQ, PopularityH5Activity.this, "我在衣型给你分享了一个商品！", nickName1, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
        LinearLayout lay_qq_zore = popView.findViewById(R.id.lay_qq_zore);
        lay_qq_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName1 = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                Log.i("img", share_img_url);
                String URL=withoutAccessToken(initialUrl);
                // Same flow, sent to the QZONE target.
                ShareUtil.share(SHARE_MEDIA.QZONE, PopularityH5Activity.this, "我在衣型给你分享了一个商品！", nickName1, share_img_url, URL, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result" + share_media.toString());
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Log.i("Share", "error");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("Share", "cancel");
                    }
                });
                popupWindow.dismiss();
            }
        });
    }

    private void showPopWindow() {
        // Sets the flag again before every show. showAtLocation on the decor view with BOTTOM and
        // zero offsets anchors the sheet to the window's bottom edge.
        fitPopupWindowOverStatusBar(true);
        View rootView = getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns null for null. Opaque URIs and URLs without an access_token come back unchanged.
     * Otherwise it rebuilds the query, keeping every other parameter in the order of its first
     * appearance. Values are decoded by getQueryParameters and re-encoded by appendQueryParameter,
     * so the encoding in the result can differ from the input.
     */
    private static String withoutAccessToken(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // isOpaque is tested first because getQueryParameter throws on opaque URIs such as
        // "mailto:x". An empty token ("access_token=&id=1") is not null, so it is still stripped.
        if (uri.isOpaque() || uri.getQueryParameter("access_token") == null) {
            return url;
        }
        // clearQuery keeps the scheme, authority, path and fragment; only the query is rebuilt.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if ("access_token".equals(name)) {
                continue;
            }
            // Repeated names keep all their values: "a=1&a=2" yields both again, because the names
            // set lists "a" once and getQueryParameters returns both values.
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * On API 21 and above, sets PopupWindow's private mLayoutInScreen field by reflection. If the
     * field is missing or cannot be set, the stack trace is printed and the popup is shown without
     * the change.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= 21) {
            Class popupWindowClass = PopupWindow.class;
            try {
                Field mLayoutInScreen = popupWindowClass.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads each overridden navigation in this same view, and each page then reports its title to
     * MyChromeClient.
     */
    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Returning true after loadUrl means this client has handled the URL itself.
            webView.loadUrl(s);
            return true;
        }

        /**
         * Request-based overload with the same behaviour as the String one.
         */
        @TargetApi(21)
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

        /**
         * Runs for each title the page reports, including after goBack. It updates the toolbar,
         * records the page's original URL for copy and share, shows the share button on the detail
         * title and hides it on the list title. Other titles leave the button as it is.
         */
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            tvTitle.setText(TITLE = s);
            initialUrl = webView.getOriginalUrl();
            switch (s) {
                case "人气单品":
                    btnShare.setVisibility(View.GONE);
                    break;
                case "产品详情":
                    btnShare.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from page script. Its only method forwards the id as a String extra named "id", which
     * differs from the int extra this activity reads.
     */
    public class ContactWeb{
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void singleGoodsBackSlide(String id) {

            Intent intent = new Intent(PopularityH5Activity.this, ProductDetailsH5Activity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }
    /**
     * Clears every cookie in the web cookie store, not only this page's. It then detaches both
     * clients, turns off script and clears the cache. destroy() runs last because the view cannot
     * be used after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance has to come before the later getInstance() call on the sync manager.
        CookieSyncManager.createInstance(getApplication());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }
}
