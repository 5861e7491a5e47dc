/*
 * Collects share settings with chained setters and shares a web page to one Umeng platform in
 * doShare. Title, text and target URL are passed as set, and stay null if never set. An image is
 * added only when an icon resource was given.
 */
package com.ixdezo.zjscapp.utils;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Builds a web-page share for one platform through Umeng's ShareAction.
 */
public class ShareUtil {

    private final Activity activity;
    private final SHARE_MEDIA platform;
    private final UMShareListener listener;
    private String title;
    private String targetUrl;
    private String text;
    /**
     * A drawable resource id; 0, the default, means no image.
     */
    private int icon;

    public ShareUtil(Activity activity, SHARE_MEDIA platform, UMShareListener listener) {
        this.activity = activity;
        this.platform = platform;
        this.listener = listener;
    }

    public ShareUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareUtil setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareUtil setText(String text) {
        this.text = text;
        return this;
    }

    public ShareUtil setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public void doShare() {
        // The listener receives the platform's share callbacks. Null fields are passed to
        // ShareAction unchanged.
        ShareAction action = new ShareAction(activity).setPlatform(platform).setCallback(listener)
                .withTitle(title).withText(text).withTargetUrl(targetUrl);
        // An icon of 0 skips withMedia, so the share carries no picture.
        if (icon != 0) {
            action.withMedia(new UMImage(activity, icon));
        }
        action.share();
    }
}
