/*
 * Checks the app's web screens, the promotion window shown on start, and the update check against
 * the local API server. promotion() inserts a move_window row, starts MainActivity, taps the
 * window's picture and returns the intent that tap started. The tests build the started screen
 * from that intent and read the URL its WebView loaded. They fetch that URL themselves to check
 * the page's contents. They also call the page's JavaScript bridge object directly to see which
 * screen each call opens. The update check goes through HttpClient and waits for the reply with
 * TestSupport.await.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.PackageUtils;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.UpdateModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.AdvertisementH5Activity;
import com.solvovia.xs.view.activity.h5.BannerH5Activity;
import com.solvovia.xs.view.activity.h5.CheckPastH5DetailActivity;
import com.solvovia.xs.view.activity.h5.CollocationDetailH5Activity;
import com.solvovia.xs.view.activity.h5.ProductDetailsH5Activity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.TypeSubstanceingActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.Data;
import standin.Store;

/** The web screens, the promotion window on start and the update check. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    @Test
    public void promotionWindowOpensBrowserBannerPageOrGoods() {
        TestSupport.login("13800090001");
        // Type 1 opens the link in a browser through an implicit ACTION_VIEW intent.
        Intent browser = promotion(1, "http://www.example.com/sale", "春季上新");
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.example.com/sale", browser.getDataString());

        // Type 2 opens the banner web screen and passes the link as its extra.
        Intent banner = promotion(2, "http://h5.example/views/week.html", "本周主题");
        assertEquals(BannerH5Activity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://h5.example/views/week.html", banner.getStringExtra("link"));

        // Type 3 takes the link as a goods id and passes the title on as goodsName.
        Intent goods = promotion(3, "5", "限时福利");
        assertEquals(ProductDetailsH5Activity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("id"));
        assertEquals("限时福利", goods.getStringExtra("goodsName"));

        // The tap must still carry the link after the screen was rebuilt while the window was
        // showing.
        Intent turned = promotion(2, "http://h5.example/views/week.html", "本周主题", true);
        assertEquals("http://h5.example/views/week.html", turned.getStringExtra("link"));
    }

    @Test
    public void bannerPageBridgeOpensTheAppsScreensAndShares() throws Exception {
        TestSupport.login("13800090002");
        Map<String, Object> match = TestSupport.newMatch(TestSupport.newMember("周刊作者").get("id"), "本周一套");
        BannerH5Activity banner = Robolectric.buildActivity(BannerH5Activity.class,
                promotion(2, "http://h5.example/views/week.html", "本周主题")).setup().get();
        ShadowWebView web = web(banner);
        String url = web.getLastLoadedUrl();
        // The banner screen loads hostOf(link) with the user's token and device=2 appended.
        assertEquals(MyApplication.hostOf("http://h5.example/views/week.html") + "?access_token=" + UserUtil.getToken() + "&device=2", url);
        // The fetched page calls back into the app through the bridge named android, here with the
        // new match's id.
        assertTrue(fetch(url).contains("android.weekTheme('" + match.get("id") + "')"));

        // The object registered as android is called directly, as the page's script would call it.
        BannerH5Activity.ContactWeb js = (BannerH5Activity.ContactWeb) web.getJavascriptInterface("android");
        js.weekTheme(String.valueOf(match.get("id")));
        // Match and member ids come in as strings but go on as int extras; goods and past-issue
        // ids stay strings.
        assertEquals(Data.id(match), next(banner, MatchDetailsActivity.class).getIntExtra("match_id", 0));
        js.talentRecommend("13");
        assertEquals(13, next(banner, MatchDetailsActivity.class).getIntExtra("match_id", 0));
        js.singleGoodsBackSlide("2");
        assertEquals("2", next(banner, ProductDetailsH5Activity.class).getStringExtra("id"));
        js.checkPastDetail("7");
        assertEquals("7", next(banner, CheckPastH5DetailActivity.class).getStringExtra("id"));
        js.toUserPage("21");
        assertEquals(21, next(banner, UserPageActivity.class).getIntExtra("member_id", 0));

        PopupWindow share = openShare(banner);
        TestSupport.tap(share.getContentView().findViewById(R.id.lay_wechat));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        // Sharing uses the original link, not the loaded URL with the token in it.
        assertEquals("http://h5.example/views/week.html", ShareAction.last.getWeb().toUrl());
        // The popup is opened again before copying.
        TestSupport.tap(openShare(banner).getContentView().findViewById(R.id.lay_copy));
        ClipboardManager clip = (ClipboardManager) banner.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://h5.example/views/week.html", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pastIssueLoadsTheCampaignPageForItsIssue() throws Exception {
        TestSupport.login("13800090003");
        // A match of the week from 2020-03-02 (issue 202010), linking a goods.
        Map<String, Object> author = TestSupport.newMember("往期达人");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "往期一套");
        Map<String, Object> shoes = Store.first("goods", "goods_name", "复古跑鞋");
        // create_time and product are changed on the returned row. The product names the goods
        // only by its link, yet the issue page below must refer to the goods by its id.
        match.put("create_time", "2020-03-03 10:00:00");
        match.put("product", List.of(Store.row("desc", "鞋", "size", "42", "price", "299", "link", shoes.get("link"))));
        BannerH5Activity banner = Robolectric.buildActivity(BannerH5Activity.class,
                promotion(2, "http://h5.example/views/week.html", "本周主题")).setup().get();
        // The banner page offers the past issue through checkPastDetail with the issue id.
        assertTrue(fetch(web(banner).getLastLoadedUrl()).contains("android.checkPastDetail('202010')"));
        ((BannerH5Activity.ContactWeb) web(banner).getJavascriptInterface("android")).checkPastDetail("202010");
        CheckPastH5DetailActivity past = Robolectric.buildActivity(CheckPastH5DetailActivity.class,
                next(banner, CheckPastH5DetailActivity.class)).setup().get();
        String url = web(past).getLastLoadedUrl();
        // On this screen the issue id goes between the token and device.
        assertEquals(MyApplication.hostOf("http://h5.example/views/week.html") + "?access_token=" + UserUtil.getToken() + "&id=202010&device=2", url);
        assertEquals("查看往期", ((TextView) past.findViewById(R.id.tv_title)).getText().toString());
        // A past issue has no share button.
        assertEquals(View.GONE, past.findViewById(R.id.btn_share).getVisibility());
        String issue = fetch(url);
        // The issue page must call each bridge method with the ids of the match, its author and
        // the goods found from the product's link.
        for (String call : new String[]{"weekTheme('" + match.get("id"), "talentRecommend('" + match.get("id"),
                "toUserPage('" + author.get("id"), "singleGoodsBackSlide('" + shoes.get("id")}) {
            assertTrue(call, issue.contains("android." + call + "')"));
        }
        // Any other issue id has no page and answers 404.
        assertNotFound(url.replace("202010", "202011"));
    }

    @Test
    public void goodsPageSharesTheServersGoodsAndBuysInTaobaoOrTheBrowser() throws Exception {
        TestSupport.login("13800090004");
        Map<String, Object> shoes = Store.first("goods", "goods_name", "白色基础T恤");
        Map<String, Object> similar = Store.first("goods", "goods_name", "条纹衬衫");
        ProductDetailsH5Activity page = Robolectric.buildActivity(ProductDetailsH5Activity.class,
                promotion(3, String.valueOf(shoes.get("id")), "限时福利")).setup().get();
        String url = web(page).getLastLoadedUrl();
        // The goods page appends the id after device, which is the reverse of the past-issue
        // screen.
        assertTrue(url.endsWith("/views/product_details.html?access_token=" + UserUtil.getToken() + "&device=2&id=" + shoes.get("id")));
        String html = fetch(url);
        String link = String.valueOf(shoes.get("link"));
        // The page must show the goods name, its price, its image with the -match536 suffix, a buy
        // call carrying the goods link, and a link to the similar goods.
        for (String part : new String[]{"白色基础T恤", "¥59", "/goods1-match536", "singleGoodsBuyOnclick('" + link + "')",
                "singleGoodsBackSlide('" + similar.get("id") + "')"}) {
            assertTrue(part, html.contains(part));
        }
        // Putting 9 in front of the id gives an id with no goods, which answers 404.
        assertNotFound(url.replace("&id=", "&id=9"));
        // The share text comes from goods the screen loads, which may not have arrived yet. So
        // each poll taps the share item again until the description is the goods name. Clearing
        // last first keeps a share left over from an earlier test from counting.
        ShareAction.last = null;
        TestSupport.await(() -> {
            TestSupport.tap(openShare(page).getContentView().findViewById(R.id.lay_wechat));
            return ShareAction.last != null && "白色基础T恤".equals(ShareAction.last.getWeb().getDescription());
        });
        // The share thumbnail is IMG_HOST, then the goods image, then -match536.
        assertEquals(MyApplication.IMG_HOST + shoes.get("image") + "-match536", ShareAction.last.getWeb().getThumbImage().toUrl());

        ProductDetailsH5Activity.ContactWeb js = (ProductDetailsH5Activity.ContactWeb) web(page).getJavascriptInterface("android");
        // With no shopping app installed, buying opens the link in any browser: an implicit
        // ACTION_VIEW with no component.
        js.singleGoodsBuyOnclick(link);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(browser.getComponent());
        assertEquals(link, browser.getDataString());

        // Once a package with this name is installed in the shadow package manager, the same call
        // targets its detail activity explicitly, still with the link as the data.
        PackageInfo taobao = new PackageInfo();
        taobao.packageName = "com.taobao.taobao";
        shadowOf(page.getPackageManager()).installPackage(taobao);
        js.singleGoodsBuyOnclick(link);
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", app.getComponent().getClassName());
        assertEquals(link, app.getDataString());

        // Tapping the similar goods opens another goods screen with that goods' id.
        js.singleGoodsBackSlide(String.valueOf(similar.get("id")));
        assertEquals(String.valueOf(similar.get("id")), next(page, ProductDetailsH5Activity.class).getStringExtra("id"));
    }

    @Test
    public void advertArticleOfTheTagSearchShowsItsHtml() {
        TestSupport.login("13800090005");
        TypeSubstanceingActivity screen = Robolectric.buildActivity(TypeSubstanceingActivity.class).setup().get();
        SearchTest.click(screen.findViewById(R.id.tv_tab_tags));
        View pages = SearchTest.bannerPages(screen);
        SearchTest.click(pages);
        // The tag tab's banner opens an article screen, whose title and content come from the
        // server's article.
        AdvertisementH5Activity article = Robolectric.buildActivity(AdvertisementH5Activity.class,
                next(screen, AdvertisementH5Activity.class)).setup().get();
        assertEquals("春季穿搭指南", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        // trim() ignores any whitespace around the shown content.
        assertEquals("春天到了，试试浅色外套。", ((TextView) article.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void outfitPageOpensFromGoodsDiscovery() throws Exception {
        TestSupport.login("13800090006");
        TypeSubstanceingActivity screen = Robolectric.buildActivity(TypeSubstanceingActivity.class).setup().get();
        SearchTest.click(screen.findViewById(R.id.tv_collocation));
        CollocationDetailH5Activity page = Robolectric.buildActivity(CollocationDetailH5Activity.class,
                next(screen, CollocationDetailH5Activity.class)).setup().get();
        // On this screen the web view's id is x5WebView, not x5_web_view, so web() cannot be used
        // here.
        String url = ((ShadowWebView) shadowOf((WebView) ((X5WebView) page.findViewById(R.id.x5WebView)).getView())).getLastLoadedUrl();
        // It loads the goods page's host URL with no query added.
        assertEquals(MyApplication.hostOf("http://h5.example/views/product_details.html"), url);
        assertTrue(fetch(url).contains("android.singleGoodsBackSlide('"));
    }

    @Test
    public void updateCheckAnswersTheNewestReleaseAboveTheAppsVersion() {
        // The app's version name, which the release rows are compared with.
        String version = PackageUtils.getVersionName(RuntimeEnvironment.getApplication());
        assertEquals("1.0.0", version);
        // With no newer release, the reply's data is null.
        assertNull(update(version));
        Map<String, Object> older = Store.insert("release", Store.row("device", 2, "version", "0.9.0"));
        // Device 2 matches the device that update() sends with the check.
        Map<String, Object> newer = Store.insert("release", Store.row("device", 2, "version", "1.0.10", "url", "http://app.example/xs.apk", "content", "修复问题"));
        try {
            // A release equal to the current version is not an update.
            assertNull(update("1.0.10"));
            UpdateModel found = update(version);
            // The newest release above 1.0.0 is returned, not the older 0.9.0.
            assertEquals(List.of("1.0.10", "http://app.example/xs.apk", "修复问题"), List.of(found.getVersion(), found.getUrl(), found.getContent()));
        } finally {
            // Removed in finally, so other tests' update checks never see these rows, even when an
            // assertion fails.
            Store.remove("release", r -> r == older || r == newer);
        }
    }

    /** Starts the app with this promotion on the server, taps its picture and returns what it opened. */
    static Intent promotion(int type, String link, String title) {
        return promotion(type, link, title, false);
    }

    /** turned: the screen is built again while the window shows, as when the device turns. */
    static Intent promotion(int type, String link, String title, boolean turned) {
        // A new image name on each call ensures the window's picture is this call's 40x20 PNG.
        String image = "promo" + System.nanoTime();
        ApiServer.FILES.put(image, png(40, 20));
        // This row is what the server offers as the promotion window.
        Map<String, Object> row = Store.insert("move_window", Store.row("image", image, "link", link, "title", title, "type", type));
        try {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            // The window is a DialogFragment tagged advertisement, which appears only after the
            // server has answered.
            TestSupport.await(() -> app.get().getSupportFragmentManager().findFragmentByTag("advertisement") != null);
            if (turned) {
                // recreate() destroys and rebuilds the activity, so the window is looked up again
                // on the rebuilt one.
                app.recreate();
            }
            MainActivity main = app.get();
            DialogFragment window = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("advertisement");
            // Shaped like the 40x20 picture: half as high as wide, plus its 60 px close bar.
            int width = main.getWindowManager().getDefaultDisplay().getWidth() - 160;
            // For example, a 480 px wide display gives a width of 320, so the expected height is
            // 320 / 2 + 60 = 220.
            assertEquals(width / 2 + 60, window.getDialog().getWindow().getAttributes().height);
            SearchTest.click(window.getDialog().findViewById(R.id.iv_img));
            // The intent the tap started, read from the shadow of the activity now showing.
            return shadowOf(main).getNextStartedActivity();
        } finally {
            // The row is removed so that later app starts show no window from this call.
            Store.remove("move_window", r -> r == row);
        }
    }

    static UpdateModel update(String version) {
        // A list gives the anonymous callback somewhere to put the reply.
        List<ResponseModel<UpdateModel>> replies = new ArrayList<>();
        // 2 is the device sent with the check and matches the device of the release rows.
        HttpClient.getInstance().update(2, version, new NormalHttpCallBack<ResponseModel<UpdateModel>>() {
            @Override
            public void onSuccess(ResponseModel<UpdateModel> model) {
                replies.add(model);
            }

            @Override
            public void onFail(String message) {
            }

            @Override
            public void onStart() {
            }
        });
        TestSupport.await(() -> !replies.isEmpty());
        // Null data means there is no update.
        return replies.get(0).getData();
    }

    static ShadowWebView web(Activity activity) {
        // X5WebView wraps a platform WebView, whose shadow records the loaded URLs and the
        // registered JavaScript interfaces.
        return shadowOf((WebView) ((X5WebView) activity.findViewById(R.id.x5_web_view)).getView());
    }

    static PopupWindow openShare(Activity activity) {
        SearchTest.click(activity.findViewById(R.id.btn_share));
        // Returns the latest popup, which is the one the share button just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static Intent next(Activity from, Class<?> screen) {
        // Idles first so that a start posted to the main looper has already happened.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String fetch(String url) throws Exception {
        // Reads the whole body as UTF-8; an error status throws instead of returning a body.
        return new String(new java.net.URL(url).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    static void assertNotFound(String url) throws Exception {
        // getResponseCode sends the request and returns the status without throwing on a 404.
        assertEquals(404, ((java.net.HttpURLConnection) new java.net.URL(url).openConnection()).getResponseCode());
    }

    static byte[] png(int width, int height) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A blank image of the given size; promotion() depends only on its 40x20 shape.
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            // ImageIO's checked exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
