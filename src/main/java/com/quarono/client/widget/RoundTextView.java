/*
 * Fills a rounded rectangle behind the TextView's text. The corner radii come from the
 * RoundTextView styled attributes, and the color comes from setBackgroundColor. The fill is drawn
 * in onDraw before the text, and only while a background drawable is present.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.quarono.client.R;

/**
 * 圆角 TextView
 */
public class RoundTextView extends TextView {
    /**
     * Horizontal and vertical corner radii in pixels, handed straight to drawRoundRect.
     */
    private float xCorner;
    private float yCorner;
    /**
     * Fill color; it stays 0, which Android treats as fully transparent, until setBackgroundColor
     * is called.
     */
    private int mColor;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indexes 0 and 1 are read as the x and y radius, each falling back to
        // ToolUnit.dipTopx(2) when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        if (typedArray != null) {
            int DEFAULT_CORNER = ToolUnit.dipTopx(2);
            xCorner = typedArray.getDimensionPixelSize(0, DEFAULT_CORNER);
            yCorner = typedArray.getDimensionPixelSize(1, DEFAULT_CORNER);
            typedArray.recycle();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Super is not called, so the background drawable is left as it was and only the rounded
        // fill color changes; postInvalidate requests the redraw.
        mColor = color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getBackground() != null) {
            drawRoundBackground(canvas, getMeasuredWidth(), getMeasuredHeight());
        }
        // Runs after the fill so the text paints on top of it.
        super.onDraw(canvas);
    }

    private void drawRoundBackground(Canvas c, int w, int h) {
        if (w > 0 && h > 0) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(mColor);// 画笔颜色

            RectF rec = new RectF(0, 0, w, h);
            c.drawRoundRect(rec, xCorner, yCorner, paint);
        }
    }
}
