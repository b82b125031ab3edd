/*
 * Draws a horizontal progress bar in three layers on each onDraw: a rounded filled background, a
 * rounded outline over it, and a progress fill whose width is the share of progress to max.
 * Styling comes from XML attributes read once in the constructor. The setters can change it later,
 * and each one only stores the value and schedules a redraw. onDraw uses the size cached in
 * onSizeChanged, so it relies on that callback having run first. One Paint object is reused for
 * every layer.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quarono.client.R;

/**
 * 自定义进度条
 */
public class CustomProgressBar extends View {

    private int backgroundColor;        // 背景颜色
    private int backgroundStokeColor;   // 背景边框颜色
    private int progressColor;          // 进度颜色
    private float corner;               // 圆角

    /**
     * Value at which the bar counts as full, defaulting to 100. Being a float, it also makes the
     * width division in onDraw fractional.
     */
    private float max;
    private int progress;

    private RectF backgroundRectF;
    private RectF progressRectF;
    private int width;
    private int height;
    private Paint mPaint;
    private int strokeWidth;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Defaults when attributes are absent: all three colors white, corner radius 8, stroke
        // width 2 and max 100.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressBar);
        backgroundColor = typedArray.getColor(R.styleable.CustomProgressBar_pb_backgroundColor, Color.WHITE);
        backgroundStokeColor = typedArray.getColor(R.styleable.CustomProgressBar_pb_backgroundStokeColor, Color.WHITE);
        progressColor = typedArray.getColor(R.styleable.CustomProgressBar_pb_progressColor, Color.WHITE);
        corner = typedArray.getFloat(R.styleable.CustomProgressBar_pb_corner, 8);
        strokeWidth = typedArray.getInt(R.styleable.CustomProgressBar_pb_strokeWidth, 2);
        max = typedArray.getFloat(R.styleable.CustomProgressBar_pb_max, 100);

        typedArray.recycle();

        backgroundRectF = new RectF();
        progressRectF = new RectF();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    /**
     * Reuses the single Paint and resets it, so the style and stroke width of the previous layer
     * don't carry into the next one.
     */
    private void resetPaint(int color) {
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    public void setPBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        // postInvalidate lets these setters be called off the UI thread as well.
        postInvalidate();
    }

    public void setBackgroundStokeColor(int backgroundStokeColor) {
        this.backgroundStokeColor = backgroundStokeColor;
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        postInvalidate();
    }

    public void setCorner(float corner) {
        this.corner = corner;
        postInvalidate();
    }

    public void setMax(float max) {
        this.max = max;
        postInvalidate();
    }

    /**
     * Progress is not clamped here; onDraw caps the fill at the full width once progress reaches
     * or passes max.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // draw background
        resetPaint(backgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        // The background is inset by strokeWidth on every side, which keeps the outline drawn next
        // inside the view bounds.
        backgroundRectF.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        canvas.drawRoundRect(backgroundRectF, corner, corner, mPaint);

        resetPaint(backgroundStokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        canvas.drawRoundRect(backgroundRectF, corner, corner, mPaint);

        // draw progress
        resetPaint(progressColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Width share of the progress: width 300, max 100 and progress 40 give 300 / 100 * 40 =
        // 120 px.
        float currentPos = width / max * progress;
        if (progress >= max) {
            currentPos = width;
        }
        // The fill starts at x = 0 rather than at the inset, but it keeps the background's
        // vertical inset.
        progressRectF.set(0, strokeWidth, currentPos, height - strokeWidth);
        canvas.drawRoundRect(progressRectF, corner, corner, mPaint);

        // right corner
        if (progress < max) {
            progressRectF.set((currentPos - 4) > 0 ? currentPos - 4 : currentPos, strokeWidth,
                    currentPos, height - strokeWidth);
            canvas.drawRoundRect(progressRectF, 0, 0, mPaint);
        }
    }
}
