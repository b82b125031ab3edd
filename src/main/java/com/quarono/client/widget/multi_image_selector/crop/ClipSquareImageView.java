/*
 * Lets the user place an image under a centred square frame and crops the part inside that frame.
 * The shared matrix holds where the image sits on screen. fitImage sets it after layout, the pinch
 * listener and onTouchEvent change it, and keepFrameCovered corrects it after each gesture step.
 * onDraw darkens everything outside the frame, and clip() draws the image through the same matrix
 * into a bitmap the size of the frame.
 */
package com.quarono.client.widget.multi_image_selector.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Shows an image under a square frame; the user drags and pinches the image to place the part to
 * keep inside the frame, and {@link #clip()} returns that part. The image always covers the frame.
 */
public class ClipSquareImageView extends ImageView {

    /**
     * Zoom cap as a multiple of the cover scale from getMinScale, not of the image's own size:
     * with a cover scale of 0.5, zoom stops at 2.0.
     */
    private static final float MAX_SCALE = 4f;

    /**
     * Holds only uniform scales and translations, so scale X alone gives the zoom and mapRect
     * gives the on-screen image bounds.
     */
    private final Matrix matrix = new Matrix();
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Cleared by setImageBitmap so the next layout fits a new image even when the view's size has
     * not changed.
     */
    private boolean initialized;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX scale type, ImageView would ignore setImageMatrix and place the image
        // itself.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(Color.parseColor("#99000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                float current = getCurrentScale();
                float minScale = getMinScale();
                // Example: min 0.5, current 1.8, factor 1.2 gives 2.16, above the cap of 2.0, so
                // the factor becomes 2.0 / 1.8 ≈ 1.11.
                if (current * scale > MAX_SCALE * minScale) {
                    scale = MAX_SCALE * minScale / current;
                }
                matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                // Zooming out is not clamped here; keepFrameCovered scales back up and shifts the
                // image.
                keepFrameCovered();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initialized = false;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a 1080×1920 view gives a side of 972, a left of 54 and a top of 474.
        float side = Math.min(getWidth(), getHeight()) * 0.9f;
        float l = (getWidth() - side) / 2f;
        float t = (getHeight() - side) / 2f;
        frame.set(l, t, l + side, t + side);
        // A size change refits the image and discards the user's placement; otherwise placement
        // survives relayouts.
        if ((changed || !initialized) && getDrawable() != null && getWidth() > 0) {
            fitImage();
        }
    }

    /**
     * Scales the image so it just covers the frame, centred on it.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            return;
        }
        // The larger ratio makes the shorter image side match the frame. Example: a 2000×1000
        // image and a 972 frame give 0.972, an image of 1944×972, and a translation of (-432,
        // 474).
        float scale = Math.max(frame.width() / dw, frame.height() / dh);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(frame.centerX() - dw * scale / 2f, frame.centerY() - dh * scale / 2f);
        setImageMatrix(matrix);
        initialized = true;
    }

    private float getMinScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return 1f;
        }
        // Same formula as fitImage, so right after fitting the current scale equals the minimum.
        return Math.max(frame.width() / drawable.getIntrinsicWidth(), frame.height() / drawable.getIntrinsicHeight());
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Never lets the image get smaller than the frame or leave part of the frame empty.
     */
    private void keepFrameCovered() {
        if (getDrawable() == null) {
            return;
        }
        float minScale = getMinScale();
        float current = getCurrentScale();
        // Scaling about the frame centre keeps the crop roughly where it was before the
        // translation step below.
        if (current < minScale) {
            float scale = minScale / current;
            matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
        }
        RectF rect = getImageRect();
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the frame, only one side per axis can show a gap,
        // so else-if is enough. Example: an image left edge of 60 against a frame left of 50 gives
        // dx = -10.
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Keeps the finger that stays down as the reference point, so the next
                // single-finger move does not jump by the distance between fingers.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with several fingers, because the scale
                // detector already moves the image around the focus point.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                    setImageMatrix(matrix);
                }
                // Updated even when no pan happened, so a pan that follows a pinch starts from the
                // current finger position.
                lastX = event.getX(0);
                lastY = event.getY(0);
                break;
            default:
                break;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The four strips meet at the frame edges without overlapping: full-width bands above and
        // below, and side bands only between the frame's top and bottom.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, borderPaint);
    }

    /**
     * @return the part of the image inside the frame, as large as the frame on screen; null when
     * there is no image
     */
    public Bitmap clip() {
        Drawable drawable = getDrawable();
        // The output size is the frame's size on screen, not the source image's resolution.
        int side = Math.round(frame.width());
        if (drawable == null || side <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moves the frame's top-left corner to the bitmap origin; the matrix then places the image
        // exactly as it appears on screen.
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        drawable.draw(canvas);
        return bitmap;
    }
}
