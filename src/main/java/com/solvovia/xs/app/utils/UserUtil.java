package com.solvovia.xs.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;

public class UserUtil {
    public static String TOKEN;


    public static void saveToken(String token) {
        TOKEN = token;
        SharedPreferencesUtil.getInstance().saveString("token", token);
    }

    /**
     * When TOKEN is empty, the stored token is read but not written back to TOKEN.
     */
    public static String getToken() {
        if (StringUtil.isEmpty(TOKEN))
            return SharedPreferencesUtil.getInstance().getString("token", "");
        return TOKEN;
    }

    public static void cleanToken() {
        TOKEN = null;
        SharedPreferencesUtil.getInstance().remove("token");
    }

    public static void saveUserInfo(MemberModel userInfo) {
        cleanUserInfo();
        // cached for 30 days, in seconds
        MyApplication.INSTANCE.getConstACache().put("member", userInfo, 30 * 24 * 60 * 60);
    }

    public static MemberModel getUserInfo(){
        return (MemberModel) MyApplication.INSTANCE.getConstACache().getAsObject("member");
    }



    /**
     * Checks only the stored token, never TOKEN.
     */
    public static boolean isLogin() {
        return !StringUtil.isEmpty(SharedPreferencesUtil.getInstance().getString("token", ""));
    }

    public static void cleanUserInfo() {
        MyApplication.INSTANCE.getConstACache().remove("member");
    }

    public static void setRegister(boolean value){
        MyApplication.INSTANCE.getConstACache().remove("register");
        SharedPreferencesUtil.getInstance().saveBoolean("register",value);
    }

    public static boolean getRegister(){
        return SharedPreferencesUtil.getInstance().getBoolean("register",false);
    }

    /**
     * When cached user info exists, its id is read for delAlias before the token and info
     * are cleared.
     */
    public static void logout(Context context) {
        MemberModel userInfo = getUserInfo();
        if (userInfo != null)
            MyApplication.delAlias(userInfo.getId() + "", context);
        cleanToken();
        cleanUserInfo();
    }

    /**
     * Only these two exact messages open the login screen and finish the screen that asked. A
     * fragment that has already left passes a null context, and then there is no screen to leave.
     */
    public static void fail(Context context, String message) {
        if (message.equals("您的账号在另一台设备上登录") || message.equals("登录超时，请重新登录")) {
            if (context != null) {
                context.startActivity(new Intent(context, LoginActivity.class));
                ((Activity) context).finish();
            }
        } else {
            ToastUtil.show(message);
        }
    }
}
