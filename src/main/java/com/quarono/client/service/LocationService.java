/*
 * Gets one location fix on request and posts it on the event bus as an OnLocationChangeEvent. A
 * start command with "location_operate" set to 1 arms a flag, starts the location client and
 * schedules a 12-second timeout. Whichever comes first, the first fix or the timeout, cancels the
 * other path, unregisters the listener and stops the service. On timeout the event carries a null
 * location, so subscribers must handle null.
 */
package com.quarono.client.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.drivingassisstantHouse.library.common.NetworkStateService;
import com.growingio.android.sdk.agent.VdsAgent;
import com.mcxiaoke.bus.Bus;
import com.quarono.client.event.OnLocationChangeEvent;

/**
 * 定位服务。
 */
public class LocationService extends NetworkStateService {


    public MyLocationListenner myListener = new MyLocationListenner();
    LocationClient mLocClient;
    /**
     * Set only by a start request and cleared by the first fix, so only one location per request
     * is posted.
     */
    private boolean needSendLocation; //是否需要发送定位信息
    private final int TIMEOUT_LOCATION = 1;

    /**
     * Bound to the thread that creates the service, and receives the delayed timeout message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMEOUT_LOCATION) {
                sendLocationChangedBroad(null);
                destroyLocate();
            }
        }
    };

    @Override
    public void onNetworkChange(String info) {

    }

    @Override
    public void onNoNetwork() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initBaiduLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int form = intent.getIntExtra("location_operate", -1);
            switch (form) {
                case 1:
                    needSendLocation = true;
                    mLocClient.start();
                    Message message = handler.obtainMessage(TIMEOUT_LOCATION);
                    handler.sendMessageDelayed(message, 12 * 1000);
                    break;
            }
        }


        // START_STICKY lets the system restart the service after it is killed, passing a null
        // intent, which the check above handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mLocClient.stop();
        super.onDestroy();
    }

    private void destroyLocate() {
        mLocClient.unRegisterLocationListener(myListener);
        stopSelf();
    }

    private void sendLocationChangedBroad(BDLocation bdLocation) {
        Bus.getDefault().post(new OnLocationChangeEvent(bdLocation));
    }

    private void initBaiduLocation() {
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        // Registered once here; destroyLocate removes it again.
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true); //是否需要地址信息
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for updates every 1000 ms in bd09ll coordinates with address details, though the
        // listener stops after its first callback.
        option.setScanSpan(1000); //扫描间隔
        mLocClient.setLocOption(option);

    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            VdsAgent.onReceiveLocation(this, location);

            if (needSendLocation) {
                needSendLocation = false;
                // Removing the pending timeout keeps the handler from later posting a null
                // location after a real one.
                handler.removeMessages(TIMEOUT_LOCATION);
                //百度地图定位
                destroyLocate();
                stopSelf();
                sendLocationChangedBroad(location);
            } else {
                destroyLocate();
            }


        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }
}
