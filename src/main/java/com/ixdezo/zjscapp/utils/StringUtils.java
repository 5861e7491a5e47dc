/*
 * Builds chat message text, conversation keys and adapter view types.
 */
package com.ixdezo.zjscapp.utils;

import android.text.TextUtils;

/**
 * Text helpers for chat messages.
 */
public class StringUtils {

    public static String htmlRemoveTag(String html) {
        if (html == null) {
            return "";
        }
        // Tags are stripped before entities are decoded, so "&lt;b&gt;" becomes the text "<b>" and
        // is kept. &amp; is decoded last, so "&amp;lt;" becomes "&lt;", not "<".
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * Conversation key: type ("3" friend, "5" circle, "15" topic) and target id, e.g. "3&u1".
     */
    public static String getMessageUnqueId(String type, String id) {
        return type + "&" + id;
    }

    /**
     * ConversationAdapter view type: 1/2 text, 3/4 image, 5/6 file; odd = received, even = sent by me.
     */
    public static int getMessageType(String contentType, String senderId) {
        int base;
        if (String.valueOf(Config.MSG_TYPE_IMAGE).equals(contentType)) {
            base = 3;
        } else if (String.valueOf(Config.MSG_TYPE_FILE).equals(contentType)) {
            base = 5;
        } else {
            base = 1;
        }
        // Example: an image message whose sender is the current user gives 3 + 1 = 4. The same
        // message from anyone else gives 3. Unknown content types count as text.
        return TextUtils.equals(senderId, Config.getUserId()) ? base + 1 : base;
    }
}
