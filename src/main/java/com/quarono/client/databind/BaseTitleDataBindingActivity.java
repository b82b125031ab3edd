package com.quarono.client.databind;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.view.BaseTitleViewDelegate;

/**
 * A title-bar screen whose views live in a {@link BaseTitleViewDelegate} and whose data reaches
 * them through a {@link DataBinder}. Subclasses name both classes; the delegate class is asked for
 * after {@link #initParms(Bundle)}, so it may depend on the extras. Once the delegate is set up,
 * {@link #doBusiness} runs and data goes to the views with {@link #notifyModelChanged(Object)}.
 */
public abstract class BaseTitleDataBindingActivity<T extends BaseTitleViewDelegate, D extends DataBinder>
        extends BaseTitleActivity {

    protected T viewDelegate;
    protected D binder;

    /**
     * @return the delegate class to instantiate; read after initParms
     */
    protected abstract Class getDelegateClass();

    /**
     * @return the binder class to instantiate
     */
    public abstract Class<D> getDataBinderClass();

    /**
     * The real content comes from the delegate once the extras are read (see {@link #initView}),
     * so the template starts with a plain placeholder that is replaced there.
     */
    @Override
    public int bindLayout() {
        return android.R.layout.simple_list_item_1;
    }

    /**
     * Builds the delegate and the binder: the delegate's title bar goes in the template header,
     * its content layout replaces the placeholder, its fields are bound and
     * {@link BaseTitleViewDelegate#initWidget()} runs.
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
        View header = viewDelegate.createHeaderView();
        if (header != null) {
            addActivityHeader(header);
        }
        View content = getLayoutInflater().inflate(viewDelegate.getContentLayoutId(), null);
        setContentView(content);
        mContextView = content;
        viewDelegate.setRootView(content);
        ButterKnife.bind(viewDelegate, content);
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
    protected void onDestroy() {
        super.onDestroy();
        if (viewDelegate != null) {
            viewDelegate.destory();
            ButterKnife.unbind(viewDelegate);
        }
    }
}
