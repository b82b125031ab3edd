/*
 * Opens the detail screen for one order, taking its id and type from the intent. initView wraps
 * the id in a Bundle and replaces the container's content with a fragment chosen by the order
 * type. The other lifecycle hooks do nothing.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

/**
 * 类描述：订单详情
 */
public class OrderDetailsActivity extends BaseTitleActivity{

    //订单类型
    public static final String KEY_ORDER_TYPE = "com.quarono.client.KEY.KEY_ORDER_TYPE";
    //订单号
    public static final String KEY_ORDER_ID = "com.quarono.client.KEY.KEY_ORDER_ID";

    //订单ID
    private long orderId;
    //订单类型
    private String orderType;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this,getString(R.string.order_detail), 0, 0,
                0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_order_details;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.hasExtra(KEY_ORDER_ID)) {
                // The -1 default is never used because of the hasExtra check. With no extra,
                // orderId stays at 0.
                this.orderId = intent.getLongExtra(KEY_ORDER_ID, -1);
            }
            if(intent.hasExtra(KEY_ORDER_TYPE)) {
                // A missing type leaves orderType null.
                this.orderType = intent.getStringExtra(KEY_ORDER_TYPE);
            }
        }
    }

    @Override
    public void initView(View view) {
        Bundle args = new Bundle();
        // The id is passed as text, for example 1024 becomes "1024". A missing id becomes "0".
        args.putString("com.quarono.client.KEY_INTENT_DATA", String.valueOf(orderId));
        // Only QUARONO_PASS orders use the pass detail fragment. A null or any other type falls
        // back to the common fragment.
        if (TextUtils.equals(orderType, "QUARONO_PASS")) {
            // replace clears whatever the container held, so only one detail fragment is ever
            // shown there.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.group_order_detail_container, Fragment.instantiate(this, SMTPOrderDetailFragment.class.getName(), args))
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.group_order_detail_container, Fragment.instantiate(this, CommonOrderDetailFragment.class.getName(), args))
                    .commit();
        }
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
