/*
 * Listens for connectivity broadcasts and checks whether Wi-Fi or mobile data is connected. When
 * neither is connected, it posts the "event_no_net" UI event so the rest of the app can react.
 */
package com.ixdezo.zjscapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixdezo.zjscapp.utils.LogUtils;
import com.ixdezo.zjscapp.utils.UIEvent;

public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.i("网络状态发生变化");
        //获得ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取ConnectivityManager对象对应的NetworkInfo对象
        //获取WIFI连接的信息
        NetworkInfo wifiNetworkInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        //获取移动数据连接的信息
        NetworkInfo dataNetworkInfo = connMgr
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null NetworkInfo, for example on a device with no mobile radio, counts as not
        // connected, which keeps the isConnected calls from throwing.
        boolean wifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        boolean dataConnected = dataNetworkInfo != null && dataNetworkInfo.isConnected();
        // The three branches reduce to "Wi-Fi or data connected", and that case does nothing.
        if (wifiConnected && dataConnected || wifiConnected
                && !dataConnected || !wifiConnected
                && dataConnected) {

        } else {
            // Reached only when both flags are false.
            new UIEvent("event_no_net").post();
        }

    }

}
