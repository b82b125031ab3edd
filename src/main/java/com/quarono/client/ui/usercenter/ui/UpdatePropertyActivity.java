/*
 * Edits one profile value whose key, current value, hint and title arrive as Intent extras.
 * initParms copies the extras into fields. initView displays them and limits input length for
 * nickName and email. The title's save action runs saveInfo, which validates the trimmed text and
 * passes key and value to QuaronoApp.updateProfile. The screen registers on the default bus in
 * bindLayout, unregisters in destroy, and closes when a UserChangeEvent arrives.
 */
package com.quarono.client.ui.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.event.UserChangeEvent;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

/**
 * 类描述：修改个人资料
 */
public class UpdatePropertyActivity extends BaseTitleActivity {
    /**
     * Each key is the class name with a suffix appended, so it stays distinct from other extras;
     * callers must fill the Intent with these constants.
     */
    public static final String PROPERTY_NAME = UpdatePropertyActivity.class.getName().concat("propertyName");
    public static final String PROPERTY_VALUE = UpdatePropertyActivity.class.getName().concat("propertyValue");
    public static final String PROPERTY_HINT = UpdatePropertyActivity.class.getName().concat("propertyHint");
    public static final String PROPERTY_TITLE = UpdatePropertyActivity.class.getName().concat("propertyTitle");
    @Bind(R.id.et_property)
    EditText etProperty;
    @Bind(R.id.tv_property_desc)
    TextView tvPropertyDesc;
    @Bind(R.id.tv_save)
    TextView tvSave;
    // 清除所填信息的按钮
    @Bind(R.id.iv_clear_search)
    ImageView clearImgView;
    /**
     * Each stays null when its extra is absent; propertyName picks the length rules, and only
     * "nickName" and "email" get special handling.
     */
    private String propertyName;
    private String propertyValue;
    private String propertyHint;
    private String propertyTitle;
    private BaseTextStyleActivityTitle mTitle;

    @Override
    public int bindLayout() {
        // The save text and listener make the title's right-hand button the trigger for saveInfo;
        // tvSave gets no save listener here.
        mTitle = new BaseTextStyleActivityTitle(this, "", 0, 0, R.string.save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
        mTitle.barRight2.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Paired with unregister in destroy; without this registration onMainUserChangeEvent is
        // never called.
        Bus.getDefault().register(this);
        return R.layout.activity_update_property;
    }

    /**
     * Reads the fields filled by initParms, so those must already hold the extras when this runs.
     */
    @Override
    public void initView(View view) {
        mTitle.setCustomerTitleText(propertyTitle);
        tvPropertyDesc.setText(propertyHint);
        ViewUtils.SetTouchView(tvSave);
        etProperty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = etProperty.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    clearImgView.setVisibility(View.GONE);
                } else {
                    clearImgView.setVisibility(View.VISIBLE);
                }
            }
        });
        // The watcher is attached first, so setting the initial value already decides whether the
        // clear icon is shown.
        etProperty.setText(propertyValue);
        // setFilters limits later edits and does not shorten text already set, so a longer initial
        // value can remain; saveInfo checks the length again.
        if (TextUtils.equals(propertyName, "nickName")) {
            etProperty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else if (TextUtils.equals(propertyName, "email")) {
            etProperty.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        }
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(PROPERTY_NAME)) {
                propertyName = intent.getStringExtra(PROPERTY_NAME);
            }
            if (intent.hasExtra(PROPERTY_HINT)) {
                propertyHint = intent.getStringExtra(PROPERTY_HINT);
            }
            if (intent.hasExtra(PROPERTY_TITLE)) {
                propertyTitle = intent.getStringExtra(PROPERTY_TITLE);
            }
            if (intent.hasExtra(PROPERTY_VALUE)) {
                propertyValue = intent.getStringExtra(PROPERTY_VALUE);
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Checks run on the trimmed text, so "  bob  " is saved as "bob". Empty text is rejected, and
     * a nickName over 16 characters is rejected. An email must be at most 40 characters and match
     * the EMAIL pattern. Other keys go straight to updateProfile, and the screen is not closed
     * here.
     */
    void saveInfo() {
        String value = etProperty.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToolToast.showShort("请填写内容！");
        } else if (TextUtils.equals(propertyName, "nickName") && value.length() > 16) {
            ToolToast.showShort("昵称应是1~16个字");
        } else {
            if (TextUtils.equals(propertyName, "email")) {
                if (value.length() > 40) {
                    ToolToast.showShort("邮箱不能超过40个字符");
                    return;
                } else {
                    if (!ToolRegex.regexk(value, ToolRegex.StringType.EMAIL)) {
                        ToolToast.showShort("请填写正确的邮箱格式");
                        return;
                    }
                }
            }
            QuaronoApp.getInstance().updateProfile(propertyName, value, this);
        }
    }

    //清除所填信息
    @OnClick(R.id.iv_clear_search)
    public void clearEdt() {
        // Emptying the text fires the watcher, which hides the clear icon.
        etProperty.setText("");
    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        Bus.getDefault().unregister(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    /**
     * Any UserChangeEvent on the default bus closes this screen, whatever posted it.
     */
    @BusReceiver
    public void onMainUserChangeEvent(UserChangeEvent onUpdateInfoEvent) {
        onBackPressed();
    }
}
