/*
 * Hosts the order list screen. It reads an optional integer from the intent, defaulting to 0, and
 * passes it under the same key to OrderListFragment, which it puts in the list container. The work
 * happens in initParms, and the other lifecycle hooks do nothing.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class OrderListActivity extends BaseTitleActivity {

    @Override
    public int bindLayout() {
        // Sets the title to the my-order string and shows an up arrow.
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.my_order), 0, 0, 0,
                null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        setSupportActionBar(mTitle.getToolbar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_my_order_form;
    }

    @Override
    public void initParms(Bundle parms) {
        Intent intent = getIntent();
        // Used when the intent or its extra is missing.
        int orderIndex = 0;
        if(intent != null && intent.hasExtra("com.quarono.client.KEY_INTENT_DATA")) {
            orderIndex = intent.getIntExtra("com.quarono.client.KEY_INTENT_DATA", 0);
        }
        Bundle args = new Bundle();
        args.putInt("com.quarono.client.KEY_INTENT_DATA", orderIndex);
        // The fragment is added in initParms, and initView adds nothing more. replace swaps out
        // any fragment already in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_order_list_container, Fragment.instantiate(this, OrderListFragment.class.getName(),args))
                .commit();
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
    public void handleMessage(Message msg) {

    }

}
