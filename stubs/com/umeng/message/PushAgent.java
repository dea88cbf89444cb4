// Stand-in for Umeng push (cannot run on a JVM: Android-only native libraries, Umeng's servers):
// one agent per process that keeps the notification click handler and the aliases in memory,
// and makes this device's token when the app registers.
// Nothing is pushed; a test or host delivers a click with
// PushAgent.getInstance(ctx).getNotificationClickHandler().handleMessage(ctx, new UMessage("...")).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private UHandler notificationClickHandler;
    /** alias type -> alias. */
    private final Map<String, String> aliases = new HashMap<>();

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }

    public synchronized UHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /** Registers the device; the callback gets its token on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    /** Sets the alias of this type (one alias per type); the callback, if any, runs on the main thread. */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        synchronized (this) {
            aliases.put(aliasType, alias);
        }
        answer(callback, true, "alias " + aliasType + "=" + alias + " added");
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        boolean removed;
        synchronized (this) {
            removed = alias != null && alias.equals(aliases.get(aliasType));
            if (removed) {
                aliases.remove(aliasType);
            }
        }
        answer(callback, removed, removed ? "alias " + aliasType + "=" + alias + " deleted" : "no such alias");
    }

    /** The alias of this type now set, or null. */
    public synchronized String getAlias(String aliasType) {
        return aliases.get(aliasType);
    }

    private static void answer(final UTrack.ICallBack callback, final boolean ok, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(ok, message);
            }
        });
    }
}
