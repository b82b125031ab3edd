/*
 * Sets an activity's status bar to a color resource on API 21 and later; on older versions the
 * call does nothing.
 */
package com.quarono.client.util;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {

    /**
     * 修改状态栏颜色
     *
     * @param activity
     * @param colorId
     * @param needTranslucentStatus
     */
    public static void modifyStatusColor(Activity activity, @ColorRes int colorId, boolean needTranslucentStatus){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            //取消状态栏透明
            if(!needTranslucentStatus){
                // setStatusBarColor has no visible effect while FLAG_TRANSLUCENT_STATUS is set, so
                // passing true keeps translucency and the color may not show.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            //添加Flag把状态栏设为可绘制模式
            window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(activity.getResources().getColor(colorId));
        }
    }
}
