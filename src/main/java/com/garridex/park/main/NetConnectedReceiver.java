/*
 * Shows a toast saying the network is disconnected whenever a connectivity-change broadcast
 * arrives and Constants.isNetworkConnected reports no connection. Broadcasts with any other action
 * are ignored.
 */
package com.garridex.park.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garridex.park.utils.Constants;

/**
 * 网络状态变化的广播，断网时提示
 */
public class NetConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && !Constants.isNetworkConnected(context)) {
            Constants.displayToast("网络连接已断开，请检查网络", context);
        }
    }
}
