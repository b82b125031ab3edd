// Replacement for the pacific adapter SDK (not served by any registry): row view holder/helper.
package com.pacific.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Holds one inflated group or child row of an {@link ExpandableAdapter}, caches its child views
 * by id and offers setters for them. The row's current positions are updated each time it is
 * bound.
 */
public class ExpandableAdapterHelper {

    private final View itemView;
    private final int layoutResId;
    private final SparseArray<View> views = new SparseArray<>();
    private int groupPosition;
    private int childPosition;

    private ExpandableAdapterHelper(View itemView, int layoutResId) {
        this.itemView = itemView;
        this.layoutResId = layoutResId;
        itemView.setTag(layoutResId, this);
    }

    /** Reuses the helper of a recycled row of the same layout, or inflates a new row. */
    static ExpandableAdapterHelper get(Context context, View convertView, ViewGroup parent,
                                       @LayoutRes int layoutResId, int groupPosition, int childPosition) {
        ExpandableAdapterHelper helper = null;
        if (convertView != null) {
            Object tag = convertView.getTag(layoutResId);
            if (tag instanceof ExpandableAdapterHelper
                    && ((ExpandableAdapterHelper) tag).layoutResId == layoutResId) {
                helper = (ExpandableAdapterHelper) tag;
            }
        }
        if (helper == null) {
            View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new ExpandableAdapterHelper(view, layoutResId);
        }
        helper.groupPosition = groupPosition;
        helper.childPosition = childPosition;
        return helper;
    }

    public View getItemView() {
        return itemView;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    /** The child position, or -1 for a group row. */
    public int getChildPosition() {
        return childPosition;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        return (V) view;
    }

    public ExpandableAdapterHelper setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ExpandableAdapterHelper setVisible(@IdRes int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public ExpandableAdapterHelper setImageResource(@IdRes int viewId, @DrawableRes int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Loads the image at the URL into the ImageView through the app's Universal Image Loader. */
    public ExpandableAdapterHelper setImageUrl(@IdRes int viewId, String url) {
        ImageView view = getView(viewId);
        ImageLoader.getInstance().displayImage(url, view);
        return this;
    }

    /** As {@link #setImageUrl(int, String)}, showing the placeholder while loading and on failure. */
    public ExpandableAdapterHelper setImageUrl(@IdRes int viewId, String url, @DrawableRes int placeholderResId) {
        ImageView view = getView(viewId);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId)
                .showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(url, view, options);
        return this;
    }

    public ExpandableAdapterHelper setBackgroundColor(@IdRes int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public ExpandableAdapterHelper setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ExpandableAdapterHelper setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
