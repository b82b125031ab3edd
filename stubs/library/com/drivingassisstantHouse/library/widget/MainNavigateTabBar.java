// Stands in for the unpublished library com.drivingassisstantHouse.library (main tab bar).
package com.drivingassisstantHouse.library.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
 * Bottom tab bar of the main screen. Each tab (icon, title and a small badge dot) owns one
 * support fragment; selecting a tab shows its fragment and hides the others, creating it with
 * the tab's arguments the first time. The first added tab is selected at once.
 * <p>
 * The fragments go into the view whose id the layout gives in a {@code containerId} attribute
 * (declared by the app, e.g. {@code app:containerId="@id/..."}); the bar is then only the row of
 * tabs. Without that attribute the bar makes its own layout: a fragment container filling the
 * space above a row of tabs; it then takes all the height its parent allows, even when its own
 * height is wrap_content.
 */
public class MainNavigateTabBar extends LinearLayout implements View.OnClickListener {

    /** Receives tab taps and programmatic selections. */
    public interface OnTabSelectedListener {
        /** A tab other than the current one was selected. */
        void onTabSelected(ViewHolder holder);

        /** The current tab was tapped again. */
        void onTabReSelected(ViewHolder holder);
    }

    /** Looks of one tab and the arguments of its fragment. */
    public static class TabParam {
        public int iconSelectorResId;
        public int flagResId;
        public int titleNormalColorResId;
        public int titleSelectedColorResId;
        public String title;
        public Bundle parmas;

        /** Builds TabParams; a builder can be reused, each build() copies its current values. */
        public static class Builder {
            private int iconSelectorResId;
            private int flagResId;
            private int titleNormalColorResId;
            private int titleSelectedColorResId;
            private String title;
            private Bundle parmas;

            /** Icon drawable; a selector with state_selected switches with the selection. */
            public Builder iconSelectorResId(int resId) {
                this.iconSelectorResId = resId;
                return this;
            }

            /** Color (or drawable) of the badge dot. */
            public Builder flagResId(int resId) {
                this.flagResId = resId;
                return this;
            }

            public Builder titleNormalColorResId(int resId) {
                this.titleNormalColorResId = resId;
                return this;
            }

            public Builder titleSelectedColorResId(int resId) {
                this.titleSelectedColorResId = resId;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            /** Arguments given (as a copy) to the tab's fragment; may be null. */
            public Builder parmas(Bundle parmas) {
                this.parmas = parmas;
                return this;
            }

            public TabParam build() {
                TabParam param = new TabParam();
                param.iconSelectorResId = iconSelectorResId;
                param.flagResId = flagResId;
                param.titleNormalColorResId = titleNormalColorResId;
                param.titleSelectedColorResId = titleSelectedColorResId;
                param.title = title;
                param.parmas = parmas;
                return param;
            }
        }
    }

    /** The views and settings of one tab. */
    public static class ViewHolder {
        public int tabIndex;
        public String tag;
        public View tabView;
        public ImageView tabIcon;
        public TextView tabTitle;
        public View tabFlag;
        public TabParam pageParam;
        public Class<? extends Fragment> fragmentClass;
    }

    private static final String STATE_SUPER = "super";
    private static final String STATE_SELECTED = "selected";

    private final List<ViewHolder> mHolders = new ArrayList<>();
    private LinearLayout mTabRow;
    private int mContainerId;
    private boolean mOwnContainer;
    private int mCurrentSelectedTab = -1;
    private OnTabSelectedListener mTabSelectListener;

    public MainNavigateTabBar(Context context) {
        this(context, null);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("containerId".equals(attrs.getAttributeName(i))) {
                    mContainerId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        if (mContainerId != 0) {
            setOrientation(HORIZONTAL);
            mTabRow = this;
        } else {
            setOrientation(VERTICAL);
            FrameLayout container = new FrameLayout(context);
            container.setId(View.generateViewId());
            mContainerId = container.getId();
            mOwnContainer = true;
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor("#e5e5e5"));
            addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f))));
            mTabRow = new LinearLayout(context);
            mTabRow.setOrientation(HORIZONTAL);
            mTabRow.setBackgroundColor(Color.WHITE);
            addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, dp(50)));
        }
    }

    /**
     * Adds a tab whose page is a new {@code fragmentClass} fragment with {@code param.parmas} as
     * arguments. The first tab added is selected.
     */
    public void addTab(Class<? extends Fragment> fragmentClass, TabParam param) {
        ViewHolder holder = new ViewHolder();
        holder.tabIndex = mHolders.size();
        holder.fragmentClass = fragmentClass;
        holder.pageParam = param;
        holder.tag = fragmentClass.getName() + "#" + holder.tabIndex;
        buildTabView(holder);
        mHolders.add(holder);
        if (mCurrentSelectedTab < 0) {
            select(0, false);
        } else {
            updateTabLook(holder, false);
        }
    }

    /** @return the holder of tab {@code index} */
    public ViewHolder getViewHolder(int index) {
        return mHolders.get(index);
    }

    public void setTabSelectListener(OnTabSelectedListener listener) {
        this.mTabSelectListener = listener;
    }

    /** @return the index of the selected tab, -1 before any tab is added */
    public int getCurrentSelectedTab() {
        return mCurrentSelectedTab;
    }

    /**
     * Selects tab {@code index} (out-of-range indexes are ignored) and tells the listener, as a
     * tap would.
     */
    public void setCurrentSelectedTab(int index) {
        if (index < 0 || index >= mHolders.size()) {
            return;
        }
        select(index, true);
    }

    /** Shows or hides the badge dot of tab {@code index}. */
    public void handleTabFlag(int index, boolean show) {
        if (index < 0 || index >= mHolders.size()) {
            return;
        }
        mHolders.get(index).tabFlag.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof ViewHolder) {
            select(((ViewHolder) tag).tabIndex, true);
        }
    }

    private void select(int index, boolean notify) {
        ViewHolder holder = mHolders.get(index);
        if (index == mCurrentSelectedTab) {
            if (notify && mTabSelectListener != null) {
                mTabSelectListener.onTabReSelected(holder);
            }
            return;
        }
        showFragment(index);
        mCurrentSelectedTab = index;
        for (ViewHolder h : mHolders) {
            updateTabLook(h, h.tabIndex == index);
        }
        if (notify && mTabSelectListener != null) {
            mTabSelectListener.onTabSelected(holder);
        }
    }

    private void showFragment(int index) {
        FragmentActivity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (ViewHolder h : mHolders) {
            Fragment fragment = manager.findFragmentByTag(h.tag);
            if (h.tabIndex == index) {
                if (fragment == null) {
                    Bundle args = h.pageParam.parmas == null ? null : new Bundle(h.pageParam.parmas);
                    fragment = Fragment.instantiate(activity, h.fragmentClass.getName(), args);
                    transaction.add(mContainerId, fragment, h.tag);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void buildTabView(ViewHolder holder) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setTag(holder);
        tab.setOnClickListener(this);

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        if (holder.pageParam.iconSelectorResId != 0) {
            icon.setImageResource(holder.pageParam.iconSelectorResId);
        }
        int iconSize = dp(24);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(dp(4), dp(2), dp(4), 0);
        iconFrame.addView(icon, iconParams);

        View flag = new View(context);
        int flagSize = dp(8);
        if (holder.pageParam.flagResId != 0) {
            try {
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(getResources().getColor(holder.pageParam.flagResId));
                flag.setBackground(dot);
            } catch (Resources.NotFoundException e) {
                flag.setBackgroundResource(holder.pageParam.flagResId);
            }
        } else {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            flag.setBackground(dot);
        }
        FrameLayout.LayoutParams flagParams = new FrameLayout.LayoutParams(flagSize, flagSize,
                Gravity.TOP | Gravity.END);
        iconFrame.addView(flag, flagParams);
        flag.setVisibility(View.GONE);
        tab.addView(iconFrame, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView title = new TextView(context);
        title.setText(holder.pageParam.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        tab.addView(title, titleParams);

        holder.tabView = tab;
        holder.tabIcon = icon;
        holder.tabTitle = title;
        holder.tabFlag = flag;
        mTabRow.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabLook(ViewHolder holder, boolean selected) {
        holder.tabView.setSelected(selected);
        holder.tabIcon.setSelected(selected);
        int colorRes = selected ? holder.pageParam.titleSelectedColorResId : holder.pageParam.titleNormalColorResId;
        if (colorRes != 0) {
            holder.tabTitle.setTextColor(getResources().getColor(colorRes));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mOwnContainer && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(STATE_SUPER, super.onSaveInstanceState());
        state.putInt(STATE_SELECTED, mCurrentSelectedTab);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
            int selected = bundle.getInt(STATE_SELECTED, -1);
            if (selected >= 0 && selected < mHolders.size()) {
                select(selected, false);
            }
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private int dp(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()) + 0.5f);
    }
}
