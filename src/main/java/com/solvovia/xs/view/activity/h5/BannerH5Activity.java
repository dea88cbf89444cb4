/*
 * Opens the link from the launching intent in an X5 web view, with the user's token and a device
 * flag added as query parameters. The page title reaches tvTitle and the share text through
 * MyChromeClient. Every link click is kept inside the same view by MyWebClient. Page JavaScript
 * calls ContactWeb through the name "android" to open native screens. Most of these use request
 * code 10000, and a result of RESULT_OK or 1002 reloads the page. A bottom popup built once in
 * init copies the link or passes it to ShareUtil for five platforms. onDestroy clears cookies and
 * the cache and then destroys the web view.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.lang.reflect.Field;

public class BannerH5Activity extends SwipeActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;

    /**
     * The plain link from the intent. Copy, share and checkPastDetail use this, not initialUrl, so
     * the token is never copied or shared.
     */
    private String link;
    private String title;
    /**
     * Used only to build share_img_url.
     */
    private String image;
    private String initialUrl;

    public MyChromeClient chromeClient;
    public MyWebClient client;

    private String share_title;
    private String share_img_url;
    /**
     * Stays null until MyChromeClient receives a page title, so a share made before then passes
     * null text.
     */
    private String share_text;

    /**
     * Created once in initPopupWindow and reused for every share-button press.
     */
    private PopupWindow popupWindow;

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        link = getIntent().getStringExtra("link");
        title = getIntent().getStringExtra("title");
        image = getIntent().getStringExtra("image");
        share_title = "衣型";
        // The image path from the intent goes between the image host and the "-match536" suffix to
        // form the picture URL used by every share option.
        share_img_url = MyApplication.IMG_HOST + image + "-match536";
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        client = new MyWebClient();

        x5WebView.setWebViewClient(client);
        chromeClient = new MyChromeClient();
        x5WebView.setWebChromeClient(chromeClient);

        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Page scripts reach ContactWeb's @JavascriptInterface methods under the name "android".
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        // The query is added with "?" straight after link, so a link ending in /page becomes
        // /page?access_token=<token>&device=2.
        initialUrl = link + "?access_token=" + UserUtil.getToken() + "&device=2";
        x5WebView.loadUrl(initialUrl);

        // Must run in init so popupWindow exists before the share button can call showPopWindow.
        initPopupWindow();
    }

    /**
     * 退出H5
     */
    private void exit() {
        // Steps back through the web view's history first and finishes the activity only when
        // there is nowhere to go back to.
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over only while web history exists. Otherwise the superclass
        // handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && x5WebView.canGoBack()) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_banner_h5;
    }


    /**
     * Both ids are wired by BannerH5Activity_ViewBinding, which calls this method through a
     * debouncing listener.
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
     * Inflates the share dialog and gives each option a listener. The five platform options call
     * ShareUtil.share with the same title, text, image URL and link, and differ only in the
     * SHARE_MEDIA value.
     */
    private void initPopupWindow() {
        //弹窗布局
        View bottom_dialog_share_view = LayoutInflater.from(this).inflate(R.layout.dialog_banner_sharing, null, false);
        //popWindow
        popupWindow = new PopupWindow(bottom_dialog_share_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        //dissmiss
        TextView tv_diss = bottom_dialog_share_view.findViewById(R.id.dialog_userpage_tv_diss);
        tv_diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        //复制链接
        LinearLayout lay_copy = bottom_dialog_share_view.findViewById(R.id.lay_copy);
        lay_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the plain link on the system clipboard under the label "text" and leaves
                // the popup open.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", link));
                ToastUtil.show("复制成功");
            }
        });
        //微信好友
        LinearLayout lay_wechat = bottom_dialog_share_view.findViewById(R.id.lay_wechat);
        lay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These share callbacks only log. The popup is closed at once below, without
                // waiting for the share to finish.
                ShareUtil.share(SHARE_MEDIA.WEIXIN, BannerH5Activity.this, share_title, share_text, share_img_url, link, new UMShareListener() {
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
        //朋友圈
        LinearLayout lay_pengyouquan = bottom_dialog_share_view.findViewById(R.id.lay_pengyouquan);
        lay_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, BannerH5Activity.this, share_title, share_text, share_img_url, link, new UMShareListener() {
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
        //微博
        LinearLayout lay_weibo = bottom_dialog_share_view.findViewById(R.id.lay_weibo);
        lay_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(SHARE_MEDIA.SINA, BannerH5Activity.this, share_title, share_text, share_img_url, link, new UMShareListener() {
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
        //QQ
        LinearLayout lay_qq = bottom_dialog_share_view.findViewById(R.id.lay_qq);
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(SHARE_MEDIA.QQ, BannerH5Activity.this, share_title, share_text, share_img_url, link, new UMShareListener() {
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
        //QQZone
        LinearLayout lay_qq_zore = bottom_dialog_share_view.findViewById(R.id.lay_qq_zore);
        lay_qq_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.share(SHARE_MEDIA.QZONE, BannerH5Activity.this, share_title, share_text, share_img_url, link, new UMShareListener() {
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

    /**
     * Shows the popup at the bottom with no offset. The mLayoutInScreen flag is set first, so on
     * Lollipop and later the popup is laid out in screen coordinates.
     */
    private void showPopWindow() {
        fitPopupWindowOverStatusBar(true);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_product_details_h5, null);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 为了PopupWindow全屏的时候覆盖状态栏,需要调用此方法
     */
    public void fitPopupWindowOverStatusBar(boolean overStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
            field.setAccessible(true);
            field.set(popupWindow, overStatusBar);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // CookieSyncManager.getInstance needs createInstance to have run first. removeAllCookie
        // clears every cookie held by the cookie manager, not just this page's cookies.
        CookieSyncManager.createInstance(getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached and JavaScript is turned off before destroy, so no later callback
        // reaches tvTitle, share_text or ContactWeb.
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }

    /**
     * 接收活动结果，响应startActivityForResult()
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10000 comes from ContactWeb's match, product and user-page jumps. checkPastDetail
        // uses startActivity, so closing that screen never reloads this page. Any other code or
        // result is ignored.
        switch (requestCode) {
            case 10000:
                if (resultCode == Activity.RESULT_OK || resultCode == 1002) {
                    x5WebView.reload();
                }
                break;
            default:
                break;
        }
    }

    /***
     * 实现浏览器WebViewClient
     */
    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //返回为true,点击超连接还是在你的应用中  不调用系统浏览器
            view.loadUrl(url);
            return true;
        }

        @TargetApi(21)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
            return true;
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

    /***
     * 实现浏览器WebChromeClient
     */
    class MyChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            share_text = title;
            tvTitle.setText(title);
        }
    }

    /**
     * Holds the methods page JavaScript calls through the "android" name. Match and user ids are
     * parsed with Integer.valueOf, so "42" becomes 42, while a non-numeric or null id throws
     * NumberFormatException.
     */
    public class ContactWeb {

        /**
         * 跳转赛事详情
         *
         * @param id 赛事id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void weekTheme(String id) {
            Intent intent = new Intent(BannerH5Activity.this, MatchDetailsActivity.class);
            intent.putExtra("match_id", Integer.valueOf(id));
            startActivityForResult(intent, 10000);
        }

        /**
         * 跳转赛事详情
         *
         * @param id 赛事id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void talentRecommend(String id) {
            Intent intent = new Intent(BannerH5Activity.this, MatchDetailsActivity.class);
            intent.putExtra("match_id", Integer.valueOf(id));
            startActivityForResult(intent, 10000);
        }

        /**
         * 商品详情
         *
         * @param id 商品id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void singleGoodsBackSlide(String id) {
            Intent intent = new Intent(BannerH5Activity.this, ProductDetailsH5Activity.class);
            // The product id is passed on as the raw string, unlike the integer extras in the
            // other jumps.
            intent.putExtra("id", id);
            startActivityForResult(intent, 10000);
        }

        /**
         * 往届详情
         *
         * @param id id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void checkPastDetail(String id) {
            // Passes the plain link, the current page title and the id, and opens the screen
            // without waiting for a result.
            Intent intent = new Intent(BannerH5Activity.this, CheckPastH5DetailActivity.class);
            intent.putExtra("link", link);
            intent.putExtra("title", share_text);
            intent.putExtra("id", id);
            startActivity(intent);
        }

        /**
         * 跳转个人主页
         *
         * @param id 用户id
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toUserPage(String id) {
            Intent intent = new Intent(BannerH5Activity.this, UserPageActivity.class);
            intent.putExtra("member_id", Integer.valueOf(id));
            startActivityForResult(intent, 10000);
        }
    }
}
