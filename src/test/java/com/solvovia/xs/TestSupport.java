package com.solvovia.xs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.mine.MemberModel;

import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import standin.LoginApi;
import standin.Store;

/** Test helpers: the stand-in server, waiting for replies, members and matches to work with. */
public class TestSupport {
    public static String url() {
        return ApiServer.url();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** Runs the main looper for this long, so that replies and loads already on their way have come. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** Taps a view as a user can: once laid out, it must show (a word, a picture) and have a size. */
    public static void tap(android.view.View v) {
        ShadowLooper.idleMainLooper();
        org.junit.Assert.assertTrue("not shown", v.isShown());
        org.junit.Assert.assertTrue("no size: " + v, v.getWidth() > 0 && v.getHeight() > 0);
        boolean blank = v instanceof android.widget.TextView ? ((android.widget.TextView) v).length() == 0
                : v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() == null;
        org.junit.Assert.assertFalse("shows nothing: " + v, blank && v.getBackground() == null);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Posts a form to the stand-in API as the app does and returns the reply's envelope. */
    public static ResponseModel<Object> post(String path, String token, String... kv) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url() + path).openConnection();
            c.setDoOutput(true);
            if (token != null) {
                c.setRequestProperty("access-token", token);
            }
            StringBuilder body = new StringBuilder();
            for (int i = 0; i + 1 < kv.length; i += 2) {
                body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            String json = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, new TypeToken<ResponseModel<Object>>() {}.getType());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs in by phone and SMS code and keeps token and user as LoginActivity does. */
    public static MemberModel login(String phone) {
        post("api/login/vcode", null, "phone", phone);
        ResponseModel<Object> r = post("api/login/phoneCheck", null, "phone", phone, "code", LoginApi.codeFor(phone));
        Gson gson = new Gson();
        MemberModel m = gson.fromJson(gson.toJson(r.getData()), MemberModel.class);
        UserUtil.saveToken(m.getAccess_token());
        UserUtil.saveUserInfo(m);
        return m;
    }

    public static void logout() {
        UserUtil.cleanToken();
        UserUtil.cleanUserInfo();
    }

    /** Another member of the stand-in server, with its token. */
    public static Map<String, Object> newMember(String nickname) {
        return Store.insert("member", Store.row("nickname", nickname, "phone", "139" + (10000000 + Store.nextId("phone")),
                "access_token", java.util.UUID.randomUUID().toString(), "is_first_login", 1, "image", "avatar" + nickname));
    }

    /** A match published by a member, as the publish call stores it. */
    public static Map<String, Object> newMatch(Object memberId, String content, String... styles) {
        return Store.insert("match", Store.row("member_id", memberId, "title", "我的搭配", "content", content,
                "image", "cover" + System.nanoTime(), "images", java.util.Arrays.asList("img1", "img2"),
                "styles", java.util.Arrays.asList(styles), "scenes", java.util.Arrays.asList("日常"),
                "bodys", java.util.Arrays.asList("正常"), "tags", new java.util.ArrayList<>(), "custom_tags", new java.util.ArrayList<>(),
                "product", new java.util.ArrayList<>(), "height", 175, "weight", 65, "state", 1, "check_state", 1,
                "create_time", Store.now(), "update_time", Store.now()));
    }
}
