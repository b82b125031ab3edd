package com.quarono.client.databind;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;
import com.quarono.client.view.BaseFadingViewDelegate;

/**
 * A product detail screen with a fading title bar whose views live in a
 * {@link BaseFadingViewDelegate} and whose data reaches them through a {@link DataBinder}. The
 * delegate class is asked for after {@link #initParms(Bundle)}, so it may depend on the extras.
 */
public abstract class BaseFadingDataBindActivity<T extends BaseFadingViewDelegate, D extends DataBinder>
        extends BaseActivity {

    protected T viewDelegate;
    protected D binder;

    protected abstract Class getDelegateClass();

    public abstract Class<D> getDataBinderClass();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The frame draws under the status bar, as BaseFadingTitleActivity does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The fading frame; the delegate's content goes into its container in {@link #initView}.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_base_fading_titile;
    }

    /**
     * Builds the delegate and the binder, puts the delegate's content in the frame, binds the
     * delegate's fields and runs its {@link BaseFadingViewDelegate#initWidget()}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initView(View view) {
        try {
            viewDelegate = (T) getDelegateClass().newInstance();
            binder = getDataBinderClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("create IDelegate or DataBinder error", e);
        }
        viewDelegate.attach(this);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.group_fading_container);
        View content = getLayoutInflater().inflate(viewDelegate.getContentLayoutId(), container, false);
        container.removeAllViews();
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewDelegate.setRootView(view);
        ButterKnife.bind(viewDelegate, view);
        viewDelegate.initWidget();
    }

    /**
     * Shows data through the binder.
     */
    @SuppressWarnings("unchecked")
    public <M> void notifyModelChanged(M data) {
        if (binder != null && viewDelegate != null) {
            binder.viewBindModel(viewDelegate, data);
        }
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewDelegate != null) {
            ButterKnife.unbind(viewDelegate);
        }
    }
}
