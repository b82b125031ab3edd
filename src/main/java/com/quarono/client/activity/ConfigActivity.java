/*
 * Lets the user edit the server base address and version, prefilled from the current Constant
 * values. On submit it saves the non-empty entries to shared preferences, reloads the URL config,
 * points the Retrofit client at the resulting base URL and closes the screen.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolSharedPre;
import com.quarono.client.R;
import com.quarono.client.config.Constant;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

public class ConfigActivity extends BaseTitleActivity {
    @Bind(R.id.et_server_address)
    EditText etServerAddress;
    @Bind(R.id.et_server_version)
    EditText etServerVersion;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, "配置服务器", 0, 0, 0, null);
        addActivityHeader(mTile);
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_config;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // The fields start with the address and version currently in Constant, so submitting
        // unchanged text stores those same values.
        etServerAddress.setText(Constant.URL.URL_BASE_AVAILABLE);
        etServerVersion.setText(Constant.URL.SERVICE_VISION);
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

    @OnClick(R.id.btn_submit)
    void submit() {
        String serverAddress = etServerAddress.getText().toString().trim();
        String serverVersion = etServerVersion.getText().toString().trim();

        ToolSharedPre toolSharedPre = new ToolSharedPre(this);
        // Blank fields are skipped, so clearing a field keeps the previously stored value instead
        // of erasing it.
        if (!TextUtils.isEmpty(serverAddress)) {
            toolSharedPre.saveStringToSp(Constant.KEY.SHARED_PREFER_URL_FILE, "serverAddress", serverAddress);
        }
        if (!TextUtils.isEmpty(serverVersion)) {
            toolSharedPre.saveStringToSp(Constant.KEY.SHARED_PREFER_URL_FILE, "serverVersion", serverVersion);
        }
        // The saves come first and initUrlConfig runs before Constant.URL.URL_BASE_URL_ is read,
        // so the client switches to the URL as set after that call.
        Constant.initUrlConfig(this);
        RetrofitApi.getInstance().updateBaseUrl(Constant.URL.URL_BASE_URL_);
        finish();
    }
}
