package com.solvovia.xs.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvovia.xs.app.utils.ACache;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.receiver.MyReceiver;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import io.realm.Realm;

/**
 * The application: server addresses, the session's chat state, the object cache and the push
 * alias. Every host can be pointed elsewhere by a setting (system property "xs.host.<host>", or
 * "xs.host" for all hosts); the values written here stay the defaults.
 */
public class MyApplication extends Application {
    public static MyApplication INSTANCE;

    public static String API_HOST = hostOf("http://api.app.example/");
    public static String IMG_HOST = hostOf("http://img.app.example/");
    public static String SHARE_MATCH = hostOf("http://app.example/views/share_match.html");
    public static String SHARE_MEMBER = hostOf("http://app.example/views/share_member.html");
    /*设备类型 2 安卓*/
    public static int DEVICE = 2;
    public static String TOKEN;

    /*聊天服务器登录后返回*/
    public static String IM_TOKEN;
    public static String CHAT_KEY;
    public static String UUID;
    public static boolean IS_CONNECT;
    /*有未读消息*/
    public static boolean NEW_MSG;

    private ACache constACache;

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        SharedPreferencesUtil.initInstance(this);
        Realm.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // MyReceiver installs the push click handler.
        sendBroadcast(new Intent(this, MyReceiver.class));
        /*注册推送，已登录用户的设备token交给服务器*/
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                if (UserUtil.isLogin()) {
                    HttpClient.getInstance().set_device_tokens(deviceToken, null);
                }
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public ACache getConstACache() {
        if (constACache == null) {
            constACache = new ACache(this, "const");
        }
        return constACache;
    }

    /*推送别名为会员id*/
    public static void setAlias(String alias, Context context) {
        PushAgent.getInstance(context).addAlias(alias, "member", null);
    }

    public static void delAlias(String alias, Context context) {
        PushAgent.getInstance(context).deleteAlias(alias, "member", null);
    }

    /**
     * A setting of this machine: the system property "xs." + name, or def.
     */
    public static String setting(String name, String def) {
        return System.getProperty("xs." + name, def);
    }

    /**
     * The url with its host (and port) replaced by the setting for that host, if any.
     */
    public static String hostOf(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return url;
        }
        String local = setting("host." + host, setting("host", null));
        return local == null ? url : uri.buildUpon().encodedAuthority(local).build().toString();
    }
}
