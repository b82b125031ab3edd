// Stand-in for the Baidu location SDK (not served by any registry); not the real SDK.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The location device. There is no positioning here: the province of the fix comes from the
 * system property {@value #PROVINCE_PROPERTY}, which runs and tests set. Each {@link #start()}
 * reports one fix with that province to the registered listeners, shortly afterwards on the main
 * thread, unless {@link #stop()} comes first. With the property unset or empty no fix is reported.
 */
public class LocationClient {

    public static final String PROVINCE_PROPERTY = "quarono.location.province";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Kept as set; the stand-in reports one fix per start whatever the scan span. */
    private LocationClientOption option = new LocationClientOption();
    private boolean pending;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!pending) {
                return;
            }
            pending = false;
            String province = System.getProperty(PROVINCE_PROPERTY);
            if (!TextUtils.isEmpty(province)) {
                BDLocation location = new BDLocation(province);
                List<BDLocationListener> current;
                synchronized (listeners) {
                    current = new ArrayList<>(listeners);
                }
                // A listener may unregister itself or stop the client while being told.
                for (BDLocationListener listener : current) {
                    listener.onReceiveLocation(location);
                }
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (pending) {
            return;
        }
        pending = true;
        handler.post(report);
    }

    public void stop() {
        pending = false;
        handler.removeCallbacks(report);
    }
}
