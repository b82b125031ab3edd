/*
 * Builds a chooser with one row for each map package name in the given list, followed by a cancel
 * button. Tapping a row opens the destination in the matching map app. Each row's label is chosen
 * from its package name, and the click handler maps that label back to one of the static open
 * methods. Baidu gets the Baidu coordinate; AMap and Google both get the AMap coordinate. The
 * static helpers also work without the dialog.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.util.DialogUtli;

import java.io.File;
import java.util.ArrayList;

public class MapSelectDialog extends Dialog {

    private ArrayList<String> list;

    public MapSelectDialog(Context context, int theme, ArrayList<String> list, final LatLng baidu_lat_lng, final com.amap.api.maps2d.model.LatLng gaode_lat_lng, final String titleStr) {
        super(context, theme);
        this.list = list;
        // The content is built in the constructor, so the dialog can be shown as soon as it is
        // created.
        init(baidu_lat_lng, gaode_lat_lng, titleStr, list);
    }

    private void init(final LatLng baidu_lat_lng, final com.amap.api.maps2d.model.LatLng gaode_lat_lng, final String titleStr, final ArrayList<String> list) {
        getWindow();
        // Requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) QuaronoApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dvl = inflater.inflate(R.layout.pop_map, null);
        LinearLayout layout = (LinearLayout) dvl.findViewById(R.id.layout_pmap);
        final TextView canncel = (TextView) dvl.findViewById(R.id.bt_pmap);
        setContentView(dvl);
        // One LayoutParams object is shared by every row. ViewGroup.LayoutParams takes pixels, so
        // each row is 180 px tall whatever the screen density.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 180);
        for (int i = 0; i < list.size(); i++) {
            String str = list.get(i);
            final TextView tv = new TextView(getContext());
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(15);
            tv.setTextColor(getContext().getResources().getColor(R.color.sip_gray2));
            // An unrecognised package leaves name null. Its row shows no text, and tapping it only
            // closes the dialog.
            String name = null;
            if (str.equals("com.autonavi.minimap")) {
                name = "使用高德地图导航";
            } else if (str.equals("com.baidu.BaiduMap")) {
                name = "使用百度地图导航";
            } else if (str.equals("com.google.android.apps.maps")) {
                name = "使用谷歌地图导航";
            }
            tv.setText(name);
            layout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    tv.setTextColor(getContext().getResources().getColor(R.color.sip_red));
                    // The action is chosen by the row's text, so these labels must stay identical
                    // to the ones set above.
                    if (tv.getText().toString().equals("使用高德地图导航")) {
                        openGaoDeMap(gaode_lat_lng, titleStr, getContext());
                    } else if (tv.getText().toString().equals("使用百度地图导航")) {
                        openBaiduMap(baidu_lat_lng, titleStr, getContext());
                    } else if (tv.getText().toString().equals("使用谷歌地图导航")) {
                        openGoogleMap(gaode_lat_lng, titleStr, getContext());
                    }
                    dismiss();
                }
            });
        }
        canncel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Turns the cancel text red before closing, mirroring the row highlight.
                canncel.setTextColor(getContext().getResources().getColor(R.color.sip_red));
                dismiss();
            }
        });
        DialogUtli.windowDeploy(0, QuaronoApp.height, this);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 打开百度地图导航
     */
    public static void openBaiduMap(LatLng latLng, String describle, Context context) {
        try {
            Intent intent = Intent.getIntent("intent://map/marker?location="
                    + latLng.longitude + ","
                    + latLng.latitude + "&title="
                    + describle + "&content=&src=quarono#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图导航
     */
    public static void openGaoDeMap(com.amap.api.maps2d.model.LatLng latLng, String describle, Context context) {
        try {
            Intent intent = Intent.getIntent("androidamap://viewMap?sourceApplication=quarono"
                    + "&poiname=" + describle
                    + "&lat=" + latLng.latitude
                    + "&lon=" + latLng.longitude
                    + "&dev=0");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开谷歌地图导航
     */
    public static void openGoogleMap(com.amap.api.maps2d.model.LatLng latLng, String describle, Context context) {
        try {
            double sourceLatitude = latLng.latitude;
            double sourceLongitude = latLng.longitude;
            // The description is wrapped in parentheses after the coordinates. For example,
            // latitude 30.5, longitude 114.3 and name "Park" give q=30.5,114.3(Park).
            String Name = "(" + describle + ")";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://ditu.google.cn/maps?hl=zh&mrt=loc&q=" +
                    sourceLatitude + "," +
                    sourceLongitude + Name));

            intent.addFlags(0);
            // Pins the intent to the Google Maps activity by class name. If that activity is
            // missing, the exception is caught and logged.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a directory named after the package exists under /data/data.
     */
    public static boolean isInstallPackage(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }
}
