// Stands in for the unpublished library com.drivingassisstantHouse.library (vertical dotted line).
package com.drivingassisstantHouse.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A column of round dots down the horizontal centre of the view, filling its height; used as a
 * connector between timeline nodes.
 */
public class VerticalDotView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotGap;

    public VerticalDotView(Context context) {
        this(context, null);
    }

    public VerticalDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStyle(Paint.Style.FILL);
        mDotRadius = dp(1.5f);
        mDotGap = dp(3f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) Math.ceil(mDotRadius * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = getPaddingTop() + mDotRadius;
        float bottom = getHeight() - getPaddingBottom() - mDotRadius;
        for (float y = top; y <= bottom; y += mDotRadius * 2 + mDotGap) {
            canvas.drawCircle(cx, y, mDotRadius, mPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
