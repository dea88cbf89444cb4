// Stand-in for Umeng share (not served on Maven Central; the share goes through the WeChat/QQ/
// Weibo apps, which are not here): share() records the share in ShareAction.last and reports
// onStart, then onResult, to the callback.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The last share made in this process, or null. */
    public static volatile ShareAction last;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        if (callback != null) {
            callback.onStart(platform);
        }
        if (platform == null || web == null) {
            if (callback != null) {
                callback.onError(platform, new IllegalArgumentException("no platform or no media"));
            }
            return;
        }
        last = this;
        if (callback != null) {
            callback.onResult(platform);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getWeb() {
        return web;
    }

    /** Shortcuts to the shared page's fields. */
    public String getUrl() {
        return web == null ? null : web.toUrl();
    }

    public String getTitle() {
        return web == null ? null : web.getTitle();
    }

    @Override
    public String toString() {
        return "ShareAction{platform=" + platform + ", web=" + web + "}";
    }
}
