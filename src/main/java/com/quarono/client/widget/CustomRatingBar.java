/*
 * init adds five StarView children, each with a click listener holding its 1-based score, and
 * setStar is the one place that stores the clamped score and sets every star's fill. Touches are
 * gated on the listener: without one, dispatchTouchEvent returns false, so clicks never reach the
 * stars and the touch goes back to the parent. StarView draws a ten-point star path in grey, then
 * draws it again in gold, clipped to the filled share of its width.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Five stars showing a score from 0 to 5 (halves are drawn as half stars). The bar is read-only
 * until an {@link OnRatingListener} is set; then a tap on a star rates that many stars and the
 * listener gets the whole-star score.
 */
public class CustomRatingBar extends LinearLayout {

    public static final int STAR_COUNT = 5;
    private static final int COLOR_FILL = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    public interface OnRatingListener {
        /**
         * @param bindObject  the bar's tag
         * @param ratingScore the stars the user picked, 1 to 5
         */
        void onRating(Object bindObject, int ratingScore);
    }

    /**
     * Star i shows score i + 1.
     */
    private final StarView[] stars = new StarView[STAR_COUNT];
    /**
     * After setStar this stays within 0 to 5 and may hold a fraction.
     */
    private float star;
    private OnRatingListener onRatingListener;

    public CustomRatingBar(Context context) {
        super(context);
        init();
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int gap = dp(2);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int score = i + 1;
            StarView starView = new StarView(getContext());
            // The 2dp gap comes from left padding on every star but the first, and StarView adds
            // that padding to its width.
            starView.setPadding(i == 0 ? 0 : gap, 0, 0, 0);
            starView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRatingListener != null) {
                        // A tap always sets a whole score, so the listener gets exactly the star
                        // that was tapped.
                        setStar(score, true);
                    }
                }
            });
            stars[i] = starView;
            addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Draws all stars empty and does not notify, so creating the bar never fires a rating.
        setStar(0, false);
    }

    /**
     * Shows star (clamped to 0..5). With notify true the listener, if any, is told the rounded
     * score.
     */
    public void setStar(float star, boolean notify) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            // For star 3.7, stars 0 to 2 get fill 1 or more and show full, star 3 gets 0.7 and
            // shows half, star 4 gets -0.3 and shows empty.
            float fill = this.star - i;
            stars[i].setFill(Math.max(0f, Math.min(1f, fill >= 1f ? 1f : (fill >= 0.5f ? 0.5f : 0f))));
        }
        if (notify && onRatingListener != null) {
            // Math.round rounds halves up, so 3.7 and 3.5 both report 4; the tag is null if none
            // was set.
            onRatingListener.onRating(getTag(), Math.round(this.star));
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read-only bars let touches through to the row they sit in.
        return onRatingListener == null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener this returns false, so neither the bar nor its stars take the touch and
        // the parent's own handling goes on.
        return onRatingListener != null && super.dispatchTouchEvent(ev);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One star drawn in code; fill is 0, 0.5 or 1.
     */
    private static class StarView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float fill;

        StarView(Context context) {
            super(context);
        }

        void setFill(float fill) {
            this.fill = fill;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // 14dp is the star size unless the parent sets an exact height.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
            int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(heightMeasureSpec) : size;
            // Width is the height plus the left padding, keeping the star square; at density 2, a
            // 14dp star is 28px high and a star after the first is 28 + 4 = 32px wide.
            setMeasuredDimension(height + getPaddingLeft(), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float size = getHeight();
            float left = getPaddingLeft();
            buildStar(left, size);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(path, paint);
            if (fill > 0f) {
                canvas.save();
                // Clips the gold pass to the filled share of the width, so fill 0.5 paints only
                // the left half over the grey star.
                canvas.clipRect(left, 0, left + size * fill, size);
                paint.setColor(COLOR_FILL);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        private void buildStar(float left, float size) {
            path.reset();
            float cx = left + size / 2f;
            float cy = size / 2f;
            float outer = size / 2f;
            // An inner radius of 0.4 of the outer one sets how deep the notches between the points
            // go.
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                // Ten vertices 36 degrees apart, starting straight up at minus 90 degrees; even
                // ones are the outer points and odd ones the inner notches.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = (float) (cx + r * Math.cos(angle));
                float y = (float) (cy + r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
    }
}
