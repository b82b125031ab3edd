/*
 * Shows ad images in a ViewPager with one dot per ad, and can move through the pages on a timer.
 * The timer is scrollTask, posted to a Handler on the main looper. Each run moves one page and
 * posts itself again. The scrolling flag gates every run, and pauseScroll both clears the flag and
 * removes any pending post. Attaching to and detaching from the window only drop or re-post the
 * task and leave the flag alone, so a banner that was scrolling resumes after it is reattached.
 * setSource rebuilds the adapter and the dots, and the page listener keeps currentPosition and the
 * dot colours in step with the pager.
 */
package com.quarono.client.widget.banner;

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
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drivingassisstantHouse.library.widget.banner.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.bean.home.AdsBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad banner: the images of a list of ads as swipeable pages with dot indicators. With more
 * than one ad, {@link #startScroll()} moves to the next page every few seconds (wrapping round to
 * the first when {@link #setUseCricleView(boolean)} is on) until {@link #pauseScroll()}. A tap on a
 * page reports its position to the {@link BaseBanner.OnItemClickL}.
 */
public class SimpleImageBanner extends FrameLayout {

    /**
     * This is both the delay before the first move after startScroll or reattachment and the delay
     * between later moves.
     */
    private static final long SCROLL_PERIOD_MS = 5000L;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final List<AdsBanner> source = new ArrayList<>();
    /**
     * Bound to the main looper, so scrollTask runs on the UI thread, where the pager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    private BaseBanner.OnItemClickL onItemClickL;
    private int currentPosition;
    private boolean indicatorShow = true;
    /**
     * Read by instantiateItem each time it creates a page.
     */
    private boolean bigPic = true;
    private boolean cycle = true;
    /**
     * True from startScroll (with two or more ads) until pauseScroll, or until a non-cycling run
     * passes the last page. Detaching does not clear it.
     */
    private boolean scrolling;

    public SimpleImageBanner(Context context) {
        this(context, null);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.BOTTOM;
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Also reached when scrollToNext or setCurrentPositon changes the page, so the
                // dots follow automatic moves too.
                currentPosition = position;
                updateIndicator();
            }
        });
    }

    /**
     * Shows the ads' images; returns this for chaining {@link #startScroll()}.
     */
    public SimpleImageBanner setSource(List<AdsBanner> ads) {
        source.clear();
        if (ads != null) {
            source.addAll(ads);
        }
        // The old position is kept when it still fits. For example, position 4 with a new list of
        // three ads falls back to 0.
        if (currentPosition >= source.size()) {
            currentPosition = 0;
        }
        // A new adapter makes the pager read the page count again from source.
        viewPager.setAdapter(new ImagePagerAdapter());
        // false means the pager jumps to the page without animation.
        viewPager.setCurrentItem(currentPosition, false);
        buildIndicator();
        return this;
    }

    /**
     * Returns the banner's own list, not a copy.
     */
    public List<AdsBanner> getSource() {
        return source;
    }

    public void setCurrentPositon(int position) {
        // Negative values become 0. A value past the end is stored but not passed to the pager,
        // and then no dot matches it, so none is highlighted.
        this.currentPosition = Math.max(0, position);
        if (viewPager.getAdapter() != null && currentPosition < source.size()) {
            viewPager.setCurrentItem(currentPosition, false);
        }
        updateIndicator();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Starts moving to the next page every few seconds; does nothing with fewer than two ads.
     */
    public void startScroll() {
        // Any pending run is removed first, so repeated calls never queue two tasks.
        pauseScroll();
        if (source.size() > 1) {
            scrolling = true;
            handler.postDelayed(scrollTask, SCROLL_PERIOD_MS);
        }
    }

    public void pauseScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    private void scrollToNext() {
        // A run that was posted before pauseScroll, or before the list shrank below two ads,
        // returns without posting again, which ends the chain.
        if (!scrolling || source.size() < 2) {
            return;
        }
        // For example, with three ads at position 2, next is 3. With cycling on, the pager goes to
        // 0; with cycling off, scrolling stops on the last page.
        int next = currentPosition + 1;
        if (next >= source.size()) {
            if (!cycle) {
                pauseScroll();
                return;
            }
            next = 0;
        }
        // Only forward moves are animated. The wrap back to the first page is an instant jump.
        viewPager.setCurrentItem(next, next != 0);
        // Posting again after each move keeps the chain going.
        handler.postDelayed(scrollTask, SCROLL_PERIOD_MS);
    }

    /**
     * true: images fill the banner and are cropped; false: they are stretched to it.
     */
    public void setDispleBigPic(boolean bigPic) {
        this.bigPic = bigPic;
        if (viewPager.getAdapter() != null) {
            // Because the adapter returns POSITION_NONE, this rebuilds every page, and the rebuilt
            // pages use the new scale type.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setIndicatorShow(boolean show) {
        this.indicatorShow = show;
        // Takes effect at once. buildIndicator applies the flag again whenever the dots are
        // rebuilt.
        indicatorLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Whether automatic scrolling wraps round from the last page to the first.
     */
    public void setUseCricleView(boolean cycle) {
        // Checked only when an automatic move passes the last page.
        this.cycle = cycle;
    }

    public void setOnItemClickL(BaseBanner.OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending run while the banner is off the window. The scrolling flag is left
        // unchanged.
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only if scrolling was on. removeCallbacks comes first, so an attach
        // without a prior detach does not post the task twice.
        if (scrolling) {
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, SCROLL_PERIOD_MS);
        }
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        for (int i = 0; i < source.size(); i++) {
            View dot = new View(getContext());
            // The dots have a fixed size of 6 dp, with 3 dp on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
        indicatorLayout.setVisibility(indicatorShow ? VISIBLE : GONE);
        updateIndicator();
    }

    private void updateIndicator() {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The first colour marks the current page and the second marks all others.
            dot.setColor(i == currentPosition ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicatorLayout.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    /**
     * The cast rounds the pixel value down.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return source.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            // CENTER_CROP fills the page and crops the image. FIT_XY stretches the image to the
            // page, ignoring its aspect ratio.
            imageView.setScaleType(bigPic ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
            AdsBanner ad = source.get(position);
            // If the ad or its image is null, the page stays blank but can still be tapped.
            if (ad != null && ad.getImage() != null) {
                // Universal Image Loader fetches the image by its URI and sets it on the view when
                // it arrives.
                ImageLoader.getInstance().displayImage(ad.getImage(), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        // The position captured when the page was created is the ad's index in
                        // source.
                        onItemClickL.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged, which setDispleBigPic relies on.
            return POSITION_NONE;
        }
    }
}
