/*
 * Shows a run of drawable images in a ViewPager, with a row of dot views along the bottom and a
 * button over the last page. The chained setters mostly only store values: the indicator size and
 * gap are read when startScroll rebuilds the dots, and the corner radius and bar flag whenever
 * updateState runs. startScroll installs a fresh adapter over the shared source list, builds the
 * dots, then colours them. After that, each page change stores the new index in currentPosition
 * and calls updateState, which recolours the dots and decides whether the button and the bar are
 * visible.
 */
package com.quarono.client.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-start guide: full-screen image pages (drawable ids) with an indicator bar. The last
 * page (or an empty guide) shows the button that leaves the guide through the
 * {@link OnJumpClickL}. Configured by chained setters and shown by {@link #startScroll()}.
 */
public class SimpleGuideBanner extends FrameLayout {

    /**
     * The banner keeps at most one of these, set through setOnJumpClickL and called only from the
     * button's click handler.
     */
    public interface OnJumpClickL {
        void onJumpClick();
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final TextView jumpButton;
    /**
     * The adapter and buildIndicator both read this list, so the page count and the dot count come
     * from the same ids.
     */
    private final List<Integer> source = new ArrayList<>();

    /**
     * Dot sizes are kept in dp and converted by dp() each time the dots are built. The default gap
     * of 12 is split into 6 dp on each side of a dot.
     */
    private int indicatorWidth = 6;
    private int indicatorHeight = 6;
    private int indicatorGap = 12;
    private float indicatorCornerRadius = 3f;
    /**
     * When true, the bar stays visible on the last page. When false, updateState hides the bar
     * there.
     */
    private boolean barShowWhenLast = true;
    private OnJumpClickL onJumpClickL;
    /**
     * The index of the page shown. updateState compares each dot's index with it to choose that
     * dot's colour.
     */
    private int currentPosition;

    public SimpleGuideBanner(Context context) {
        this(context, null);
    }

    public SimpleGuideBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first so that the button and the bar, added later, are drawn above the pages.
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        jumpButton = new TextView(context);
        jumpButton.setText("立即体验");
        jumpButton.setTextColor(Color.WHITE);
        jumpButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        jumpButton.setGravity(Gravity.CENTER);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#E61E4B"));
        buttonBg.setCornerRadius(dp(20));
        jumpButton.setBackgroundDrawable(buttonBg);
        jumpButton.setPadding(dp(32), dp(10), dp(32), dp(10));
        LayoutParams jumpParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        jumpParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        jumpParams.bottomMargin = dp(60);
        addView(jumpButton, jumpParams);
        // Hidden until updateState finds that the last page is showing.
        jumpButton.setVisibility(GONE);
        jumpButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no listener registered does nothing.
                if (onJumpClickL != null) {
                    onJumpClickL.onJumpClick();
                }
            }
        });

        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBar.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        addView(indicatorBar, barParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored before updateState runs, because updateState reads currentPosition.
                currentPosition = position;
                updateState();
            }
        });
    }

    /**
     * Indicator size and gap are in dp.
     */
    public SimpleGuideBanner setIndicatorWidth(int width) {
        // Read only in buildIndicator, so a change shows at the next startScroll.
        this.indicatorWidth = width;
        return this;
    }

    public SimpleGuideBanner setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        return this;
    }

    public SimpleGuideBanner setIndicatorGap(int gap) {
        this.indicatorGap = gap;
        return this;
    }

    /**
     * Read in updateState, so a change shows at the next page change or startScroll.
     */
    public SimpleGuideBanner setIndicatorCornerRadius(float radius) {
        this.indicatorCornerRadius = radius;
        return this;
    }

    /**
     * A {@link ViewPager.PageTransformer} class with a no-argument constructor, e.g. one of
     * {@link DataProvider#transformers}; other classes are ignored.
     */
    public SimpleGuideBanner setTransformerClass(Class<?> transformerClass) {
        // Any class that is not a PageTransformer is ignored silently, and the transformer already
        // set stays.
        if (transformerClass != null && ViewPager.PageTransformer.class.isAssignableFrom(transformerClass)) {
            try {
                // newInstance needs an accessible no-argument constructor; the public static
                // transformers in DataProvider have one. The true argument asks the pager to draw
                // its pages in reverse order.
                viewPager.setPageTransformer(true, (ViewPager.PageTransformer) transformerClass.newInstance());
            } catch (InstantiationException | IllegalAccessException e) {
                // If the class cannot be created, any transformer is removed, so pages simply
                // slide.
                viewPager.setPageTransformer(false, null);
            }
        }
        return this;
    }

    /**
     * Padding of the indicator bar, in dp.
     */
    public SimpleGuideBanner barPadding(float left, float top, float right, float bottom) {
        // Applied to the bar at once, with each side converted from dp separately.
        indicatorBar.setPadding(dp(left), dp(top), dp(right), dp(bottom));
        return this;
    }

    /**
     * Whether the indicator bar stays on the last page (where the jump button is).
     */
    public SimpleGuideBanner setBarShowWhenLast(boolean show) {
        this.barShowWhenLast = show;
        return this;
    }

    /**
     * The guide's drawable ids.
     */
    public SimpleGuideBanner setSource(List<Integer> guides) {
        // The ids are copied into the banner's own list. With null, the guide is empty:
        // startScroll then shows no pages and no dots, and the button shows at once.
        source.clear();
        if (guides != null) {
            source.addAll(guides);
        }
        return this;
    }

    /**
     * Shows the pages from the first one.
     */
    public void startScroll() {
        // Reset here so the dots and the button match the first page of the new adapter.
        currentPosition = 0;
        viewPager.setAdapter(new GuideAdapter());
        // The dots must exist before updateState, because updateState only colours the children
        // already in the bar.
        buildIndicator();
        updateState();
    }

    public void setOnJumpClickL(OnJumpClickL onJumpClickL) {
        this.onJumpClickL = onJumpClickL;
    }

    private void buildIndicator() {
        // Cleared first, so calling startScroll again does not add a second set of dots.
        indicatorBar.removeAllViews();
        for (int i = 0; i < source.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(indicatorWidth), dp(indicatorHeight));
            // Each half-gap is a pixel value rounded down. For example, at density 1.5, dp(12) is
            // 18, which gives 9 px on each side and 18 px between two dots.
            params.leftMargin = dp(indicatorGap) / 2;
            params.rightMargin = dp(indicatorGap) / 2;
            indicatorBar.addView(dot, params);
        }
    }

    private void updateState() {
        for (int i = 0; i < indicatorBar.getChildCount(); i++) {
            // Each call gives every dot a new drawable. The first colour marks the current page
            // and the second marks all other pages.
            GradientDrawable dot = new GradientDrawable();
            dot.setCornerRadius(dp(indicatorCornerRadius));
            dot.setColor(i == currentPosition ? Color.parseColor("#E61E4B") : Color.parseColor("#CCCCCC"));
            indicatorBar.getChildAt(i).setBackgroundDrawable(dot);
        }
        // With three images, the last page is position 2. An empty source also counts as the last
        // page, so the button is still offered.
        boolean last = source.isEmpty() || currentPosition == source.size() - 1;
        jumpButton.setVisibility(last ? VISIBLE : GONE);
        // The bar is hidden only on the last page, and only when barShowWhenLast is false.
        indicatorBar.setVisibility(last && !barShowWhenLast ? GONE : VISIBLE);
    }

    private int dp(float value) {
        // The cast rounds down. For example, 3 dp at density 1.5 gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return source.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // CENTER_CROP fills the whole page and keeps the image's aspect ratio, cropping
            // whatever does not fit.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(source.get(position));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
