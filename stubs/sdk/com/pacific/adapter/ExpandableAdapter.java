// Replacement for the pacific adapter SDK (not served by any registry): two-level list adapter.
package com.pacific.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView adapter over a list of groups. Subclasses say where each group's children
 * are ({@link #getChildren}) and fill the inflated group and child rows through an
 * {@link ExpandableAdapterHelper}. Rows are inflated from the layouts given to the constructor and
 * reused when the list hands them back.
 *
 * @param <G> group item type
 * @param <C> child item type
 */
public abstract class ExpandableAdapter<G, C> extends BaseExpandableListAdapter {

    protected final Context context;
    private final int groupLayoutResId;
    private final int childLayoutResId;
    private final List<G> data = new ArrayList<>();

    public ExpandableAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId) {
        this(context, groupLayoutResId, childLayoutResId, null);
    }

    public ExpandableAdapter(Context context, @LayoutRes int groupLayoutResId, @LayoutRes int childLayoutResId,
                             @Nullable List<G> data) {
        this.context = context;
        this.groupLayoutResId = groupLayoutResId;
        this.childLayoutResId = childLayoutResId;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    /** The children of a group, or null when it has none. */
    protected abstract List<C> getChildren(int groupPosition);

    protected abstract void convertGroupView(boolean isExpanded, ExpandableAdapterHelper helper, G item);

    protected abstract void convertChildView(boolean isLastChild, ExpandableAdapterHelper helper, C item);

    /** The adapter's own copy of the groups. */
    public List<G> getAll() {
        return data;
    }

    /** Shows the given groups in place of the current ones. */
    public void replaceAll(List<G> groups) {
        // Copied first: the caller may pass the same list the adapter was built with.
        List<G> copy = groups == null ? new ArrayList<G>() : new ArrayList<>(groups);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    /** Same as {@link #replaceAll}: the list shows the given groups from now on. */
    public void refresh(List<G> groups) {
        replaceAll(groups);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<C> children = getChildren(groupPosition);
        return children == null ? 0 : children.size();
    }

    /** The group at the position, or null when the position is outside the list. */
    @Override
    public G getGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= data.size()) {
            return null;
        }
        return data.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        List<C> children = getChildren(groupPosition);
        if (children == null || childPosition < 0 || childPosition >= children.size()) {
            return null;
        }
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandableAdapterHelper helper = ExpandableAdapterHelper.get(context, convertView, parent,
                groupLayoutResId, groupPosition, -1);
        convertGroupView(isExpanded, helper, getGroup(groupPosition));
        return helper.getItemView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ExpandableAdapterHelper helper = ExpandableAdapterHelper.get(context, convertView, parent,
                childLayoutResId, groupPosition, childPosition);
        convertChildView(isLastChild, helper, getChild(groupPosition, childPosition));
        return helper.getItemView();
    }
}
