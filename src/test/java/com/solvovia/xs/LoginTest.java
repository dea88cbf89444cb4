/*
 * Robolectric tests that drive the login screens by filling in their fields and clicking their
 * views. Each test then checks the screen that was started, the latest toast, the session UserUtil
 * holds, and the rows kept in Store. Phone and bind codes are read back from LoginApi once the
 * request has reached it, so every code login first waits in TestSupport.await. The static helpers
 * open, type, click, next, item and pick wrap Robolectric calls and idle the main looper so that
 * work posted by a click has run before anything is asserted. Each activity built through open is
 * kept in OPENED, and the @After method cancels the Timer fields of those activities before the
 * next test starts.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.webview.X5WebView;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.BindingMobilePhoneActivity;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.EditFileActivity;
import com.solvovia.xs.view.activity.h5.UserAgreementActivity;
import com.solvovia.xs.view.activity.mine.UserInformationActivity1;
import com.solvovia.xs.view.activity.mine.UserInformationActivity2;
import com.solvovia.xs.view.activity.mine.UserInformationActivity3;
import com.solvovia.xs.view.activity.mine.UserInformationActivity4;
import com.solvovia.xs.view.activity.mine.UserInformationActivity5;
import com.solvovia.xs.view.activity.mine.WeChatInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import standin.ApiServer;
import standin.LoginApi;
import standin.Store;

/** Login by phone and WeChat, phone binding, the first-login wizard, agreement pages, guests, forced logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** The storage permission LoginActivity asks for at start (the WeChat avatar is saved there). */
    @Before
    public void grantStorage() {
        // The permission is granted on the application's shadow before any activity is built, so
        // the check LoginActivity makes while being created already sees it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void phoneLoginOpensWizardFirstAndMainAfter() {
        // Every test uses its own phone number, from 13700000101 upward, so lookups by phone in
        // Store only find the member that this test created.
        String phone = "13700000101";
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.login_et_phone, phone);
        click(login, R.id.login_tv_obtain);
        // The code request runs asynchronously. The poll waits until LoginApi has recorded a code
        // for this phone, and that same code is then typed in.
        TestSupport.await(() -> LoginApi.codeFor(phone) != null);
        type(login, R.id.login_et_verification, LoginApi.codeFor(phone));
        click(login, R.id.login_tv_login);
        // On a first login the screen starts the first wizard step and finishes LoginActivity.
        // next both waits for the start and removes it from the shadow's list.
        assertEquals(UserInformationActivity1.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Store.first hands back the stored member map itself. The token that UserUtil saved has
        // to match the one written into that row.
        Map<String, Object> m = Store.first("member", "phone", phone);
        assertEquals(m.get("access_token"), UserUtil.getToken());
        assertEquals(phone, UserUtil.getUserInfo().getPhone());

        // Once the profile is complete the next login goes straight to the main screen.
        m.put("is_first_login", 1);
        // Setting is_first_login on the live map m changes the stored member directly, so this
        // second login sees a finished profile.
        LoginActivity again = open(LoginActivity.class, new Intent());
        type(again, R.id.login_et_phone, phone);
        click(again, R.id.login_tv_obtain);
        TestSupport.await(() -> LoginApi.codeFor(phone) != null);
        type(again, R.id.login_et_verification, LoginApi.codeFor(phone));
        click(again, R.id.login_tv_login);
        // The second login reads the same row, and the session token still has to equal the row's
        // current access_token.
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals(m.get("access_token"), UserUtil.getToken());
    }

    @Test
    public void phoneLoginChecksAgreementPhoneAndCode() {
        String phone = "13700000102";
        LoginActivity login = open(LoginActivity.class, new Intent());
        // A seven-digit number is refused with a toast at once, with no await, so the check does
        // not wait for a server reply.
        type(login, R.id.login_et_phone, "1370000");
        click(login, R.id.login_tv_obtain);
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, phone);
        click(login, R.id.login_tv_obtain);
        TestSupport.await(() -> LoginApi.codeFor(phone) != null);
        String code = LoginApi.codeFor(phone);

        // Dropping the first character makes the code one digit short, and it is refused with a
        // toast immediately.
        type(login, R.id.login_et_verification, code.substring(1));
        click(login, R.id.login_tv_login);
        assertEquals("请正确输入验证码", ShadowToast.getTextOfLatestToast());

        // A wrong code: the server's message is toasted (UserUtil.fail) and the screen stays.
        type(login, R.id.login_et_verification, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.login_tv_login);
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Unticked agreement: nothing is sent, so the code still works once ticked again.
        click(login, R.id.rl_agree_view);
        // The first click unticks the agreement row, and the hidden iv_agree shows that it is now
        // off.
        assertEquals(View.GONE, login.findViewById(R.id.iv_agree).getVisibility());
        type(login, R.id.login_et_verification, code);
        click(login, R.id.login_tv_login);
        assertEquals("勾选《用户协议》《隐私政策》后才可以登录", ShadowToast.getTextOfLatestToast());
        // Idling the looper and then finding no started activity proves the refused login started
        // no screen.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A second click ticks the agreement again. The real code was never sent while unticked,
        // so it still logs in.
        click(login, R.id.rl_agree_view);
        click(login, R.id.login_tv_login);
        assertEquals(UserInformationActivity1.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void wechatLoginUploadsAvatarAndAsksForPhone() throws Exception {
        // nanoTime gives a new openid on every run, so the WeChat login creates a fresh member row
        // instead of finding an old one.
        String openid = "wxopen" + System.nanoTime();
        // ApiServer.FILES serves the red PNG under this key, and the iconurl property points at
        // it, so downloading the avatar gets real image bytes.
        ApiServer.FILES.put("wxicon" + openid, png(Color.RED));
        System.setProperty("xs.wechat.openid", openid);
        System.setProperty("xs.wechat.unionid", "wxunion" + openid);
        System.setProperty("xs.wechat.name", "微信小明");
        System.setProperty("xs.wechat.gender", "男");
        System.setProperty("xs.wechat.iconurl", TestSupport.url() + "wxicon" + openid);
        // Logging out first means the token compared below can only have come from this WeChat
        // login.
        TestSupport.logout();
        LoginActivity login = open(LoginActivity.class, new Intent());
        // The WeChat path does not ask for the agreement tick.
        click(login, R.id.rl_agree_view);
        click(login, R.id.login_iv_weixin);
        Intent bind = next(login);
        assertEquals(BindingMobilePhoneActivity.class.getName(), bind.getComponent().getClassName());
        Map<String, Object> m = Store.first("member", "openid", openid);
        assertEquals("微信小明", m.get("nickname"));
        // The gender "男" is stored as sex 1. The missing phone is why the app moves on to the
        // binding screen.
        assertEquals(1, m.get("sex"));
        assertNull(m.get("phone"));
        assertEquals(m.get("access_token"), UserUtil.getToken());
        Bundle data = bind.getBundleExtra("data");
        // The bind screen receives the member's stored image key under "imageurl" in the "data"
        // bundle, together with the WeChat nickname.
        assertEquals(m.get("image"), data.getString("imageurl"));
        assertEquals("微信小明", data.getString("nickname"));
        // The avatar went through download, compression and upload: the image host serves it.
        byte[] served = new URL(TestSupport.url() + m.get("image")).openStream().readAllBytes();
        assertTrue(served.length > 0);
        // The five xs.wechat properties are cleared so that later tests do not pick up this WeChat
        // profile.
        for (String k : new String[]{"openid", "unionid", "name", "gender", "iconurl"}) {
            System.clearProperty("xs.wechat." + k);
        }
    }

    @Test
    public void bindPhoneThenWeChatProfileLeadsToWizard() {
        // wechatMember logs in through the API and saves the session, which leaves a member
        // without a phone, as a WeChat login does.
        MemberModel me = wechatMember("微信阿强");
        String phone = "13700000103";
        Bundle data = new Bundle();
        // The image key in this bundle is carried unchanged through to the second wizard step, as
        // checked further down.
        data.putString("imageurl", "wxkey" + me.getId());
        data.putString("nickname", "微信阿强");
        BindingMobilePhoneActivity bind = open(BindingMobilePhoneActivity.class, new Intent().putExtra("data", data));
        type(bind, R.id.et_mobile_phone, phone);
        click(bind, R.id.tv_get_code);
        // Bind codes are recorded per member id rather than per phone, so the poll keys on
        // me.getId().
        TestSupport.await(() -> LoginApi.bindCodeFor(me.getId()) != null);
        String code = LoginApi.bindCodeFor(me.getId());
        // The same "0000"/"1111" choice guarantees a wrong code. The server's toast shows it was
        // refused and nothing was bound.
        type(bind, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(bind, R.id.tv_binding);
        TestSupport.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(bind, R.id.et_code, code);
        click(bind, R.id.tv_binding);
        Intent info = next(bind);
        assertEquals(WeChatInformationActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(phone, Store.byId("member", me.getId()).get("phone"));

        // The started intent is reused to build WeChatInformationActivity, so its "data" bundle
        // arrives exactly as the bind screen sent it.
        WeChatInformationActivity wechat = open(WeChatInformationActivity.class, info);
        // The name field is prefilled from the bundle's nickname. The user's edit replaces it
        // before the data moves on.
        assertEquals("微信阿强", text(wechat, R.id.et_name));
        type(wechat, R.id.et_name, "阿强");
        click(wechat, R.id.tv_go);
        Intent step2 = next(wechat);
        assertEquals(UserInformationActivity2.class.getName(), step2.getComponent().getClassName());
        assertEquals("wxkey" + me.getId(), step2.getBundleExtra("data").getString("imageurl"));
        assertEquals("阿强", step2.getBundleExtra("data").getString("nickname"));

        // A phone that another member has is refused.
        wechatMember("微信阿伟");
        BindingMobilePhoneActivity other = open(BindingMobilePhoneActivity.class, new Intent());
        type(other, R.id.et_mobile_phone, phone);
        click(other, R.id.tv_get_code);
        TestSupport.await(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wizardSavesProfileAndFollows() throws Exception {
        String phone = "13700000104";
        // The wizard saves onto the member that TestSupport.login signs in, and that member is
        // read back from Store at the end.
        MemberModel me = TestSupport.login(phone);
        Map<String, Object> star = TestSupport.newMember("向导推荐");
        // Most followed, so first among the recommendations.
        for (int i = 0; i < 50; i++) {
            // Fifty follow rows from member ids -1 to -50, with i running from 0 to 49, give the
            // recommended member 50 followers.
            Store.insert("follow", Store.row("member_id", -1 - i, "to_member_id", star.get("id")));
        }

        // 1: avatar from the gallery, uploaded; nickname.
        UserInformationActivity1 step1 = open(UserInformationActivity1.class, new Intent());
        click(step1, R.id.iv_head);
        // Tapping the avatar starts an ACTION_PICK intent. The test answers it with a file Uri
        // instead of opening a gallery.
        Intent pick = shadowOf(step1).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A blue 40x40 PNG is written into the cache directory and returned as the picked image,
        // so the upload has real bytes to send.
        File photo = new File(step1.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(png(Color.BLUE));
        }
        shadowOf(step1).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        type(step1, R.id.et_name, "向导小王");
        // The click is repeated inside the poll. The step therefore moves on as soon as it
        // accepts, whatever the timing of the avatar upload.
        TestSupport.await(() -> {
            click(step1, R.id.tv_go);
            return shadowOf(step1).peekNextStartedActivity() != null;
        });
        Intent i2 = shadowOf(step1).getNextStartedActivity();
        String key = i2.getBundleExtra("data").getString("imageurl");
        // The "imageurl" handed to step 2 must be a key that ApiServer.FILES holds, which proves
        // the picked photo was uploaded.
        assertTrue(ApiServer.FILES.containsKey(key));

        // 2: height, weight and city from the pickers.
        UserInformationActivity2 step2 = open(UserInformationActivity2.class, i2);
        click(step2, R.id.tv_height);
        // Each pick confirms the open picker dialog. Row 45 of height is asserted as "175cm", row
        // 35 of weight is stored as "65", and city rows 2 and 1 give "深圳市".
        pick(45, -1);
        click(step2, R.id.tv_weight);
        pick(35, -1);
        click(step2, R.id.tv_city);
        pick(2, 1);
        assertEquals("175cm", text(step2, R.id.tv_height));
        assertEquals("深圳市", text(step2, R.id.tv_city));
        click(step2, R.id.tv_next);
        Intent i3 = next(step2);

        // 3 and 4: styles and scenes.
        UserInformationActivity3 step3 = open(UserInformationActivity3.class, i3);
        // Two style rows are clicked. Step 4 receives them as a JSON array string in the "styles"
        // extra, and the same two end up in the member's styles list.
        item(step3, R.id.recycler_view, 1).performClick();
        item(step3, R.id.recycler_view, 0).performClick();
        click(step3, R.id.tv_next);
        Intent i4 = next(step3);
        assertEquals("[\"新男\",\"潮男\"]", i4.getStringExtra("styles"));
        UserInformationActivity4 step4 = open(UserInformationActivity4.class, i4);
        // One scene row is chosen, and it is stored as the one-element list ["出游"].
        item(step4, R.id.recycler_view, 3).performClick();
        click(step4, R.id.tv_next);
        Intent i5 = next(step4);

        // 5: follow a recommended member, then finish.
        UserInformationActivity5 step5 = open(UserInformationActivity5.class, i5);
        // The recommendations load asynchronously. After the adapter has rows, idling the looper
        // lets them bind before item reads the first one.
        TestSupport.await(() -> ((RecyclerView) step5.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        View row = item(step5, R.id.recyclerView, 0);
        assertEquals("向导推荐", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.findViewById(R.id.tv_focus_on).performClick();
        // The row is fetched through item again on every poll, because the adapter may rebind it
        // when the follow reply updates the list.
        TestSupport.await(() -> "已关注".equals(((TextView) item(step5, R.id.recyclerView, 0).findViewById(R.id.tv_focus_on)).getText().toString()));
        click(step5, R.id.tv_go);
        assertEquals(MainActivity.class.getName(), next(step5).getComponent().getClassName());

        Map<String, Object> m = Store.byId("member", me.getId());
        // Height and weight come back as strings. is_first_login is compared through Store.same,
        // and the phone must survive the profile save.
        assertEquals("向导小王", m.get("nickname"));
        assertEquals(key, m.get("image"));
        assertEquals("175", m.get("height"));
        assertEquals("65", m.get("weight"));
        assertEquals("深圳市", m.get("city_name"));
        assertEquals(Arrays.asList("新男", "潮男"), m.get("styles"));
        assertEquals(Arrays.asList("出游"), m.get("scenes"));
        assertTrue(Store.same(1, m.get("is_first_login")));
        assertEquals(phone, m.get("phone"));
        // Exactly one follow row from this member to the recommended one must exist, so the single
        // tap sent a single follow.
        assertEquals(1, Store.where("follow", r -> Store.same(r.get("member_id"), me.getId())
                && Store.same(r.get("to_member_id"), star.get("id"))).size());
        // Finishing the wizard leaves UserUtil.getRegister true.
        assertTrue(UserUtil.getRegister());
    }

    @Test
    public void wizardStepsRefuseIncompleteAnswersButFollowsCanBeSkipped() {
        MemberModel me = TestSupport.login("13700000105");
        TestSupport.newMember("推荐甲");
        // Each step is opened on its own with an empty intent, so every refusal is checked apart
        // from the steps before it.
        UserInformationActivity1 step1 = open(UserInformationActivity1.class, new Intent());
        // A nickname without an avatar is refused with the "请完善资料" toast.
        type(step1, R.id.et_name, "没头像");
        click(step1, R.id.tv_go);
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        UserInformationActivity2 step2 = open(UserInformationActivity2.class, new Intent());
        click(step2, R.id.tv_height);
        // Choosing only a height, with no weight or city, gets the same refusal in step 2.
        pick(10, -1);
        click(step2, R.id.tv_next);
        assertEquals("请完善资料", ShadowToast.getTextOfLatestToast());
        UserInformationActivity3 step3 = open(UserInformationActivity3.class, new Intent());
        click(step3, R.id.tv_next);
        assertEquals("请至少选择一种", ShadowToast.getTextOfLatestToast());
        UserInformationActivity5 step5 = open(UserInformationActivity5.class, new Intent());
        // The member created above makes sure the recommendation list has a row. Going on with
        // nothing followed is still refused.
        TestSupport.await(() -> ((RecyclerView) step5.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        click(step5, R.id.tv_go);
        assertEquals("至少选择一个", ShadowToast.getTextOfLatestToast());
        // None of the refused steps started a screen.
        assertNull(shadowOf(step1).getNextStartedActivity());
        assertNull(shadowOf(step2).getNextStartedActivity());
        assertNull(shadowOf(step3).getNextStartedActivity());
        assertNull(shadowOf(step5).getNextStartedActivity());

        // Skipping the follows saves the profile and opens the main screen.
        click(step5, R.id.iv_delete);
        assertEquals(MainActivity.class.getName(), next(step5).getComponent().getClassName());
        assertTrue(Store.same(1, Store.byId("member", me.getId()).get("is_first_login")));
        assertTrue(Store.find("follow", "member_id", me.getId()).isEmpty());
    }

    @Test
    public void agreementPagesLoadAndTheirBridgeOpensBindPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_protocol);
        UserAgreementActivity protocol = open(UserAgreementActivity.class, next(login));
        // X5WebView wraps a WebView reached through getView. Its shadow records the URL the
        // agreement page loaded.
        WebView web = (WebView) ((X5WebView) protocol.findViewById(R.id.x5_web_view)).getView();
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(TestSupport.url() + "views/protocol.html", url);
        // The page is fetched from the test server directly, to check that it holds the agreement
        // text and the link calling android.appFunc('bindPhone').
        String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("用户协议") && html.contains("android.appFunc('bindPhone')"));
        // What the page's link calls.
        ((UserAgreementActivity.ContactWeb) shadowOf(web).getJavascriptInterface("android")).appFunc("bindPhone");
        assertEquals(EditFileActivity.class.getName(), next(protocol).getComponent().getClassName());

        // The same LoginActivity starts the agreement screen again, this time loading policy.html.
        click(login, R.id.tv_privacy_policy);
        UserAgreementActivity policy = open(UserAgreementActivity.class, next(login));
        WebView web2 = (WebView) ((X5WebView) policy.findViewById(R.id.x5_web_view)).getView();
        assertEquals(TestSupport.url() + "views/policy.html", shadowOf(web2).getLastLoadedUrl());
    }

    @Test
    public void guestContinuesWithoutUser() {
        // A session is created first, so the guest path can be seen clearing it.
        TestSupport.login("13700000106");
        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.tv_without_login);
        Intent main = next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Continuing as a guest empties the token to "" and removes the user info, while
        // LoginActivity stays open rather than finishing.
        assertEquals("", UserUtil.getToken());
        assertNull(UserUtil.getUserInfo());
        assertFalse(login.isFinishing());
        // The guest browses the home page.
        MainActivity home = open(MainActivity.class, main);
        // MainActivity shows its first page, the fragment tagged "page0", to the guest.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("page0").isVisible());
    }

    @Test
    public void sessionMessagesSendBackToLogin() {
        // Logged in again elsewhere: the old session's next call (the "me" page) opens login.
        String phone = "13700000107";
        TestSupport.login(phone);
        // These two posts log the same phone in again through the API, so the token the app holds
        // is no longer the current one for this member.
        TestSupport.post("api/login/vcode", null, "phone", phone);
        TestSupport.post("api/login/phoneCheck", null, "phone", phone, "code", LoginApi.codeFor(phone));
        // MainActivity opened on page 3 sends a request with the old token. The reply makes it
        // start LoginActivity and finish.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("page", 3));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(main.isFinishing());

        // An expired session on another screen does the same.
        UserUtil.saveToken("expired-" + System.nanoTime());
        BindingMobilePhoneActivity bind = open(BindingMobilePhoneActivity.class, new Intent());
        type(bind, R.id.et_mobile_phone, "13700000108");
        click(bind, R.id.tv_get_code);
        assertEquals(LoginActivity.class.getName(), next(bind).getComponent().getClassName());
        assertTrue(bind.isFinishing());
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the activity through create, start and resume. Idling then runs whatever it
        // posted, such as loads and permission checks.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Each opened activity is recorded so that its countdown Timer can be cancelled after the
        // test.
        OPENED.add(a);
        return a;
    }

    private static final java.util.List<Activity> OPENED = new java.util.ArrayList<>();

    /** The code countdown keeps ticking onto the main thread: stop it before the next test. */
    @org.junit.After
    public void stopCountdowns() throws Exception {
        for (Activity a : OPENED) {
            // Only the fields declared on the activity's own class are searched, so a Timer held
            // by a superclass is not cancelled.
            for (java.lang.reflect.Field f : a.getClass().getDeclaredFields()) {
                if (f.getType() == java.util.Timer.class) {
                    f.setAccessible(true);
                    java.util.Timer t = (java.util.Timer) f.get(a);
                    if (t != null) {
                        t.cancel();
                    }
                }
            }
        }
        OPENED.clear();
    }

    /** The next screen the activity starts, waiting for replies until it does. */
    static Intent next(Activity a) {
        // peek leaves the intent in place while polling. The following get removes it, so the next
        // call sees only later starts.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after the click runs handlers the click posted, for example toasts and dialog
        // updates, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    static View item(Activity a, int list, int position) {
        RecyclerView r = a.findViewById(list);
        // An exact 1080x1920 measure and layout make RecyclerView create holders for the rows that
        // fit. A row outside that area has no holder, so itemView would fail on null.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Chooses rows in the open picker (second column unless -1) and confirms. */
    static void pick(int row1, int row2) {
        // The picker is taken to be the most recently shown dialog, so pick must follow the click
        // that opens it.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView[] lists = new ListView[2];
        TextView[] confirm = new TextView[1];
        // find walks the dialog's views depth first. The first ListView goes into slot 0, later
        // ones into slot 1, and the confirm view is found by its text "确认".
        find(d.getWindow().getDecorView(), lists, confirm);
        // performItemClick gets a null view and uses the row index as both position and id, which
        // is all the picker's listener receives.
        lists[0].performItemClick(null, row1, row1);
        if (row2 >= 0) {
            lists[1].performItemClick(null, row2, row2);
        }
        confirm[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void find(View v, ListView[] lists, TextView[] confirm) {
        if (v instanceof ListView) {
            lists[lists[0] == null ? 0 : 1] = (ListView) v;
        } else if (v instanceof TextView && "确认".contentEquals(((TextView) v).getText())) {
            confirm[0] = (TextView) v;
        } else if (v instanceof ViewGroup) {
            // Children are visited in index order, which decides which ListView becomes the first
            // column and which the second.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), lists, confirm);
            }
        }
    }

    /** Logs in through WeChat at the stand-in, as LoginActivity keeps the session. */
    static MemberModel wechatMember(String name) {
        String openid = "wx-" + System.nanoTime();
        // The login is posted without a token. getData returns the parsed body, and the round trip
        // through Gson turns it into a MemberModel.
        Object ret = TestSupport.post("api/login/loginCheck", null, "openid", openid, "unionid", openid,
                "nickname", name, "image", "wxkey", "sex", "0").getData();
        Gson gson = new Gson();
        MemberModel m = gson.fromJson(gson.toJson(ret), MemberModel.class);
        // Saving the token and the user info gives the app the same session that a WeChat login
        // through LoginActivity would keep.
        UserUtil.saveToken(m.getAccess_token());
        UserUtil.saveUserInfo(m);
        return m;
    }

    static byte[] png(int color) {
        // A 40x40 ARGB_8888 bitmap is filled with one colour and compressed as PNG. PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
