package com.quarono.client.view;

import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

/**
 * The view half of a screen built by {@link com.quarono.client.databind.BaseTitleDataBindingActivity}:
 * it gives the title bar ({@link #createHeader()}) and the content layout
 * ({@link #getContentLayoutId()}), gets its {@code @Bind} fields bound to that content and sets
 * the views up in {@link #initWidget()}. The activity keeps the data and drives the delegate
 * through a {@link com.quarono.client.databind.DataBinder}.
 */
public abstract class BaseTitleViewDelegate {

    protected AppCompatActivity activity;
    protected View rootView;
    private final SparseArray<View> views = new SparseArray<>();

    /**
     * Called by the hosting activity before anything else, so {@link #getActivity()} works in
     * {@link #createHeader()}.
     */
    public void attach(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Called by the hosting activity once the content layout is inflated.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
        views.clear();
    }

    /**
     * @return the layout of the screen's content, placed below the title bar
     */
    public abstract int getContentLayoutId();

    /**
     * @return the title bar of the screen, or null for none
     */
    protected abstract View createHeader();

    /**
     * Lets the hosting activity (in another package) ask for {@link #createHeader()}.
     */
    public final View createHeaderView() {
        return createHeader();
    }

    /**
     * Sets the views up; the bound fields are ready when this runs.
     */
    public void initWidget() {
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Finds a view of the content by id, caching it.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = views.get(id);
        if (view == null && rootView != null) {
            view = rootView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (V) view;
    }

    /**
     * Gives listener to each content view of ids that exists.
     */
    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            View view = get(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * Called when the hosting activity is destroyed.
     */
    public void destory() {
    }
}
