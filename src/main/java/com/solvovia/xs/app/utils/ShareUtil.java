package com.solvovia.xs.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link card (title, description, thumbnail) through Umeng share.
 */
public class ShareUtil {

    /**
     * Shares url to platform as a link titled title, described by content, with the picture at
     * imageUrl as thumbnail (none when imageUrl is empty). context must be an Activity; for any
     * other context the listener gets onError at once.
     */
    public static void share(SHARE_MEDIA platform, Context context, String title, String content,
                             String imageUrl, String url, UMShareListener listener) {
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onError(platform, new IllegalArgumentException("sharing needs an Activity"));
            }
            return;
        }
        Activity activity = (Activity) context;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**
     * Same link card as share, to WeChat Moments (WEIXIN_CIRCLE).
     */
    public static void shareToPengyouquan(Context context, String title, String content,
                                          String imageUrl, String url, UMShareListener listener) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, context, title, content, imageUrl, url, listener);
    }
}
