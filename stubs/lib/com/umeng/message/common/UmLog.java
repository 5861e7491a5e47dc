// Stand-in for the Umeng push SDK's UmLog: debug logging.
package com.umeng.message.common;

import android.util.Log;

public class UmLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
