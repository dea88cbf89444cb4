// Stand-in for Umeng push (cannot run on a JVM: Android-only native libraries, Umeng's servers):
// one push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public static final String NOTIFICATION_GO_CUSTOM = "go_custom";
    public static final String NOTIFICATION_GO_APP = "go_app";

    public String msg_id;
    public String title;
    public String text;
    /** What a click does: "go_custom" (the app's own action) or "go_app". */
    public String after_open = NOTIFICATION_GO_APP;
    /** The app's own payload for a custom action. */
    public String custom;
    public Map<String, String> extra = new HashMap<>();

    public UMessage() {
    }

    /** A custom-action message carrying custom. */
    public UMessage(String custom) {
        this.custom = custom;
        this.after_open = NOTIFICATION_GO_CUSTOM;
    }

    @Override
    public String toString() {
        return "UMessage{msg_id=" + msg_id + ", title=" + title + ", text=" + text
                + ", after_open=" + after_open + ", custom=" + custom + ", extra=" + extra + "}";
    }
}
