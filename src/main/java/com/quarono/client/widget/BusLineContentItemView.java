/*
 * Builds a list-section item holding an icon, a title, content text, a "more" link and a
 * LinearListView of entries. The constructor inflates the item layout into this view. ButterKnife
 * binds the fields when inflation finishes or the view is attached, and clears them on detach. The
 * chained setters write into those fields, and taps on tvMore are forwarded to the callback
 * registered through setClickCallback.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;

/**
 * 搜索线路--公交列表 item
 */

public class BusLineContentItemView extends LinearLayout {

    @Bind(R.id.ivIcon)
    ImageView ivIcon;

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.tvContent)
    TextView tvContent;

    @Bind(R.id.tvMore)
    TextView tvMore;

    @Bind(R.id.listContent)
    LinearListView listContent;

    private OnMoreClickCallback clickCallback;

    public BusLineContentItemView(Context context) {
        this(context, null);
    }

    public BusLineContentItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusLineContentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so each construction inflates the child layout once,
        // whichever constructor is used.
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binding again on attach restores the fields that onDetachedFromWindow cleared when the
        // same view instance is attached again.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, every bound field is null until the view is attached again, so any
        // setter called in between throws NullPointerException.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tvMore)
    protected void onMoreClick() {
        // With no callback registered, the tap is ignored.
        if (clickCallback != null) clickCallback.onClick();
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_bus_line_content_item, this);
    }

    public BusLineContentItemView setClickCallback(
            OnMoreClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    /**
     * Like the other view setters, this writes through a bound field, so it works only while the
     * view is bound; it returns this so calls can be chained.
     */
    public BusLineContentItemView setAdapter(ListAdapter adapter) {
        listContent.setAdapter(adapter);
        return this;
    }

    public BusLineContentItemView setOnItemClickListener(LinearListView.OnItemClickListener onItemClickListener) {
        listContent.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public BusLineContentItemView setTitle(CharSequence title) {
        tvTitle.setText(title);
        return this;
    }

    public BusLineContentItemView setContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public BusLineContentItemView setMore(CharSequence more) {
        tvMore.setText(more);
        return this;
    }

    /**
     * The owner implements this to react to the "more" link. onClick carries no arguments, so a
     * caller handling several items needs a separate callback instance for each.
     */
    public interface OnMoreClickCallback {
        void onClick();
    }

}
