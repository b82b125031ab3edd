/*
 * Decides whether the new-feature guide should show and records that it has, using the simple_tour
 * shared-preferences store keyed by the app version string.
 */
package com.quarono.client.util.guide;

import android.content.Context;
import android.text.TextUtils;

import com.drivingassisstantHouse.library.tools.ToolSharedPre;
import com.drivingassisstantHouse.library.tools.ToolsApp;
import com.quarono.client.inter.UserGuideInterface;

/**
 新功能引导的工具Imp
 */
public class UserGuideImp implements UserGuideInterface{

    private Context mContext;

    public UserGuideImp(Context context){
        mContext=context;
    }
    @Override
    public boolean isNeedGoUserGuide() {
        ToolSharedPre sp=new ToolSharedPre(mContext);
        String oldVersion = sp.getStringFromSp("simple_tour","version");
        String v= ToolsApp.getAppVersionStr(mContext);
        boolean isHasLanucher=sp.getBooleanFromSp("simple_tour",v);
        // True only when no version was ever saved and the current version's flag is unset; once
        // doSaveSthToSp runs, the stored version keeps this false even after the app version
        // changes.
        return !isHasLanucher&&TextUtils.isEmpty(oldVersion);
    }

    @Override
    public void doSaveSthToSp() {
        ToolSharedPre sp=new ToolSharedPre(mContext);
        String v= ToolsApp.getAppVersionStr(mContext);
        sp.saveStringToSp("simple_tour", "version", v);
        sp.saveBooleanToSp("simple_tour",v,true);
    }
}
