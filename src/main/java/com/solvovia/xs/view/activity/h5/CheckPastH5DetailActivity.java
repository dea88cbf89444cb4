/*
 * Shows a web page in an X5WebView and offers a bottom popup for copying or sharing its link. init
 * reads the "link" and "id" intent extras and builds two URLs from them. The web view loads the
 * one that carries the user token, and the copy and share handlers use the one without it. The
 * back key and the left title view step back through web history before the activity finishes.
 * onDestroy clears cookies and tears down the web view.
 */
package com.solvovia.xs.view.activity.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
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

/**
 * Gets its layout from getLayoutResId and its views from ButterKnife, so the fields bound below
 * are null until ButterKnife.bind has run in onCreate.
 */
public class CheckPastH5DetailActivity extends SwipeActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title)
    RelativeLayout rlTitle;
    @BindView(R.id.x5_web_view)
    X5WebView x5WebView;
    @BindView(R.id.btn_share)
    Button btnShare;
    /**
     * Both clients are kept in public fields as well as being set on the web view, so other code
     * can reach the instances that are installed.
     */
    public MyChromeClient chromeClient;
    public MyWebClient client;
    private String id;
    /**
     * Loaded into the web view once; it holds the access token, unlike shareUrl.
     */
    private String initialUrl;
    /**
     * Read at click time by the copy handler and by each share handler, so they pass whatever
     * value it holds then.
     */
    private String shareUrl;
    /**
     * Built once by initPopupWindow and reused each time showPopWindow shows it.
     */
    private PopupWindow popupWindow;

    @SuppressLint("JavascriptInterface")
    @Override
    public void init() {
        // A missing extra is null, and string concatenation below turns it into the literal text
        // null inside the URL.
        String link = getIntent().getStringExtra("link");
        String id = getIntent().getStringExtra("id");

        tvTitle.setText("查看往期");
        //分享按钮隐藏
        btnShare.setVisibility(View.GONE);
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;


        client = new MyWebClient();
        x5WebView.setWebViewClient(client);
        //添加chromeClient
        chromeClient = new MyChromeClient();
        x5WebView.setWebChromeClient(chromeClient);

        x5WebView.setBackgroundColor(Color.parseColor("#ffffff"));
        //绑定javaScript
        x5WebView.addJavascriptInterface(new ContactWeb(), "android");
        //加载指定url
        initialUrl = link + "?access_token=" + UserUtil.getToken() + "&id=" + id + "&device=2";
        shareUrl = link + "?id=" + id + "&device=2";
        x5WebView.loadUrl(initialUrl);

        // The popup is built eagerly here, so UserUtil.getUserInfo() must already return a user,
        // because initPopupWindow dereferences it to build the share image URL.
        initPopupWindow();

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_banner_h5_check_detail;
    }

    /**
     * Goes back one page while web history exists; only an empty history closes the activity.
     */
    private void exit() {
        if (x5WebView.canGoBack()) {
            x5WebView.goBack();
        } else {
            CheckPastH5DetailActivity.this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with web history is consumed here; every other key, and back on the
        // first page, falls to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && x5WebView.canGoBack()) {
            exit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks the views up in the window's decor view, so the content layout has to
        // be in place once the super call returns.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // createInstance comes first so the getInstance call two lines down has an instance to
        // return.
        CookieSyncManager.createInstance(getApplication());
        // This clears the whole cookie store, not only cookies set by this page.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Clients are detached before destroy so that no late callback reaches this finishing
        // activity.
        x5WebView.setWebChromeClient(null);
        x5WebView.setWebViewClient(null);
        x5WebView.getSettings().setJavaScriptEnabled(false);
        x5WebView.clearCache(true);
        x5WebView.destroy();
    }

    /**
     * Both views arrive here through the debouncing listeners set by the generated binding.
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

    public class ContactWeb {
    }

    /**
     * Every navigation, from either overload, is loaded into the same web view and reported as
     * handled by returning true, so links stay inside this screen. The request overload is marked
     * for Lollipop and later.
     */
    class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            webView.loadUrl(s);
            return true;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            view.loadUrl(request.getUrl().toString());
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
        }

    }


    /**
     * Inflates the share layout into a full-width, content-height popup and wires one handler per
     * row. The copy row keeps the popup open, while cancel and each share row dismiss it.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_banner_sharing, null, false);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lets a tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
        TextView diss = contentView.findViewById(R.id.dialog_userpage_tv_diss);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        LinearLayout lay_copy = contentView.findViewById(R.id.lay_copy);
        lay_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Places shareUrl on the system clipboard under the label "text" and shows a
                // toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", shareUrl));
                ToastUtil.show("复制成功");
            }
        });


        // Computed once when the popup is built, so a later change to the user's image is not
        // reflected; the suffix is appended as it stands.
        String share_img_url = MyApplication.IMG_HOST + UserUtil.getUserInfo().getImage() + "-match536";


        LinearLayout lay_wechat = contentView.findViewById(R.id.lay_wechat);
        lay_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Title and description are built on each click, so they use the current title
                // text and nickname.
                String title = "我在衣型给你分享了一个" + tvTitle.getText() + "！";
                String description = "昵称 ：" + UserUtil.getUserInfo().getNickname();


                // The listener only logs. The popup is dismissed as soon as ShareUtil.share
                // returns, without waiting for onResult, onError or onCancel.
                ShareUtil.share(SHARE_MEDIA.WEIXIN, CheckPastH5DetailActivity.this, title, description, share_img_url, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result"+share_media.toString());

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

        LinearLayout lay_pengyouquan = contentView.findViewById(R.id.lay_pengyouquan);
        lay_pengyouquan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String title = "我在衣型给你分享了一个" + tvTitle.getText() + "！";
                String description = "昵称 ：" + UserUtil.getUserInfo().getNickname();

                // Same flow as the row above, with WEIXIN_CIRCLE as the target.
                ShareUtil.share(SHARE_MEDIA.WEIXIN_CIRCLE, CheckPastH5DetailActivity.this, title, description, share_img_url, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result"+share_media.toString());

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

        LinearLayout lay_weibo = contentView.findViewById(R.id.lay_weibo);
        lay_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个" + tvTitle.getText() + "！";
                String description = "昵称 ：" + UserUtil.getUserInfo().getNickname();

                // Same flow, targeting SINA.
                ShareUtil.share(SHARE_MEDIA.SINA, CheckPastH5DetailActivity.this, title, description, share_img_url, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result"+share_media.toString());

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

        LinearLayout lay_qq = contentView.findViewById(R.id.lay_qq);
        lay_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个" + tvTitle.getText() + "！";
                String description = "昵称 ：" + UserUtil.getUserInfo().getNickname();

                // Same flow, targeting QQ.
                ShareUtil.share(SHARE_MEDIA.QQ, CheckPastH5DetailActivity.this, title, description, share_img_url, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result"+share_media.toString());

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

        LinearLayout lay_qq_zore = contentView.findViewById(R.id.lay_qq_zore);
        lay_qq_zore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = "我在衣型给你分享了一个" + tvTitle.getText() + "！";
                String description = "昵称 ：" + UserUtil.getUserInfo().getNickname();
                // Same flow, targeting QZONE.
                ShareUtil.share(SHARE_MEDIA.QZONE, CheckPastH5DetailActivity.this, title, description, share_img_url, shareUrl, new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Log.i("Share", "start");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("Share", "result"+share_media.toString());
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
     * Shows the prebuilt popup at the bottom with zero offsets. A freshly inflated layout is
     * passed as the parent view for showAtLocation.
     */
    private void showPopWindow() {
        // Must run before showAtLocation so the layout flag is in place when the popup window is
        // laid out.
        fitPopupWindowOverStatusBar(true);

        View contentView1 = LayoutInflater.from(this).inflate(
                R.layout.activity_product_details_h5, null);
        popupWindow.showAtLocation(contentView1, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Uses reflection to set PopupWindow's private mLayoutInScreen field, and does so only on API
     * 21 and later. If the field is missing or inaccessible, the stack trace is printed and the
     * popup keeps its default layout.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                // 反射设置 mLayoutInScreen，让弹窗可以覆盖状态栏
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                // Passing true lets the popup lay out over the status bar, as the comment above
                // says.
                mLayoutInScreen.set(popupWindow, needFullScreen);


            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }


}
