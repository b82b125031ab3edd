/*
 * Shows the full text of one message under a title bar. bindLayout builds the toolbar header from
 * the "title" intent extra and returns the layout. initParms writes the "info" extra into the
 * content view, so the view binding has to have run first. The back arrow is routed to onClick,
 * and the remaining lifecycle hooks do nothing.
 */
package com.quarono.client.ui.usercenter.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class MessageInfoActivity extends BaseTitleActivity implements View.OnClickListener {

    @Bind(R.id.tv_message_info_content)
    TextView tvMessageInfoContent;

    public MessageInfoActivity() {
        super();
    }

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, getIntent().getStringExtra("title"), 0, 0, 0, null);
        mTile.setNavigationBackListener(this);
        addActivityHeader(mTile);
        // The toolbar has to be set as the action bar first, so that getSupportActionBar on the
        // next line returns it.
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_message_info;
    }

    @Override
    public void initParms(Bundle parms) {
        tvMessageInfoContent.setText(getIntent().getStringExtra("info"));
    }

    @Override
    public void initView(View view) {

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
    public void handleMessage(android.os.Message msg) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Any click routed here, including the toolbar's back navigation, closes the screen the
        // same way the back key does.
        onBackPressed();
    }
}
