// Stand-in for Umeng push (cannot run on a JVM: Android-only native libraries, Umeng's servers):
// the callback of PushAgent's register call.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
