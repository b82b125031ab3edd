// Stands in for the unpublished library com.drivingassisstantHouse.library (network watching service).
package com.drivingassisstantHouse.library.common;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

/**
 * Service that watches connectivity while it runs: every connectivity broadcast (including the
 * sticky one delivered on registration) calls {@link #onNetworkChange(String)} with the active
 * network's type name when a network is connected, and {@link #onNoNetwork()} otherwise.
 */
public abstract class NetworkStateService extends Service {

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                onNetworkChange(info.getTypeName());
            } else {
                onNoNetwork();
            }
        }
    };

    private boolean registered;

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    @Override
    public void onDestroy() {
        if (registered) {
            unregisterReceiver(mReceiver);
            registered = false;
        }
        super.onDestroy();
    }

    /** The service is started, not bound. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * @param info type name of the connected network, e.g. "WIFI" or "MOBILE"
     */
    public abstract void onNetworkChange(String info);

    /** No network is connected. */
    public abstract void onNoNetwork();
}
