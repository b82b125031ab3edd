/*
 * Shows a progress bar in the bus detail progress layout, styled with a gray clipped drawable and
 * fixed at 90. Only bindLayout and initParms do anything; the other lifecycle hooks are empty.
 */
package com.quarono.client.activity.presale;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;

/**
 * 预约详情
 */
public class PreSellTourDetailActivity extends BaseTitleActivity {

    /**
     * initParms uses this field, so it relies on binding having run before initParms.
     */
    @Bind(R.id.progress_sell)
    ProgressBar sellProgress;

    @Override
    public int bindLayout() {
        return R.layout.layout_bus_detail_progress;
    }

    @Override
    public void initParms(Bundle parms) {
        sellProgress.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_light_gray_clip_left));
        // With ProgressBar's default max of 100, 90 shows the bar nine-tenths filled.
        sellProgress.setProgress(90);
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
