package com.quarono.client.view;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nineoldandroids.view.ViewHelper;
import com.quarono.client.R;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.header.CollapsingLayout;

/**
 * The view half of a product detail screen with a fading title bar
 * ({@link com.quarono.client.databind.BaseFadingDataBindActivity}). The frame (layout
 * activity_base_fading_titile) holds a collapsing header with the product image, a title bar whose
 * back, collect and share icons fade in as the header collapses, the subclass's content
 * ({@link #getContentLayoutId()}) and a bottom bar with the contact and buy buttons. Its fields are
 * bound by {@code BaseFadingViewDelegate$$ViewBinder}.
 *
 * @param <T> the product shown
 */
public abstract class BaseFadingViewDelegate<T> implements CollapsingLayout.OnCollapsingCallback {

    protected AppCompatActivity activity;
    protected View rootView;
    /**
     * The product last given to {@link #bindData(Object)}; null before.
     */
    public T dataBean;

    protected ProgressView groupFadingRoot;
    protected FrameLayout groupFadingContainer;
    protected LinearLayout groupBottom;
    protected CollapsingLayout groupFadingCollapsing;
    protected TextView tvTitle;
    protected TextView tvCollapsingMore;
    protected FrameLayout groupBusRouteHeader;
    protected ImageView ivBack;
    protected ImageView ivCollect;
    protected LinearLayout groupBack;
    protected LinearLayout groupCollect;
    protected ImageView ivShare;
    protected LinearLayout groupShare;
    protected ImageView ivHeaderBg;
    protected ImageView ivHeaderVerticalLine;
    protected LinearLayout groupProductTips;
    protected TextView tvSellTips;
    protected ImageView ivProductImage;
    protected TextView btnBuy;
    protected float mCoefficient;

    /**
     * Called by the hosting activity before the views are bound.
     */
    public void attach(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View getRootView() {
        return rootView;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * @return the layout placed in the frame's content container
     */
    public abstract int getContentLayoutId();

    /**
     * Shows a product; subclasses keep it in {@link #dataBean}.
     */
    public abstract void bindData(T bean);

    /**
     * Sets the frame up once the fields are bound: the header starts expanded, so the title, the
     * divider and the header background start transparent.
     */
    public void initWidget() {
        groupFadingCollapsing.setCollapsingCallback(this);
        groupBack.setVisibility(View.VISIBLE);
        ViewHelper.setAlpha(tvTitle, 0F);
        tvTitle.setTextColor(activity.getResources().getColor(R.color.sip_gray_dark2));
        ivBack.setImageResource(R.drawable.fad_back_icon);
        ViewHelper.setAlpha(ivHeaderVerticalLine, 0F);
        ViewHelper.setAlpha(ivHeaderBg, 0F);
        handleCollectAndShareIcon(isCollected());
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * coefficient (0 expanded .. 1 collapsed) is the alpha of the title bar parts; from 0.5 on the
     * dark icons are shown. flutterCoefficient is the alpha of the icons.
     */
    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {
        mCoefficient = coefficient;
        handleCollectAndShareIcon(isCollected(), coefficient, flutterCoefficient);
        if (groupFadingCollapsing.getFillingStatusView() != null) {
            ViewHelper.setAlpha(groupFadingCollapsing.getFillingStatusView(), coefficient);
        }
        ViewHelper.setAlpha(ivHeaderVerticalLine, coefficient);
        ViewHelper.setAlpha(ivHeaderBg, coefficient);
        ViewHelper.setAlpha(tvTitle, coefficient);
        ivBack.setImageResource(coefficient >= 0.5 ? R.drawable.back_icon_red : R.drawable.fad_back_icon);
        ivBack.setAlpha(flutterCoefficient);
    }

    /**
     * Draws the collect and share icons for the current header position; isCollected 1 shows the
     * collected icon.
     */
    protected void handleCollectAndShareIcon(int isCollected) {
        handleCollectAndShareIcon(isCollected, mCoefficient, 1.0f);
    }

    private void handleCollectAndShareIcon(int isCollected, float coefficient, float flutterCoefficient) {
        int collectRes;
        int shareRes;
        if (coefficient >= 0.5) {
            collectRes = isCollected == 1 ? R.drawable.favourite_active_dark_icon : R.drawable.favourite_icon;
            shareRes = R.drawable.shared_dark_icon;
        } else {
            collectRes = isCollected == 1 ? R.drawable.favourite_icon_fill : R.drawable.fad_favourite_icon;
            shareRes = R.drawable.share_dark_icon;
        }
        ivShare.setImageResource(shareRes);
        ivCollect.setImageResource(collectRes);
        ivShare.setAlpha(flutterCoefficient);
        ivCollect.setAlpha(flutterCoefficient);
    }

    /**
     * 0 not collected, 1 collected.
     */
    protected int isCollected() {
        return 0;
    }

    /**
     * The bottom buy button.
     */
    public void doBuy() {
    }

    /**
     * The bottom contact button.
     */
    public void contactService() {
    }

    /**
     * The bottom online-service button: opens the service chat titled with the screen title.
     */
    public void contactOnlineService() {
        SkipUtils.toOnLineServer(activity, tvTitle.getText().toString());
    }

    public void handleShare() {
    }

    public void handleCollect() {
    }

    public void back() {
        activity.finish();
    }

    public void showViewMore(int visibility) {
        tvCollapsingMore.setVisibility(visibility);
    }

    public void showBottom(int visibility) {
        groupBottom.setVisibility(visibility);
    }

    public void showTips(int visibility) {
        groupProductTips.setVisibility(visibility);
    }

    public void showShare(int visibility) {
        groupShare.setVisibility(visibility);
    }

    public void showCollect(int visibility) {
        groupCollect.setVisibility(visibility);
    }

    public void showBuyAction(int visibility) {
        btnBuy.setVisibility(visibility);
    }

    /**
     * Switches the frame between its loading view and the content.
     */
    public void setLoading(boolean showLoading) {
        if (showLoading) {
            groupFadingRoot.showLoading();
        } else {
            groupFadingRoot.showContent();
        }
    }

    /**
     * Shows the error view; its retry button calls onClickListener.
     */
    public void showLoadingError(View.OnClickListener onClickListener) {
        Utils.showError(groupFadingRoot, onClickListener);
    }

    /**
     * Called when the hosting activity is destroyed.
     */
    public void destory() {
    }
}
