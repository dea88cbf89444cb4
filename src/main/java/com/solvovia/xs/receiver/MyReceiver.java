/*
 * On each broadcast it receives, this sets a click handler on the Umeng PushAgent for the given
 * context. Later taps on custom-action notifications then launch MainActivity with a "page" extra.
 * The broadcast's own action and extras do not change what it does.
 */
package com.solvovia.xs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.solvovia.xs.view.activity.MainActivity;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
        intent.getExtras();
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Clicking a custom-action push notification opens the main screen on page 2
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.e("dsadsasadas", uMessage.toString());
                Intent intent1 = new Intent(context,MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the handler's context need not be an
                // Activity, and starting an activity from a non-Activity context without it
                // throws.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.putExtra("page",2);
                context.startActivity(intent1);
            }
        });

    }

}
