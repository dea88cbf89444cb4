// Stand-in for Umeng share / third-party sign-in (not served on Maven Central; sign-in goes
// through the WeChat app and Umeng's servers, which are not here). getPlatformInfo answers with a
// test profile read from system properties xs.<p>.openid, unionid, name, iconurl, gender and
// optionally uid, access_token, where <p> is "wechat" for WEIXIN / WEIXIN_CIRCLE, "qq" for QQ /
// QZONE, "sina" for SINA. Without an openid configured it reports onError. Results arrive on the
// main thread after onStart.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        final Map<String, String> profile = profile(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException("no test profile for " + platform + " (set xs." + key(platform) + ".openid)"));
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, profile);
                }
            }
        });
    }

    /** Forgets the sign-in; always succeeds. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, ACTION_DELETE, new HashMap<String, String>());
            }
        });
    }

    /** Results come back without a round trip through another app, so there is nothing to do. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String key(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            return "qq";
        }
        if (platform == SHARE_MEDIA.SINA) {
            return "sina";
        }
        return "wechat";
    }

    private static Map<String, String> profile(SHARE_MEDIA platform) {
        String p = "xs." + key(platform) + ".";
        String openid = System.getProperty(p + "openid");
        if (openid == null || openid.isEmpty()) {
            return null;
        }
        String unionid = System.getProperty(p + "unionid", openid);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openid);
        data.put("unionid", unionid);
        data.put("uid", System.getProperty(p + "uid", unionid));
        data.put("name", System.getProperty(p + "name", ""));
        data.put("iconurl", System.getProperty(p + "iconurl", ""));
        data.put("gender", System.getProperty(p + "gender", ""));
        data.put("access_token", System.getProperty(p + "access_token", "test-token-" + openid));
        data.put("refresh_token", "test-refresh-" + openid);
        data.put("expires_in", "7200");
        return data;
    }
}
