// Stand-in for Umeng push (cannot run on a JVM: Android-only native libraries, Umeng's servers):
// handles a click on a push notification. A message whose after_open is "go_custom" goes to
// dealWithCustomAction; any other opens the app's launch screen.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler implements UHandler {

    @Override
    public void handleMessage(Context context, UMessage msg) {
        if (msg != null && UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
