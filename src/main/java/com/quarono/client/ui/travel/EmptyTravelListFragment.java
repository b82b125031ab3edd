/*
 * Shows the "no trips yet" state for a logged-in user by reusing the no-login screen with its own
 * image, texts and action. The action button opens the order-bus screen for the app's current area
 * id.
 */
package com.quarono.client.ui.travel;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.util.SkipUtils;

/**
 * 该Fragment用于显示: 登录用户暂无行程
 */
public class EmptyTravelListFragment extends NoLoginTravelListFragment {

    @Override
    public void initView(View view) {
        // The parent's initView runs first, so the settings below replace whatever it applied to
        // these views.
        super.initView(view);

        ivLogo.setImageResource(R.drawable.trip_no);
        tvDesc.setText("您还没有行程");
        tvAction.setText("去添加行程");
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SkipUtils.toOrderBusActivity(mContext, QuaronoApp.getInstance().getAreaId());
            }
        });
    }
}
