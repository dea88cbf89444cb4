/*
 * Robolectric tests of the settings web screen, which is opened from the "me" page for a result.
 * They call its JavaScript bridge the way the page's links would. The assertions cover the
 * `javascript:` URLs the app loads back into the page, the screens it starts, its toasts and
 * result codes, and the Store rows the API changes. `openSettings` stores the request in a
 * caller's array so a test can later hand the settings result back to home and check the reload or
 * the logout. Other tests drive the onboarding guide in its web variant, which is chosen by a
 * system property.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.CommonH5Activity;
import com.solvovia.xs.view.activity.h5.EditFileActivity;
import com.solvovia.xs.view.activity.h5.SetAvatarActivity;
import com.solvovia.xs.view.activity.h5.SetPhoneActivity;
import com.solvovia.xs.view.activity.h5.UserInformationActivity3;
import com.solvovia.xs.view.activity.mine.AboutYiXinActivity;
import com.solvovia.xs.view.activity.mine.UserInformationActivity2;
import com.solvovia.xs.view.activity.mine.UserInformationActivity5;
import com.solvovia.xs.view.activity.publish.PublishDiscussionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import standin.ApiServer;
import standin.Store;

/** The settings web page (from the "me" page) and its JS bridge, called as the page's links do. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Each test starts from the same setup that MineTest's own tests use.
     */
    @Before
    public void clicksOn() throws Exception {
        new MineTest().clicksOn();
    }

    /** Clicks 设置 on the "me" page and opens the settings screen it starts. */
    static CommonH5Activity openSettings(MainActivity main, ShadowActivity.IntentForResult[] started) {
        main.findViewById(R.id.tv_setting).performClick();
        // The screen is started for a result. The request goes into `started[0]` so the test can
        // later pass the returned code to home with the same intent.
        started[0] = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonH5Activity.class.getName(), started[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(CommonH5Activity.class, started[0].intent).setup().get();
    }

    static ShadowWebView web(Activity a) {
        X5WebView x5 = a.findViewById(R.id.x5_web_view);
        // The X5 view wraps a system WebView. Its shadow records loaded URLs, the chrome client
        // and the JavaScript interfaces.
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    static CommonH5Activity.ContactWeb bridge(CommonH5Activity a) {
        return (CommonH5Activity.ContactWeb) web(a).getJavascriptInterface("android");
    }

    static String started(Activity a) {
        // If nothing was started, `getNextStartedActivity` returns null and this throws. Each read
        // also removes the intent it returns.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsPageSavesMyProfileAndTheMePageReloads() {
        MemberModel me = TestSupport.login("13770000010");
        MainActivity main = MineTest.openMine(me);
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        CommonH5Activity settings = openSettings(main, req);
        String url = web(settings).getLastLoadedUrl();
        // The page URL carries my access token and `device=2` ahead of any further parameters.
        assertTrue(url, url.startsWith(TestSupport.url() + "views/Setup.html?access_token=" + me.getAccess_token() + "&device=2"));

        // The page titled 个人资料 gets a 保存 button that asks the page to save.
        android.webkit.WebView sys = (android.webkit.WebView) ((X5WebView) settings.findViewById(R.id.x5_web_view)).getView();
        // Calling the chrome client's title callback directly is how a page titled 个人资料 is
        // simulated.
        web(settings).getWebChromeClient().onReceivedTitle(sys, "个人资料");
        assertEquals("保存", ((TextView) settings.findViewById(R.id.bt_right)).getText().toString());
        settings.findViewById(R.id.bt_right).performClick();
        assertEquals("javascript:amendChange()", web(settings).getLastLoadedUrl());
        // amendChange posts the form, then tells the app.
        TestSupport.post("api/member/edit", me.getAccess_token(), "nickname", "新名字", "sign", "今天也要好好穿");
        // The toast 修改成功 finishes the screen with result code 9999.
        bridge(settings).showToast("修改成功");
        assertTrue(settings.isFinishing());
        assertEquals(9999, shadowOf(settings).getResultCode());

        // Handing code 9999 back to home makes the "me" page reload, so the saved name and sign
        // appear there.
        shadowOf(main).receiveResult(req[0].intent, 9999, null);
        TestSupport.await(() -> "新名字".equals(MineTest.text(main, R.id.fragment_user_tv_name)));
        assertEquals("今天也要好好穿", MineTest.text(main, R.id.fragment_user_tv_autograph));
    }

    @Test
    public void schoolPageSavesThroughThePage() {
        MemberModel me = TestSupport.login("13770000011");
        MainActivity main = MineTest.openMine(me);
        CommonH5Activity settings = openSettings(main, new ShadowActivity.IntentForResult[1]);
        android.webkit.WebView sys = (android.webkit.WebView) ((X5WebView) settings.findViewById(R.id.x5_web_view)).getView();
        // The title 添加学校 shows the `tv_school` save button in place of the usual right-hand
        // button.
        web(settings).getWebChromeClient().onReceivedTitle(sys, "添加学校");
        View save = settings.findViewById(R.id.tv_school);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals("javascript:SchoolGet()", web(settings).getLastLoadedUrl());
        // The page's `getSchool` callback hides the school button again and brings `bt_right`
        // back.
        bridge(settings).appFunc("getSchool");
        TestSupport.await(() -> save.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bt_right).getVisibility());
    }

    @Test
    public void avatarIsCroppedUploadedAndHandedToThePage() throws Exception {
        MemberModel me = TestSupport.login("13770000012");
        MainActivity main = MineTest.openMine(me);
        CommonH5Activity settings = openSettings(main, new ShadowActivity.IntentForResult[1]);
        // With the storage permission already granted, `setImage` goes straight to the image
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        bridge(settings).setImage();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MineTest.picture())));

        ShadowActivity.IntentForResult crop = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SetAvatarActivity.class.getName(), crop.intent.getComponent().getClassName());
        SetAvatarActivity avatar = Robolectric.buildActivity(SetAvatarActivity.class, crop.intent).setup().get();
        // The crop screen reads an upload token asynchronously, and confirming before it is set
        // would have nothing to upload with.
        TestSupport.await(() -> MineTest.field(avatar, "token") != null);
        avatar.findViewById(R.id.tv_confirm).performClick();
        TestSupport.await(avatar::isFinishing);
        Intent result = shadowOf(avatar).getResultIntent();
        // The returned `key` names the uploaded file, which the API server now holds.
        String key = result.getStringExtra("key");
        assertTrue(ApiServer.FILES.containsKey(key));

        shadowOf(settings).receiveResult(crop.intent, Activity.RESULT_OK, result);
        // The upload key is handed to the page through `ShowImg`.
        assertEquals("javascript:ShowImg('" + key + "')", web(settings).getLastLoadedUrl());
    }

    @Test
    public void weChatIsBoundAndUnbound() {
        MemberModel me = TestSupport.login("13770000013");
        Map<String, Object> row = Store.byId("member", me.getId());
        MainActivity main = MineTest.openMine(me);
        CommonH5Activity settings = openSettings(main, new ShadowActivity.IntentForResult[1]);
        // The WeChat ids come from these system properties. They are cleared in `finally` so that
        // no later test sees them.
        System.setProperty("xs.wechat.openid", "open-13013");
        System.setProperty("xs.wechat.unionid", "union-13013");
        try {
            bridge(settings).appFunc("ToWeChat");
            TestSupport.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("union-13013", row.get("unionid"));

            bridge(settings).appFunc("delWeChat");
            TestSupport.await(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(row.get("unionid"));
            // Unbinding also asks the page to refresh its state through `cancelChange`.
            assertEquals("javascript:cancelChange()", web(settings).getLastLoadedUrl());

            // A WeChat already bound to another account is refused.
            Store.insert("member", Store.row("nickname", "别人", "unionid", "union-13013"));
            bridge(settings).appFunc("ToWeChat");
            TestSupport.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(row.get("unionid"));
        } finally {
            System.clearProperty("xs.wechat.openid");
            System.clearProperty("xs.wechat.unionid");
        }
    }

    @Test
    public void feedbackAndAboutOpenTheirScreens() {
        MemberModel me = TestSupport.login("13770000014");
        CommonH5Activity settings = openSettings(MineTest.openMine(me), new ShadowActivity.IntentForResult[1]);
        bridge(settings).feedbackOnclick();
        assertEquals(PublishDiscussionActivity.class.getName(), started(settings));
        bridge(settings).appFunc("about");
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutYiXinActivity.class.getName(), about.getComponent().getClassName());
        // Building the about screen checks that it starts up from the intent it was given.
        Robolectric.buildActivity(AboutYiXinActivity.class, about).setup();
    }

    @Test
    public void bindPhoneOpensTheBindingPageAndItsPhoneForm() {
        MemberModel me = TestSupport.login("13770000015");
        CommonH5Activity settings = openSettings(MineTest.openMine(me), new ShadowActivity.IntentForResult[1]);
        bridge(settings).appFunc("bindPhone");
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(SetPhoneActivity.class.getName(), open.getComponent().getClassName());
        SetPhoneActivity phone = Robolectric.buildActivity(SetPhoneActivity.class, open).setup().get();
        // The binding page gets my token in its URL, and its own `bindPhone` opens the phone form.
        assertTrue(web(phone).getLastLoadedUrl().startsWith(TestSupport.url() + "views/Binding.html?access_token=" + me.getAccess_token()));
        ((SetPhoneActivity.ContactWeb) web(phone).getJavascriptInterface("android")).appFunc("bindPhone");
        assertEquals(EditFileActivity.class.getName(), started(phone));
    }

    @Test
    public void logoutClearsTheSessionAndReturnsHome() {
        MemberModel me = TestSupport.login("13770000016");
        MainActivity main = MineTest.openMine(me);
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        CommonH5Activity settings = openSettings(main, req);
        bridge(settings).appFunc("logout");
        // Logging out clears the token to an empty string, drops the cached user and finishes the
        // settings screen.
        assertTrue(settings.isFinishing());
        assertEquals("", UserUtil.getToken());
        assertNull(UserUtil.getUserInfo());

        // Receiving `RESULT_OK` sends home back to its first tab and hides the "me" tab's
        // fragment.
        shadowOf(main).receiveResult(req[0].intent, Activity.RESULT_OK, null);
        TestSupport.await(() -> main.getSupportFragmentManager().findFragmentByTag("page0").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("page3").isHidden());
        // Now a guest: the "me" tab sends to login.
        main.findViewById(R.id.tv_tab_mine).performClick();
        assertEquals(LoginActivity.class.getName(), started(main));
    }

    // A user logs out after the cached member info has expired (the token remains): the token is cleared, no crash.
    @Test
    public void logoutAfterTheCachedMemberExpiredClearsTheToken() {
        MemberModel me = TestSupport.login("13770000018");
        CommonH5Activity settings = openSettings(MineTest.openMine(me), new ShadowActivity.IntentForResult[1]);
        // Stored with a lifetime already over, as the cache holds it once its 30 days have passed.
        MyApplication.INSTANCE.getConstACache().put("member", me, -1);
        // The expired entry is no longer returned, while the stored token is kept.
        assertNull(UserUtil.getUserInfo());

        // Logout must still run when there is no cached user: it clears the token, and `isLogin`
        // reports false.
        bridge(settings).appFunc("logout");
        assertTrue(settings.isFinishing());
        assertEquals("", UserUtil.getToken());
        assertFalse(UserUtil.isLogin());
    }

    @Test
    public void wizardWebVariantPicksStylesAndScenes() {
        TestSupport.login("13770000017");
        // `xs.guide=web` sends step two of the guide to the web variant. It is cleared in
        // `finally`.
        System.setProperty("xs.guide", "web");
        try {
            Bundle data = new Bundle();
            data.putString("nickname", "小衣");
            data.putString("imageurl", "avatar-17");
            // Step two reads the nickname and avatar from the bundle under `data`.
            UserInformationActivity2 step2 = Robolectric.buildActivity(UserInformationActivity2.class, new Intent().putExtra("data", data)).setup().get();
            ((TextView) step2.findViewById(R.id.tv_height)).setText("175cm");
            ((TextView) step2.findViewById(R.id.tv_weight)).setText("65kg");
            ((TextView) step2.findViewById(R.id.tv_city)).setText("杭州");
            step2.findViewById(R.id.tv_next).performClick();
            Intent web = shadowOf(step2).getNextStartedActivity();
            assertEquals(UserInformationActivity3.class.getName(), web.getComponent().getClassName());
            UserInformationActivity3 guide = Robolectric.buildActivity(UserInformationActivity3.class, web).setup().get();
            assertTrue(web(guide).getLastLoadedUrl().startsWith(TestSupport.url() + "views/guide_3.html?access_token="));

            ((UserInformationActivity3.ContactWeb) web(guide).getJavascriptInterface("android")).startUserInfo("[\"潮男\"]", "[\"日常\"]");
            Intent step5 = shadowOf(guide).getNextStartedActivity();
            assertEquals(UserInformationActivity5.class.getName(), step5.getComponent().getClassName());
            // The style and scene JSON arrays from the page are passed on unchanged.
            assertEquals("[\"潮男\"]", step5.getStringExtra("styles"));
            assertEquals("[\"日常\"]", step5.getStringExtra("scenes"));
            // The height is passed on without its unit, so "175cm" becomes "175".
            assertEquals("175", step5.getStringExtra("height"));
            // The nickname from step two's bundle is passed on as `name`.
            assertEquals("小衣", step5.getStringExtra("name"));
        } finally {
            System.clearProperty("xs.guide");
        }
    }
}
