/*
 * Base activity for screens whose title bar fades in as a collapsing header shrinks. onCreate
 * builds a fixed frame before the superclass runs. From then on, every setContentView overload
 * places the subclass's content in an inner container instead of replacing the frame. findViewById
 * searches from the root ProgressView, so it reaches both the frame and the content.
 * CollapsingLayout reports progress through onCollapsing, which sets the alpha of the title,
 * header background and divider and swaps the back, collect and share icons at the halfway point.
 */
package com.quarono.client.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nineoldandroids.view.ViewHelper;
import com.quarono.client.R;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.widget.header.CollapsingLayout;

public abstract class BaseFadingTitleActivity extends BaseActivity implements CollapsingLayout.OnCollapsingCallback {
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
    protected View groupScale;
    protected float mCoefficient;
    protected LinearLayout groupProductTips;
    protected TextView tvSellTips;
    protected ImageView ivProductImage;
    protected TextView btnBuy;

    private void initBaseView() {
        // The translucent status flag is only applied from KitKat upward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // super.setContentView is needed here because this class's own override would add the
        // frame into groupFadingContainer, which is still null at this point.
        super.setContentView(R.layout.activity_base_fading_titile);

        // These two use superFindView because findView searches from groupFadingRoot, which is
        // only set by this line.
        groupFadingRoot = superFindView(R.id.group_fading_root);
        groupFadingCollapsing = superFindView(R.id.group_fading_collapsing);
        groupScale = groupFadingCollapsing.getScaleView();
        groupFadingContainer = findView(R.id.group_fading_container);
        ivHeaderBg = findView(R.id.iv_header_bg);
        ivBack = findView(R.id.iv_title_left);
        groupBack = findView(R.id.group_title_left);
        tvTitle = findView(R.id.tv_title_left);
        ivCollect = findView(R.id.iv_title_right);
        groupCollect = findView(R.id.group_title_right);
        ivShare = findView(R.id.iv_title_right1);
        groupShare = findView(R.id.group_title_right1);
        ivHeaderVerticalLine = findView(R.id.iv_header_vertical_line);
        groupBusRouteHeader = findView(R.id.group_bus_route_header);
        groupBottom = findView(R.id.group_fading_footer);
        groupProductTips = findView(R.id.group_product_tips);
        tvSellTips = findView(R.id.tv_sell_tips);
        ivProductImage = findView(R.id.iv_product_image);
        btnBuy = findView(R.id.bottom_bar_buy_btn);
        tvCollapsingMore = findView(R.id.tv_collapsing_more);

        groupFadingCollapsing.setCollapsingCallback(this);

        groupBack.setVisibility(View.VISIBLE);

        // Title, divider and header background start fully transparent, which matches what
        // onCollapsing sets for a coefficient of 0.
        ViewHelper.setAlpha(tvTitle, 0F);
        tvTitle.setTextColor(getResources().getColor(R.color.sip_gray_dark2));
        ivBack.setImageResource(R.drawable.fad_back_icon);
        ViewHelper.setAlpha(ivHeaderVerticalLine, 0F);
        ViewHelper.setAlpha(ivHeaderBg, 0F);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes to the in-layout title view rather than the window title, so it needs
        // initBaseView to have run.
        tvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        tvTitle.setText(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initBaseView runs before super.onCreate, so any setContentView or findViewById made
        // during super.onCreate finds the frame and container in place.
        initBaseView();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout params of the root view, and match-parent
        // params replace them.
        View view = getLayoutInflater().inflate(layoutResID, null);
        // Clearing first means a second setContentView replaces the content rather than stacking
        // it.
        groupFadingContainer.removeAllViews();
        groupFadingContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        groupFadingContainer.removeAllViews();
        groupFadingContainer.addView(view, params);
    }

    /**
     * 在Activity自身的布局中查找，不经过重写的findViewById
     *
     * @param id
     */
    private View superFindViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public View findViewById(int id) {
        // Before initBaseView sets groupFadingRoot this call would fail, which is why initBaseView
        // uses superFindView.
        return groupFadingRoot.findViewById(id);
    }

    /**
     * The cast is unchecked, so the caller's target type decides T, and a mismatch only fails at
     * the assignment.
     */
    public <T extends View> T findView(int resId) {
        return (T) groupFadingRoot.findViewById(resId);
    }

    public <T extends View> T superFindView(int resId) {
        return (T) superFindViewById(resId);
    }

    @Override
    public void onCollapsing(float t, float coefficient, float flutterCoefficient) {
        mCoefficient = coefficient;
        // isCollected() is queried on every callback, so an override changes the collect icon at
        // the next scroll step.
        handleCollectAndShareIcon(isCollected(), coefficient, flutterCoefficient);
        ViewHelper.setAlpha(groupFadingCollapsing.getFillingStatusView(), coefficient);
        ViewHelper.setAlpha(ivHeaderVerticalLine, coefficient);
        ViewHelper.setAlpha(ivHeaderBg, coefficient);
        ViewHelper.setAlpha(tvTitle, coefficient);
        int ivLeftRes;
        // For example, a coefficient of 0.3 gives fad_back_icon and 0.5 or more gives
        // back_icon_red. The collect and share icons use the same 0.5 threshold, so all three
        // switch together.
        if (coefficient >= 0.5) {
            ivLeftRes = R.drawable.back_icon_red;
        } else {
            ivLeftRes = R.drawable.fad_back_icon;
        }
        ivBack.setImageResource(ivLeftRes);
        // The icons fade by flutterCoefficient, while the title, divider and background follow
        // coefficient.
        ivBack.setAlpha(flutterCoefficient);
    }
    //对用户是否收藏状态进行处理
    private void handleCollectAndShareIcon(int isCollected, float coefficient, float flutterCoefficient) {
        int collectRes;
        int shareRes;
        if (coefficient >= 0.5) {
            // Only an isCollected of 1 picks a filled icon; any other value picks the empty one.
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

    protected void handleCollectAndShareIcon(int isCollected) {
        // A fixed coefficient of 0 and flutter of 1 pick the below-half icon set at full opacity
        // whatever the scroll position. For example, isCollected 1 gives favourite_icon_fill.
        handleCollectAndShareIcon(isCollected, 0.0f, 1.0f);
    }

    @OnClick(R.id.bottom_bar_buy_btn)
    protected void handleBuy() {

    }

    @OnClick(R.id.tv_contact_onLine_service)
    protected void contactOnlineService() {
        // The current title text is passed along to the online service screen.
        SkipUtils.toOnLineServer(this, tvTitle.getText().toString());
    }

    @OnClick(R.id.tv_contact_service)
    protected void contactService() {

    }

    @OnClick(R.id.group_title_right1)
    protected void handleShare() {

    }

    @OnClick(R.id.group_title_right)
    protected void handleCollect() {

    }

    @OnClick(R.id.group_title_left)
    protected void back() {
        finish();
    }

    /**
     * 初始化是否收藏 0 false 1 true
     */
    protected int isCollected() {
        // Called from onCollapsing on every scroll step, so an override should return quickly.
        return 0;
    }

    /**
     * Each show* method applies a View visibility constant such as VISIBLE or GONE directly to its
     * view.
     */
    protected void showViewMore(int visibility) {
        tvCollapsingMore.setVisibility(visibility);
    }

    protected void showBottom(int visibility) {
        groupBottom.setVisibility(visibility);
    }

    protected void showTips(int visibility) {
        groupProductTips.setVisibility(visibility);
    }

    protected void showShare(int visibility) {
        groupShare.setVisibility(visibility);
    }

    protected void showCollect(int visibility) {
        groupCollect.setVisibility(visibility);
    }

    protected void setLoading(boolean showLoading) {
        // groupFadingRoot is a ProgressView that switches between its loading state and the
        // content.
        if (showLoading) groupFadingRoot.showLoading();
        else groupFadingRoot.showContent();
    }

    protected void showLoadingError(View.OnClickListener onClickListener) {
        // The error state is shown on the root view, and the listener is passed on with it.
        Utils.showError(groupFadingRoot, onClickListener);
    }

    protected void showBuyAction(int visibility) {
        btnBuy.setVisibility(visibility);
    }

}
