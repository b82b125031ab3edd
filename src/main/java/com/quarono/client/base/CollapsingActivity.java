/*
 * Base activity for screens built on a CollapsingLayout: after the base class creates the content
 * it finds that layout by tag and registers itself for collapse callbacks, while subclasses supply
 * loading plus empty, error and change handling.
 */
package com.quarono.client.base;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;
import com.quarono.client.widget.header.CollapsingLayout;

/**
 * 可折叠Activity基类
 */
public abstract class CollapsingActivity extends BaseActivity implements CollapsingLayout.OnCollapsingCallback {
    /**
     * 折叠布局父布局
     */
    public CollapsingLayout collapsingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent status bar is requested on API 19 and later, before super.onCreate builds
        // the content.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        super.onCreate(savedInstanceState);
        // The content must contain a CollapsingLayout tagged with tag_collapsingRoot.
        collapsingLayout = (CollapsingLayout) mContextView.findViewWithTag(getString(R.string.tag_collapsingRoot));
        collapsingLayout.setCollapsingCallback(this);
    }

    public abstract void getData();

    public abstract void showEmpty();

    public abstract void showError();

    public abstract void handleDataChange();
}
