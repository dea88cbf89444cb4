// Stand-in for Umeng push (its AAR needs Android-only native libraries and Umeng's servers, so it
// cannot run on a JVM): the callback type of PushAgent's alias calls.
package com.umeng.message;

public class UTrack {
    private UTrack() {
    }

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
