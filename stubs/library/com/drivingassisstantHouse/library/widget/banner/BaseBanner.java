// Stands in for the unpublished library com.drivingassisstantHouse.library (banner base).
package com.drivingassisstantHouse.library.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner over a ViewPager: one page per item of the source list, made by
 * {@link #onCreateItemView(int)}, with a bottom bar holding a title (filled by
 * {@link #onTitleSelect(TextView, int)}) and a row of dot indicators.
 * <p>
 * Use: optional setters, then {@code setSource(list).startScroll()}. With more than one item and
 * auto scroll enabled the pages advance every period, wrapping from the last to the first; a
 * touch pauses the advance until the finger lifts. A tap on a page reports its position to the
 * {@link OnItemClickL}. Sizes given to the setters are in dp.
 *
 * @param <E> item type of the source list
 * @param <T> the subclass itself, returned by the chained setters
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /** Receives taps on the pages. */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected Context mContext;
    protected ViewPager mViewPager;
    protected List<E> mDatas = new ArrayList<>();
    /** Page shown first by {@link #startScroll()}, then the current page. */
    protected int mCurrentPositon;

    protected LinearLayout mBottomBar;
    protected TextView mTitleView;
    protected LinearLayout mIndicatorContainer;

    private long mPeriod = 5000;
    private boolean mAutoScrollEnable = true;
    private boolean mIndicatorShow = true;
    private boolean mBarShowWhenLast = true;
    private boolean mScrolling;
    private boolean mPausedByTouch;
    private Class<? extends ViewPager.PageTransformer> mTransformerClass;
    private OnItemClickL mOnItemClickL;

    private float mIndicatorWidth = 6;
    private float mIndicatorHeight = 6;
    private float mIndicatorGap = 8;
    private float mIndicatorCornerRadius = 3;
    private int mIndicatorSelectColor = Color.WHITE;
    private int mIndicatorUnselectColor = Color.parseColor("#88ffffff");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mScrolling || mDatas.size() <= 1) {
                return;
            }
            int next = (mViewPager.getCurrentItem() + 1) % mDatas.size();
            mViewPager.setCurrentItem(next, next != 0);
            mHandler.postDelayed(this, mPeriod);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPositon = position;
                updateBar();
            }
        });

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        mBottomBar.setPadding(pad, pad, pad, pad);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);

        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mBottomBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        mIndicatorContainer.setGravity(Gravity.CENTER);
        mBottomBar.addView(mIndicatorContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** @return the page view for item {@code position} of {@link #mDatas} */
    public abstract View onCreateItemView(int position);

    /** Fills the bar's title for page {@code position}; leaves it empty (hidden) by default. */
    public void onTitleSelect(TextView tv, int position) {
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Sets the items (copied); the pages are made by {@link #startScroll()}. */
    public T setSource(List<E> list) {
        mDatas = new ArrayList<>();
        if (list != null) {
            mDatas.addAll(list);
        }
        return self();
    }

    /** @return the items */
    public List<E> getSource() {
        return mDatas;
    }

    /** Page to show first; out-of-range values start at 0. */
    public T setCurrentPositon(int position) {
        mCurrentPositon = position;
        return self();
    }

    /** Time between automatic page changes, in milliseconds. */
    public T setPeriod(long millis) {
        mPeriod = Math.max(500, millis);
        return self();
    }

    /** Whether the pages advance by themselves (true by default). */
    public T setAutoScrollEnable(boolean enable) {
        mAutoScrollEnable = enable;
        return self();
    }

    /** Whether the dot indicators are shown (true by default). */
    public T setIndicatorShow(boolean show) {
        mIndicatorShow = show;
        mIndicatorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        return self();
    }

    public T setIndicatorWidth(float dpValue) {
        mIndicatorWidth = dpValue;
        return self();
    }

    public T setIndicatorHeight(float dpValue) {
        mIndicatorHeight = dpValue;
        return self();
    }

    public T setIndicatorGap(float dpValue) {
        mIndicatorGap = dpValue;
        return self();
    }

    public T setIndicatorCornerRadius(float dpValue) {
        mIndicatorCornerRadius = dpValue;
        return self();
    }

    public T setIndicatorSelectColor(int color) {
        mIndicatorSelectColor = color;
        return self();
    }

    public T setIndicatorUnselectColor(int color) {
        mIndicatorUnselectColor = color;
        return self();
    }

    /** Page transformer class, made with its no-argument constructor; null for none. */
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        mTransformerClass = transformerClass;
        return self();
    }

    /** Padding of the bottom bar, in dp. */
    public T barPadding(float left, float top, float right, float bottom) {
        mBottomBar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return self();
    }

    /** Whether the bottom bar stays visible on the last page (true by default). */
    public T setBarShowWhenLast(boolean show) {
        mBarShowWhenLast = show;
        return self();
    }

    public void setOnItemClickL(OnItemClickL listener) {
        mOnItemClickL = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * Builds the pages and indicators from the source, shows the start page and, with more than
     * one item and auto scroll enabled, starts advancing.
     */
    public void startScroll() {
        pauseScroll();
        if (mCurrentPositon < 0 || mCurrentPositon >= mDatas.size()) {
            mCurrentPositon = 0;
        }
        if (mTransformerClass != null) {
            try {
                mViewPager.setPageTransformer(true, mTransformerClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                mViewPager.setPageTransformer(false, null);
            }
        }
        mViewPager.setAdapter(new BannerAdapter());
        mViewPager.setCurrentItem(mCurrentPositon, false);
        buildIndicators();
        updateBar();
        if (mAutoScrollEnable && mDatas.size() > 1) {
            mScrolling = true;
            mHandler.postDelayed(mScrollTask, mPeriod);
        }
    }

    /** Stops the automatic advance. */
    public void pauseScroll() {
        mScrolling = false;
        mPausedByTouch = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mScrolling) {
                    pauseScroll();
                    mPausedByTouch = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPausedByTouch) {
                    mPausedByTouch = false;
                    mScrolling = true;
                    mHandler.postDelayed(mScrollTask, mPeriod);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mScrolling) {
            mHandler.removeCallbacks(mScrollTask);
            mHandler.postDelayed(mScrollTask, mPeriod);
        }
    }

    private void buildIndicators() {
        mIndicatorContainer.removeAllViews();
        mIndicatorContainer.setVisibility(mIndicatorShow ? View.VISIBLE : View.GONE);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(mIndicatorWidth), dp(mIndicatorHeight));
            params.leftMargin = i == 0 ? 0 : dp(mIndicatorGap);
            mIndicatorContainer.addView(dot, params);
        }
    }

    private void updateBar() {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp(mIndicatorCornerRadius));
            shape.setColor(i == mCurrentPositon ? mIndicatorSelectColor : mIndicatorUnselectColor);
            mIndicatorContainer.getChildAt(i).setBackground(shape);
        }
        mTitleView.setText(null);
        if (mCurrentPositon >= 0 && mCurrentPositon < mDatas.size()) {
            onTitleSelect(mTitleView, mCurrentPositon);
        }
        mTitleView.setVisibility(mTitleView.getText().length() == 0 ? View.INVISIBLE : View.VISIBLE);
        boolean last = mCurrentPositon == mDatas.size() - 1;
        mBottomBar.setVisibility(!mBarShowWhenLast && last ? View.GONE : View.VISIBLE);
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = onCreateItemView(position);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickL != null) {
                        mOnItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
