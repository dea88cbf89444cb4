/*
 * Shows a product detail web page inside an X5 web view and links it to native sharing and
 * purchase handling. init reads the product id, image and name from the launching intent, loads
 * the page with the user's token, builds the share popup, and then asks the server for the goods
 * detail, whose reply overwrites image, goodsName and share_img_url so later shares use server
 * values. Web navigations go through handleNavigation: links on the same host stay in the view and
 * all others go to an external activity. The page calls back through the object registered as
 * "android", whose purchase method picks an app or a browser by the shape of the URL, in some
 * cases through mHandler.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Patterns;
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
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.chat.GoodsModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;

public class ProductDetailsH5Activity extends SwipeActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;


    /**
     * Page URL that carries the access token; isAppPage compares every link's host against this
     * URL's host, so it must be set before any navigation callback runs.
     */
    private String initialUrl;
    private MyWebClient client;

    private MyChromeClient chromeClient;
    private String id;
    /**
     * The same page without the token; the copy and share actions hand out this URL.
     */
    private String shareUrl;
    private String image;
    private String goodsName;
    /**
     * Built as IMG_HOST + image + "-match536", first in initPopupWindow from the intent's image
     * and again when getGoodsDetail succeeds; a null image is concatenated as the text "null".
     */
    private String share_img_url;

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        // A missing extra leaves its field null; a null id is concatenated as the text "null" into
        // both page URLs.
        id = getIntent().getStringExtra("id");
        image = getIntent().getStringExtra("image");
        goodsName = getIntent().getStringExtra("goodsName");
        tvTitle.setText("单品详情");

        //全屏滑动退出
        this.setSwipeAnyWhere(true);
        this.swipeAnyWhere = false;


        client = new MyWebClient();
        x5WebView.setWebViewClient(client);
        chromeClient = new MyChromeClient();
        x5WebView.setWebChromeClient(chromeClient);
        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Page scripts reach the ContactWeb methods as android.<method>, for example
        // android.singleGoodsBuyOnclick(url).
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");// js交互

        // For id 42 this gives "...product_details.html?access_token=<token>&device=2&id=42",
        // while shareUrl is "...?device=2&id=42", so copied or shared links do not include the
        // token.
        initialUrl = "http://shop.example/views/product_details.html" + "?access_token=" + UserUtil.getToken() + "&device=2&id=" + id +"";
        shareUrl = "http://shop.example/views/product_details.html" + "?device=2&id=" + id+"";
        x5WebView.loadUrl(initialUrl);

        // initPopupWindow runs before getGoodsDetail, so share_img_url already holds a value from
        // the intent extras if the request fails or is slow.
        initPopupWindow();
        getGoodsDetail();
    }

    /**
     * Steps back through the web history first; the activity finishes with result -1 (RESULT_OK)
     * only when there is no history left.
     */
    private void exit() {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();// 返回前一个页面
        } else {
            setResult(-1);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        setResult(-1);
        if ((keyCode == KeyEvent.KEYCODE_BACK) && x5WebView.canGoBack()) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the back text and the share button; clicks arrive through the listeners that
     * ProductDetailsH5Activity_ViewBinding installs.
     */
    @OnClick({R.id.tv_left, R.id.btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left: // 返回
                exit();
                break;
            case R.id.btn_share: // 分享
                showPopWindow();
                break;
        }

    }

    /**
     * Built once in initPopupWindow and reused by every showPopWindow call.
     */
    private PopupWindow popupWindow;

    //分享窗口
    private void initPopupWindow() {
        // Inflated with a null parent, so layout params on the root of dialog_banner_sharing are
        // ignored; the window is given full width and wrap-content height instead.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_banner_sharing, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);

        TextView textView = view.findViewById(R.id.dialog_userpage_tv_diss);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        LinearLayout copyLinearLayout = view.findViewById(R.id.lay_copy);
        copyLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                ToastUtil.show("复制成功");
            }
        });

        // Example: image "a/b.jpg" gives IMG_HOST + "a/b.jpg-match536".
        share_img_url = MyApplication.IMG_HOST + image + "-match536";

        LinearLayout wechatLinearLayout = view.findViewById(R.id.lay_wechat);
        wechatLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All five share rows pass the same title, goodsName, share_img_url and shareUrl
                // and differ only in the SHARE_MEDIA target. The fields are read at click time, so
                // values from getGoodsDetail apply once it has returned.
                String title = "我在衣型给你分享了一个单品！";
                // The listener only writes to the log; the user gets no message on success, error
                // or cancel.
                ShareUtil.share(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, ProductDetailsH5Activity.this, title, goodsName, share_img_url, shareUrl, new UMShareListener() {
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
                // The popup is dismissed as soon as the share starts, without waiting for the
                // listener.
                popupWindow.dismiss();
            }
        });

        LinearLayout pengyouquanLinearLayout = view.findViewById(R.id.lay_pengyouquan);
        pengyouquanLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个单品！";
                ShareUtil.share(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, ProductDetailsH5Activity.this, title, goodsName, share_img_url, shareUrl, new UMShareListener() {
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

        LinearLayout weiboLinearLayout = view.findViewById(R.id.lay_weibo);
        weiboLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个单品！";
                ShareUtil.share(com.umeng.socialize.bean.SHARE_MEDIA.SINA, ProductDetailsH5Activity.this, title, goodsName, share_img_url, shareUrl, new UMShareListener() {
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

        LinearLayout qqLinearLayout = view.findViewById(R.id.lay_qq);
        qqLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个单品！";
                ShareUtil.share(com.umeng.socialize.bean.SHARE_MEDIA.QQ, ProductDetailsH5Activity.this, title, goodsName, share_img_url, shareUrl, new UMShareListener() {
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

        LinearLayout qqZoreLinearLayout = view.findViewById(R.id.lay_qq_zore);
        qqZoreLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个单品！";
                ShareUtil.share(com.umeng.socialize.bean.SHARE_MEDIA.QZONE, ProductDetailsH5Activity.this, title, goodsName, share_img_url, shareUrl, new UMShareListener() {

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

    //展示分享窗口
    private void showPopWindow() {
        // Must run before showAtLocation so the flag is already set when the window is laid out.
        fitPopupWindowOverStatusBar(true);

        View view = getWindow().getDecorView();
        // Anchored to the decor view at the bottom with no offset, so the popup sits on the
        // window's bottom edge.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 通过反射让弹窗可覆盖状态栏
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {

        // On API 21 and above, this sets PopupWindow's private mLayoutInScreen field by
        // reflection. If the field is absent, the exception is only printed and the popup shows
        // with its default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Class<?> clazz = popupWindow.getClass();
            try {
                Field field = clazz.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }



    @Override
    protected void onDestroy() {
        // removeAllCookie clears the whole X5 cookie store, not only this page's host, each time
        // this activity is destroyed.
        super.onDestroy();

        // createInstance comes first so that getInstance below has an instance to return.
        CookieSyncManager.createInstance(getApplication());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        // The clients are detached and JavaScript is turned off before destroy, so no page
        // callback reaches this activity during teardown.
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_product_details_h5;
    }

    private boolean isAppPage(String url) {
        String host = Uri.parse(initialUrl).getHost();
        return url != null && host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Same-host links load in place. Every other link becomes a browsable VIEW intent with no
     * explicit component, and if no activity can handle it a toast is shown instead of letting the
     * exception escape.
     */
    private void handleNavigation(WebView view, String url) {
        if (isAppPage(url)) {
            view.loadUrl(url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("无法打开链接，请联系该搭配的用户");
        }
    }

    /**
     * Both shouldOverrideUrlLoading variants return true, so the web view never follows a link by
     * itself; handleNavigation decides every time, for both the string form and the request form.
     */
    class MyWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            handleNavigation(view, url);
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            handleNavigation(view, request.getUrl().toString());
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
     * Replaces the fixed title set in init with each page's own title as soon as it arrives.
     */
    class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
            tvTitle.setText(s);
        }
    }

    public class ContactWeb {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void singleGoodsBackSlide(String id){
            Intent intent = new Intent(ProductDetailsH5Activity.this, ProductDetailsH5Activity.class);
            intent.putExtra("id", id);
            ProductDetailsH5Activity.this.startActivity(intent);
        }

        @JavascriptInterface
        public void singleGoodsBuyOnclick(String url) {
            Matcher m = Patterns.WEB_URL.matcher(url);
            String link = "";
            if (m.find()) {
                link = m.group(0);
            }
            Uri uri;
            // This branch tests the raw url and passes it to the installed app; only the browser
            // fallback uses the extracted link.
            if (url.contains("item.taobao.com") || url.contains(".tmall.com")) {
                if (MatchDetailsActivity.checkPackage(ProductDetailsH5Activity.this, "com.taobao.taobao")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    uri = Uri.parse(url);
                    intent.setData(uri);
                    intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                    // FLAG_ACTIVITY_NEW_TASK starts the app's activity in its own task, with the
                    // class named explicitly.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    uri = Uri.parse(link);
                    Intent intent1 = new Intent("android.intent.action.VIEW", uri);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent1.setComponent(null);
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("无法打开链接，请联系该搭配的用户");
                    }
                }
            } else if (link.contains(".tb.cn")) {
                // The loading indicator shown here is hidden in mHandler's what == 1 path, which
                // openLink reaches through sendMessage.
                show_loading();
                is_first = true;
                openLink(link);
            } else if (url.contains("click.taobao.com")) {
                show_loading();
                // Posting to mHandler moves the intent start onto the handler's thread while the
                // loading indicator is shown; the whole url travels in the bundle under the key
                // "url".
                final Message message = new Message();
                final Bundle bundle = new Bundle();
                bundle.putString("url", url);
                message.what = 1;
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else {
                uri = Uri.parse(link);
                Intent intent1 = new Intent("android.intent.action.VIEW", uri);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                intent1.setComponent(null);
                try {
                    startActivity(intent1);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.show("无法打开链接，请联系该搭配的用户");
                }
            }
        }
    }

    private boolean is_first;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread. For what == 1 it hides loading and opens the bundle's "url" in the
     * installed app or a browser; for what == 2 it hides loading and shows the bundle's "error" as
     * a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Bundle b = msg.getData();
                String url = b.getString("url");
                hide_loading();
                Uri uri = Uri.parse(url);
                // Unlike the item branch in singleGoodsBuyOnclick, no class name is set here, so
                // the system chooses whichever activity in the app handles the URL.
                if (MatchDetailsActivity.checkPackage(ProductDetailsH5Activity.this, "com.taobao.taobao")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent1 = new Intent("android.intent.action.VIEW", uri);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent1.setComponent(null);
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.show("无法打开链接，请联系该搭配的用户");
                    }
                }
            } else if (msg.what == 2) {
                hide_loading();
                Bundle b = msg.getData();
                ToastUtil.show(b.getString("error"));
            }
        }
    };

    /**
     * Wraps url in a what == 1 message so the .tb.cn branch shares mHandler's open logic; the link
     * is sent unchanged.
     */
    private void openLink(final String url) {
        final Message message = new Message();
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        message.what = 1;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    // 不跟随重定向，取出 Location 头中的跳转地址
    private static String tulianjie(String tbk, String url) {
        String Location = "";
        try {
            URL tb = new URL(tbk);
            HttpURLConnection huc = (HttpURLConnection) tb.openConnection();
            huc.setRequestMethod("GET");
            huc.setInstanceFollowRedirects(false);
            huc.addRequestProperty("Accept-Charset", "UTF-8;");
            huc.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
            huc.addRequestProperty("Referer", url);
            huc.connect();
            Location = huc.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Location;
    }

    @Override
    protected void onStart() {
        super.onStart();
        x5WebView.reload();
    }

    /**
     * On success it overwrites image, goodsName and share_img_url with the server's values. On
     * failure nothing changes, so sharing keeps the values from the intent.
     */
    private void getGoodsDetail() {
        HttpClient.getInstance().getGoodsDetail(id, new NormalHttpCallBack<ResponseModel<GoodsModel>>() {
            @Override
            public void onSuccess(ResponseModel<GoodsModel> responseModel) {
                image = responseModel.getData().getImage();
                goodsName = responseModel.getData().getGoods_name();
                share_img_url = MyApplication.IMG_HOST + image + "-match536";
            }

            @Override
            public void onFail(String errStr) {

            }

            @Override
            public void onStart() {

            }
        });
    }
}
