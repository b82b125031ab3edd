/*
 * Hosts TravelNodeDetailFragment under a title bar with a back button. initParms reads the record
 * and source ids from the intent, and initView passes both to a new fragment under the same keys,
 * placing it in the layout_travel_nodes_detail container. The activity itself loads no data, and
 * its other lifecycle hooks are empty.
 */
package com.quarono.client.ui.travel;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

/**
 * 行程节点详情页面
 */
public class TravelNodeDetailActivity extends BaseTitleActivity {

    private long recordId;
    private long sourceId;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, getString(R.string.travel_detail), 0, 0, 0, null);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);
        return R.layout.activity_travel_node_details;
    }

    @Override
    public void initParms(Bundle parms) {
        recordId = parms.getLong("com.quarono.client.KEY_INTENT_DATA", -1);
        // sourceId is -1 when absent; the fragment attaches it to outgoing intents only when it is
        // positive.
        sourceId = parms.getLong("sourceId", -1);
    }

    @Override
    public void initView(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.quarono.client.KEY_INTENT_DATA", recordId);
        bundle.putLong("sourceId", sourceId);
        // replace swaps out any fragment already in the container, so only one detail fragment is
        // shown.
        getFragmentManager().beginTransaction().replace(R.id.layout_travel_nodes_detail, Fragment.instantiate(this, TravelNodeDetailFragment.class.getName(), bundle)).commit();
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
