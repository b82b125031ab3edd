/*
 * Passes an AT_MOST height limit to the list's own measuring in place of the parent's, so the list
 * measures itself at the full height of its rows rather than at the height the parent offers.
 */
package com.quarono.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that is as tall as all its rows, for use inside a ScrollView.
 */
public class MyExpendListView extends ExpandableListView {

    public MyExpendListView(Context context) {
        super(context);
    }

    public MyExpendListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpendListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so a size must fit in the other 30;
        // MAX_VALUE shifted right by two is the largest size that fits, and AT_MOST lets the list
        // take just the height its rows need.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
