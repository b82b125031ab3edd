// Stands in for the unpublished library com.drivingassisstantHouse.library (base activity).
package com.drivingassisstantHouse.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Template activity. onCreate runs, in this order: {@link #bindLayout()}, inflation of that layout
 * into {@link #mContextView} and setContentView(mContextView), ButterKnife binding on the
 * activity, {@link #initParms(Bundle)} with the intent's extras (empty when there are none),
 * {@link #initView(View)} with the content view and {@link #doBusiness(Context)}.
 * onResume calls {@link #resume()}, onDestroy calls {@link #destroy()}, and messages sent to
 * {@link #baseHandler} arrive in {@link #handleMessage(Message)} on the main thread.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The inflated layout of {@link #bindLayout()}, as handed to setContentView. */
    protected View mContextView;

    /** Starts and finishes activities with extras and a transition. */
    protected Operation mOperation;

    /** Main-thread handler whose messages go to {@link #handleMessage(Message)}. */
    protected final Handler baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (!isFinishing()) {
                BaseActivity.this.handleMessage(msg);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOperation = new Operation();
        int layoutId = bindLayout();
        mContextView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(mContextView);
        ButterKnife.bind(this);
        Bundle parms = getIntent() != null && getIntent().getExtras() != null
                ? getIntent().getExtras() : new Bundle();
        initParms(parms);
        initView(mContextView);
        doBusiness(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onDestroy() {
        destroy();
        baseHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /** The action bar's up arrow (home) goes back, as the back key does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @return the layout resource of this screen
     */
    public abstract int bindLayout();

    /**
     * @param parms the extras of the starting intent, empty when there are none
     */
    public abstract void initParms(Bundle parms);

    /**
     * @param view the inflated content view ({@link #mContextView})
     */
    public abstract void initView(View view);

    /** Loads the screen's data once the views are ready. */
    public abstract void doBusiness(Context mContext);

    /** Called from onResume. */
    public abstract void resume();

    /** Called from onDestroy, before the views are unbound. */
    public abstract void destroy();

    /** Receives the messages sent through {@link #baseHandler}. */
    public abstract void handleMessage(Message msg);

    /**
     * @return this activity
     */
    public Activity getContext() {
        return this;
    }

    /**
     * Applies a resource to one attribute of a view: "textColor" (color state list or color),
     * "textStyle" (text appearance style), "background" (drawable or color), and any name ending
     * in "src"/"Src" (image resource of an ImageView, including GIF views).
     */
    public void dynamicAddView(View view, String attrName, int resId) {
        if (view == null || attrName == null || resId == 0) {
            return;
        }
        if ("textColor".equals(attrName)) {
            if (view instanceof TextView) {
                ColorStateList colors = getResources().getColorStateList(resId);
                ((TextView) view).setTextColor(colors);
            }
        } else if ("textStyle".equals(attrName)) {
            if (view instanceof TextView) {
                ((TextView) view).setTextAppearance(this, resId);
            }
        } else if ("background".equals(attrName)) {
            view.setBackgroundResource(resId);
        } else if (attrName.endsWith("src") || attrName.endsWith("Src")) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            } else {
                view.setBackgroundResource(resId);
            }
        }
    }
}
