// Stands in for the unpublished library com.drivingassisstantHouse.library (letter index bar).
package com.drivingassisstantHouse.library.widget.indexlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical index bar: the entries ("A", "B", ... or any strings) are spread evenly over the
 * height. Touching or dragging over an entry reports it once per change to the listener and shows
 * it in the given overlay TextView, which is hidden again when the finger lifts.
 */
public class BladeFixedView extends View {

    /** Receives the entry under the finger. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mEntries = new ArrayList<>();
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    private int mChoose = -1;

    public BladeFixedView(Context context) {
        this(context, null);
    }

    public BladeFixedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BladeFixedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** Sets the entries, top to bottom. */
    public void setBladeString(List<String> entries) {
        mEntries.clear();
        if (entries != null) {
            mEntries.addAll(entries);
        }
        requestLayout();
        invalidate();
    }

    /** Sets the overlay that shows the touched entry. */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mEntries.size();
        if (count == 0) {
            return;
        }
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) count;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#e61e4b") : Color.parseColor("#4f545b"));
            mPaint.setFakeBoldText(i == mChoose);
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            canvas.drawText(mEntries.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = mEntries.size();
        if (count == 0) {
            return super.onTouchEvent(event);
        }
        float usable = getHeight() - getPaddingTop() - getPaddingBottom();
        int index = usable <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / usable * count);
        index = Math.max(0, Math.min(count - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != mChoose) {
                    mChoose = index;
                    String entry = mEntries.get(index);
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(entry);
                    }
                    if (mTextView != null) {
                        mTextView.setText(entry);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.GONE);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
