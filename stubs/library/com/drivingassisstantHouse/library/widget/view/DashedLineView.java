// Stands in for the unpublished library com.drivingassisstantHouse.library (dashed line).
package com.drivingassisstantHouse.library.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A dashed line through the middle of the view, vertical when the view is taller than wide and
 * horizontal otherwise.
 */
public class DashedLineView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#cccccc"));
        mPaint.setStrokeWidth(dp(1f));
        mPaint.setPathEffect(new DashPathEffect(new float[]{dp(4f), dp(3f)}, 0));
        // Path effects are drawn in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        if (height > width) {
            mPath.moveTo(width / 2f, getPaddingTop());
            mPath.lineTo(width / 2f, height - getPaddingBottom());
        } else {
            mPath.moveTo(getPaddingLeft(), height / 2f);
            mPath.lineTo(width - getPaddingRight(), height / 2f);
        }
        canvas.drawPath(mPath, mPaint);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
