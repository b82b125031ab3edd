/*
 * Shows one destination on a Baidu map and hands it to an installed navigation app on request.
 * initView sets things up in order: initMap must run first because it sets mBaiduMap, which the
 * later steps draw on. initOther then reads the point, title and address from the launching intent
 * into fields that the marker, info window, header and navigation all read. A tap on the info
 * window reaches onInfoWindowClick, which runs actionNavi to pick among the Gaode, Baidu and
 * Google map apps.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.amap.api.maps2d.CoordinateConverter;
import com.amap.api.maps2d.model.LatLng;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.view.dialog.MapSelectDialog;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

import java.util.ArrayList;

public class BDMapActivity extends BaseTitleActivity implements InfoWindow.OnInfoWindowClickListener{
    @Bind(R.id.map)
    MapView mMapView;
    /**
     * Set in initMap and null until initView runs, so every map call must come after it.
     */
    BaiduMap mBaiduMap;

    /**
     * Destination in Baidu coordinates; it anchors the marker and info window and is the point
     * sent to the Baidu app.
     */
    private com.baidu.mapapi.model.LatLng mEndPoint;
    //转换成高德地图
    private LatLng gaode_mEndPoint;
    /**
     * Intent "title", or "" when missing; it is shown in the header and the info window and is
     * passed to the navigation apps.
     */
    private String titleStr;
    /**
     * 定位中间值
     */
    private String address;

    @Override
    public int bindLayout() {
        return R.layout.activity_baidu_map_activty;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        //初始化地图
        initMap();
        //初始化定位点
        initOther();
        // Must follow initOther, which fills mEndPoint, address and titleStr that the marker and
        // info window read.
        showMarker(mEndPoint);

        //初始化标题
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, titleStr, 0, 0, 0, null);
        // The header is built after initOther because titleStr is only read from the intent there.
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 控制地图的缩放程度
     */
    private void initMap() {
        mBaiduMap = mMapView.getMap();
        // Starting zoom only: moveToPoint in initOther then animates to zoom 18 on the
        // destination.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);
    }


    private void initOther() {
        Intent intent = getIntent();
        String latitude = intent.getStringExtra("latitude");
        String longitude = intent.getStringExtra("longitude");
        titleStr = intent.getStringExtra("title");
        address = intent.getStringExtra("address");
        //做空判断
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "";
        }
        if (TextUtils.isEmpty(address)) {
            address = "";
        }

        // A missing or empty coordinate stays 0, so an intent without either extra puts the point
        // at 0,0; a non-numeric string makes Double.valueOf throw NumberFormatException, which is
        // not caught here.
        double lati = 0;
        double logi = 0;
        if (!TextUtils.isEmpty(latitude)) {
            lati = Double.valueOf(latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            logi = Double.valueOf(longitude);
        }

        com.baidu.mapapi.model.LatLng mInitLat = new com.baidu.mapapi.model.LatLng(lati, logi);
        //百度坐标转换成高德坐标
        BaiduToGaode(mInitLat);

        // mEndPoint keeps the unconverted Baidu point; only gaode_mEndPoint holds the converted
        // copy.
        mEndPoint = mInitLat;
        moveToPoint(mEndPoint);
    }


    /**
     * 百度坐标系 (BD - 09) 与 国测局坐标系 (GCJ - 02)的转换
     * 即 百度 转 谷歌、高德
     *
     * @param desLatLng
     */
    private void BaiduToGaode(com.baidu.mapapi.model.LatLng desLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.BAIDU);
        // The Baidu latitude and longitude are copied into an AMap LatLng because the AMap
        // converter accepts only its own type.
        LatLng gaodeLatLng = new LatLng(desLatLng.latitude, desLatLng.longitude);
        converter.coord(gaodeLatLng);
        // The GCJ-02 result is what actionNavi passes to the Gaode and Google apps.
        gaode_mEndPoint = converter.convert();
    }

    /**
     * Centers the camera on the point at zoom 18 with an animation rather than a jump.
     */
    private void moveToPoint(com.baidu.mapapi.model.LatLng latLng) {
        //定义Maker坐标点
        MapStatus.Builder builder = new MapStatus.Builder();
        //设置缩放中心点；缩放比例；
        builder.target(latLng).zoom(18.0f);

        //给地图设置状态
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Adds one fixed, non-draggable marker at zIndex 5, titled with the address, then opens the
     * info window over mEndPoint.
     */
    private void showMarker(com.baidu.mapapi.model.LatLng latLng) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.map_location);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap)
                .zIndex(5)
                .draggable(false)//true支持拖拽
                .title(address);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        // Returning false leaves the marker click unconsumed, so nothing extra happens on a marker
        // tap.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });
        showInfoWindow();
    }

    private void showInfoWindow() {
        // Inflated with no parent because the view is only rendered into a bitmap by fromView,
        // never attached.
        View view = getLayoutInflater().inflate(R.layout.map_info_window, null);
        String title = titleStr;
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_map_title);
        tvTitle.setText(title);
        // Anchored at mEndPoint and shifted -90 on the y axis; this activity is the click
        // listener, so a tap calls onInfoWindowClick.
        InfoWindow mInfoWindow = new InfoWindow(
                BitmapDescriptorFactory.fromView(view), mEndPoint, -90,
                this);

        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private void actionNavi() {
        // Installed apps are collected in fixed order: Gaode, then Baidu, then Google.
        ArrayList<String> list = new ArrayList<>();
        if (MapSelectDialog.isInstallPackage("com.autonavi.minimap")) {
            list.add("com.autonavi.minimap");
        }
        if (MapSelectDialog.isInstallPackage("com.baidu.BaiduMap")) {
            list.add("com.baidu.BaiduMap");
        }
        if (MapSelectDialog.isInstallPackage("com.google.android.apps.maps")) {
            list.add("com.google.android.apps.maps");
        }

        // No app shows a toast, one app opens directly, and two or more open a dialog given both
        // coordinate forms. Example: with only Baidu installed, list is ["com.baidu.BaiduMap"] and
        // openBaiduMap gets the BD-09 mEndPoint; with only Google installed, openGoogleMap gets
        // the GCJ-02 gaode_mEndPoint.
        if (list.size() == 0) {
            ToolToast.showShort(this, "未发现地图应用哟~~");
        } else if (list.size() == 1) {
            if (list.get(0).equals("com.autonavi.minimap")) {
                MapSelectDialog.openGaoDeMap(gaode_mEndPoint, titleStr, this);
            } else if (list.get(0).equals("com.baidu.BaiduMap")) {
                MapSelectDialog.openBaiduMap(mEndPoint, titleStr, this);
            } else if (list.get(0).equals("com.google.android.apps.maps")) {
                MapSelectDialog.openGoogleMap(gaode_mEndPoint, titleStr, this);
            }
        } else {
            MapSelectDialog mapSelectDialog = new MapSelectDialog(this, R.style.Dialog_FS,
                    list, mEndPoint, gaode_mEndPoint, titleStr);
            mapSelectDialog.show();
        }
    }

    @Override
    public void onInfoWindowClick() {
        actionNavi();
    }

    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // The MapView is destroyed together with the activity.
        mMapView.onDestroy();
    }

    @Override
    public void handleMessage(Message msg) {

    }
}
