/*
 * Shows an about screen. bindLayout builds a title bar with a back icon, adds it as the header and
 * returns the content layout. initParms wires back navigation to this activity, and initView
 * writes the app name and running version into the bound text view. The other lifecycle hooks do
 * nothing.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolsApp;
import com.quarono.client.R;
import com.quarono.client.view.title.BaseIconStyleTitle;

public class AboutActivity extends BaseTitleActivity {
    @Bind(R.id.app_name)
    TextView appName;
    BaseIconStyleTitle mTitle;

    @Override
    public int bindLayout() {
        // initParms dereferences mTitle, so this assignment must have happened before that call.
        mTitle = new BaseIconStyleTitle(this, "", "关于乐行", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);

        return R.layout.activity_about;
    }

    @Override
    public void initParms(Bundle parms) {
        mTitle.setNavigationBackListener(this);
    }

    @Override
    public void initView(View view) {
        // The version string from ToolsApp is appended after a "v" prefix.
        appName.setText("乐行v" + ToolsApp.getAppVersionStr(this));
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
