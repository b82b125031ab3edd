/*
 * Shows an error screen under a titled header, and uses an error code passed in the launch bundle
 * to decide whether the second error layout is visible. initView depends on initParms having
 * stored the code first. The code is checked only once, when the view is built.
 */
package com.quarono.client.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.quarono.client.R;
import com.quarono.client.util.ErrorUtil;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

public class ErrorActivity extends BaseTitleActivity {

    @Bind(R.id.errorStateImageView)
    ImageView errorStateImageView;
    @Bind(R.id.errorStateTitleTextView)
    TextView errorStateTitleTextView;
    @Bind(R.id.errorStateContentTextView)
    TextView errorStateContentTextView;
    @Bind(R.id.errorStateButton)
    Button errorStateButton;
    @Bind(R.id.errorStateLayout1)
    LinearLayout errorStateLayout1;
    @Bind(R.id.tv_top_text)
    TextView tvTopText;
    @Bind(R.id.errorStateImageView2)
    ImageView errorStateImageView2;
    @Bind(R.id.errorStateLayout2)
    LinearLayout errorStateLayout2;
    @Bind(R.id.errorViewRelativeLayout)
    FrameLayout errorViewRelativeLayout;

    private String errorCode;

    @Override
    public int bindLayout() {
        return R.layout.activity_error;
    }

    @Override
    public void initParms(Bundle parms) {
        // errorCode is null when the key is absent, and it is then passed to the ErrorUtil checks
        // as it is.
        errorCode = parms.getString("com.quarono.client.KEY_INTENT_DATA");
    }

    @Override
    public void initView(View view) {
        BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(this, "产品详情", 0, 0, 0);
        mTitle.setNavigationBackListener(this);
        addActivityHeader(mTitle);

        // The checks run in this order, so a code that matches both tests hides the layout. A code
        // that matches neither leaves the layout at the visibility the layout file gives it.
        if (ErrorUtil.checkIsOffTheShelf(errorCode)) {
            errorStateLayout2.setVisibility(View.GONE);
        } else if (ErrorUtil.checkIsSellOnAppClient(errorCode)) {
            errorStateLayout2.setVisibility(View.VISIBLE);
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
