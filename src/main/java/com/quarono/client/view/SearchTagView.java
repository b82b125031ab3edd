/*
 * A compound search-keyword panel that inflates layout_search_keyword into itself and exposes its
 * tag cloud, action text, flag text, divider line and hot-title group through getters. All three
 * constructors lead to the three-argument one, so the child lookup runs once at construction.
 * Callers then fill and show or hide the children from outside.
 */
package com.quarono.client.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarono.client.R;

import me.next.tagview.TagCloudView;

public class SearchTagView extends FrameLayout {
    private TagCloudView tagCloudView;
    private TextView actionTextView;
    private TextView flagTextView;
    private View viewLine;
    private View groupHotTitle;

    public SearchTagView(@NonNull Context context) {
        this(context, null);
    }

    public SearchTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTagView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadTagView(context);
    }

    /**
     * Inflating with this as the root attaches the layout as children of this FrameLayout, so the
     * findViewById calls below search inside it.
     */
    private void loadTagView(Context context) {
        inflate(context, R.layout.layout_search_keyword, this);
        tagCloudView = findView(R.id.tag_cloud_view);
        actionTextView = findView(R.id.tv_action);
        flagTextView = findView(R.id.flag_tview);
        viewLine = findView(R.id.view_line);
        groupHotTitle = findView(R.id.group_hot_title);
    }

    /**
     * The cast is unchecked and takes whatever type the assignment expects. An id bound to a view
     * of another type fails with ClassCastException at the field assignment, and a missing id
     * yields null.
     */
    private <T extends View> T findView(@IdRes int id) {
        return (T) findViewById(id);
    }

    public View getGroupHotTitle() {
        return groupHotTitle;
    }

    public View getViewLine() {
        return viewLine;
    }

    public TextView getFlagTextView() {
        return flagTextView;
    }

    public TagCloudView getTagCloudView() {
        return tagCloudView;
    }

    public TextView getActionTextView() {
        return actionTextView;
    }
}
