/*
 * Builds every server URL from one host and port kept in SharedPreferencesUtil, and falls back to
 * the defaults below when nothing usable is saved. The static block fills the fields on first use
 * of the class. load() rebuilds them all in place, so code that copied a URL earlier keeps the old
 * value. Preferences are read only once CustomApplication has set its instance; before that the
 * defaults apply.
 */
package com.ixdezo.zjscapp;

import android.text.TextUtils;

import com.ixdezo.zjscapp.utils.SharedPreferencesUtil;

/**
 * Server addresses, built from the "address"/"port" that ui.TestActivity saves (loopback by default).
 */
public class AppConstant {

    public static String BASE_URL;
    public static String BASE_H5_URL;
    public static String BASE_WEBSOCKET_URL;
    public static String URL_ADD_FRIEND;
    public static String URL_USE_CONDITIAONS;
    public static String URL_USE_POLICY;
    public static String URL_FRIEND_CHAT;
    public static String URL_CIRCLE_CHAT;
    public static String INVITE_URL;

    static {
        load();
    }

    /**
     * Re-reads the saved address and port; call again after TestActivity stores new ones.
     */
    public static void load() {
        String address = "127.0.0.1";
        int port = 8080;
        if (CustomApplication.getApplication() != null) {
            String savedAddress = SharedPreferencesUtil.getInstance().get("address");
            String savedPort = SharedPreferencesUtil.getInstance().get("port");
            if (!TextUtils.isEmpty(savedAddress)) {
                address = savedAddress;
            }
            if (!TextUtils.isEmpty(savedPort)) {
                try {
                    // A saved port that is not a number, such as "80a", falls back to 8080 instead
                    // of failing.
                    port = Integer.parseInt(savedPort);
                } catch (NumberFormatException e) {
                    port = 8080;
                }
            }
        }
        BASE_URL = "http://" + address + ":" + port + "/";
        BASE_H5_URL = "http://" + address + ":" + port;
        // The socket listens one port above HTTP, so with port 8080 the socket URL uses 8081.
        BASE_WEBSOCKET_URL = "ws://" + address + ":" + (port + 1) + "/";
        URL_USE_CONDITIAONS = BASE_H5_URL + "/h5/agreement";
        URL_USE_POLICY = BASE_H5_URL + "/h5/policy";
        INVITE_URL = BASE_H5_URL + "/h5/invite?inviteCode=";
        URL_ADD_FRIEND = BASE_H5_URL + "/h5/addFriend?userId=";
        // These two hold only a path and the start of a query, with no host.
        URL_FRIEND_CHAT = "/h5/friendChat?friendId=";
        URL_CIRCLE_CHAT = "/h5/circleChat?circleId=";
    }
}
