/*
 * The "Me" tab is built entirely in code: bindView creates the header and two groups of entries,
 * and keeps three header views in fields. refreshUser redraws those fields from the login state
 * held by QuaronoApp. It runs on first view creation, on resume, when the tab is shown again, and
 * on each login, logout or user-change bus event. Entry taps arrive as display titles, which
 * onEntryClick maps to screens. The bus registration in initView is paired with the unregistration
 * in onDestroyView.
 */
package com.quarono.client.ui.usercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BaseFragmentV4;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.User;
import com.quarono.client.event.LogOutEvent;
import com.quarono.client.event.LoginEvent;
import com.quarono.client.event.UserChangeEvent;
import com.quarono.client.ui.SuggestionActivity;
import com.quarono.client.ui.setting.SettingActivity;
import com.quarono.client.ui.usercenter.coupon.ui.CouponListActivity;
import com.quarono.client.ui.usercenter.message.MessageListActivity;
import com.quarono.client.ui.usercenter.order.ui.OrderListActivity;
import com.quarono.client.ui.usercenter.ui.FavoriteActivity;
import com.quarono.client.ui.usercenter.ui.PersonalActivity;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.widget.PersonalItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Me" tab of MainActivity. The header shows the logged-in user (avatar, nickname or mobile)
 * and opens the personal info screen, or, when nobody is logged in, offers to log in. Below are
 * the entries of the user centre: orders, coupons, favourites, frequent travellers, pass cards and
 * messages (these need a login and open the login screen otherwise), then feedback, customer
 * service and settings. The header follows login, logout and profile changes.
 */
public class UserCenterFragment extends BaseFragmentV4 {

    /**
     * Each title is both the text on screen and the switch key in onEntryClick, so renaming one
     * renames both; they must stay compile-time constants to be valid case labels.
     */
    static final String ITEM_ORDERS = "我的订单";
    static final String ITEM_COUPONS = "我的优惠券";
    static final String ITEM_FAVOURITES = "我的收藏";
    static final String ITEM_PASSENGERS = "常用旅客";
    static final String ITEM_PASS_CARDS = "我的简途通";
    static final String ITEM_MESSAGES = "我的消息";
    static final String ITEM_FEEDBACK = "意见反馈";
    static final String ITEM_SERVICE = "联系客服";
    static final String ITEM_SETTINGS = "设置";

    private static final int COLOR_BACKGROUND = Color.parseColor("#F5F5F5");
    private static final int COLOR_HEADER = Color.parseColor("#E61E4B");

    /**
     * Created in buildHeader; they stay null until bindView has run, which refreshUser checks for.
     */
    private RoundedImageView ivAvatar;
    private TextView tvName;
    private TextView tvDesc;

    @Override
    public int bindLayout() {
        // No layout resource; the view tree comes from bindView.
        return 0;
    }

    @Override
    public View bindView() {
        Context context = getActivity();
        ScrollView scrollView = new ScrollView(context);
        // fillViewport lets the grey background fill the screen when the entries are shorter than
        // it.
        scrollView.setFillViewport(true);
        scrollView.setBackgroundColor(COLOR_BACKGROUND);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(buildHeader(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Titles appear in the order passed; each group is a white block with a 10dp gap above it.
        addGroup(context, content, ITEM_ORDERS, ITEM_COUPONS, ITEM_FAVOURITES, ITEM_PASSENGERS, ITEM_PASS_CARDS, ITEM_MESSAGES);
        addGroup(context, content, ITEM_FEEDBACK, ITEM_SERVICE, ITEM_SETTINGS);
        return scrollView;
    }

    private View buildHeader(Context context) {
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(COLOR_HEADER);
        header.setPadding(dp(20), dp(40), dp(20), dp(24));

        ivAvatar = new RoundedImageView(context);
        ivAvatar.setOval(true);
        ivAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivAvatar.setBorderColor(Color.WHITE);
        ivAvatar.setBorderWidth((float) dp(2));
        ivAvatar.setBackgroundColor(Color.TRANSPARENT);
        header.addView(ivAvatar, new LinearLayout.LayoutParams(dp(64), dp(64)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(16), 0, 0, 0);
        tvName = new TextView(context);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvName.setSingleLine(true);
        texts.addView(tvName);
        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.parseColor("#DDFFFFFF"));
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvDesc.setPadding(0, dp(6), 0, 0);
        texts.addView(tvDesc);
        // Width 0 with weight 1 gives the text column all leftover width, which pushes the arrow
        // to the right edge.
        header.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView arrow = new TextView(context);
        arrow.setText("›");
        arrow.setTextColor(Color.WHITE);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        header.addView(arrow);

        header.setOnClickListener(v -> onHeaderClick());
        return header;
    }

    private void addGroup(Context context, LinearLayout content, String... titles) {
        List<PersonalItemLayout.ItemInfo> items = new ArrayList<>();
        for (String title : titles) {
            items.add(new PersonalItemLayout.ItemInfo(title, "", true));
        }
        PersonalItemLayout group = new PersonalItemLayout(context);
        group.setBackgroundColor(Color.WHITE);
        group.show(items);
        // Only the title is passed on, so the tapped entry is identified by its text, not its
        // position.
        group.setOnItemClickCallback((position, itemInfo) -> onEntryClick(itemInfo.title));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        content.addView(group, params);
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        // Registered once per created view, matching the unregister in onDestroyView.
        Bus.getDefault().register(this);
        refreshUser();
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing a hidden fragment does not call onResume, so a tab switch needs its own
            // refresh.
            refreshUser();
        }
    }

    @Override
    public void onDestroyView() {
        Bus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows the logged-in user, or the login prompt.
     */
    void refreshUser() {
        if (tvName == null) {
            return;
        }
        // The header shows the login prompt when not logged in, and also when the app reports a
        // login but has no user object.
        User user = QuaronoApp.getInstance().hasLogged() ? QuaronoApp.getInstance().getAdmin() : null;
        if (user != null) {
            // With an empty nickname and mobile 13812345678, the name line shows the full number
            // and the line below shows it masked.
            tvName.setText(TextUtils.isEmpty(user.getNickName()) ? nullToEmpty(user.getMobile()) : user.getNickName());
            tvDesc.setText(maskMobile(user.getMobile()));
            if (!TextUtils.isEmpty(user.getAvatar())) {
                ImageLoader.getInstance().displayImage(user.getAvatar(), ivAvatar);
            } else {
                // Cleared so a previous user's avatar does not remain after an account change.
                ivAvatar.setImageDrawable(null);
            }
        } else {
            tvName.setText("登录/注册");
            tvDesc.setText("登录后可查看订单、优惠券等信息");
            ivAvatar.setImageDrawable(null);
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * 13812345678 is shown as 138****5678; other values as they are.
     */
    static String maskMobile(String mobile) {
        if (mobile == null) {
            return "";
        }
        // Only the length is checked, so any 11-character string has its characters 4 to 7
        // replaced; shorter or longer values, such as ones with a country code, are shown in full.
        if (mobile.length() == 11) {
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile;
    }

    private void onHeaderClick() {
        if (QuaronoApp.getInstance().hasLogged()) {
            UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_USER_INFO_FROM_MENU);
            startActivity(new Intent(mContext, PersonalActivity.class));
        } else {
            SkipUtils.toLogin(mContext);
        }
    }

    /**
     * Opens the screen of an entry; entries with personal data ask for a login first.
     */
    void onEntryClick(String title) {
        // A title not listed here falls to default and the tap does nothing.
        switch (title) {
            case ITEM_ORDERS:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_ORDER_FROM_MENU);
                // The screen opens only through checkLogined, which decides on a login first; the
                // analytics event above is sent even when the user is not logged in.
                CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, OrderListActivity.class)));
                break;
            case ITEM_COUPONS:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_COUPONS_FROM_MENU);
                CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, CouponListActivity.class)));
                break;
            case ITEM_FAVOURITES:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_FAVOURITE_FROM_MENU);
                CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, FavoriteActivity.class)));
                break;
            case ITEM_PASSENGERS:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_PASSENGERS_FROM_MENU);
                CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, ManageCustomerActivity.class)));
                break;
            case ITEM_PASS_CARDS:
                CommenUtils.checkLogined(mContext, () -> SkipUtils.toSmtpListActivity(mContext));
                break;
            case ITEM_MESSAGES:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_VIEW_MESSAGES_FROM_MENU);
                CommenUtils.checkLogined(mContext, () -> startActivity(new Intent(mContext, MessageListActivity.class)));
                break;
            // Feedback, customer service and settings open without a login check.
            case ITEM_FEEDBACK:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_FADE_BACK);
                startActivity(new Intent(mContext, SuggestionActivity.class));
                break;
            case ITEM_SERVICE:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_CALL_SERVER_FROM_MENU);
                CustomerUtil.showCustomerServiceDialog(mContext, null);
                break;
            case ITEM_SETTINGS:
                UmengUtils.event(mContext, UmengUtils.CLICK_EVENT.EVENT_SETTING);
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Login, logout and profile changes all just redraw the header.
     */
    @BusReceiver
    public void onLoginEvent(LoginEvent event) {
        refreshUser();
    }

    @BusReceiver
    public void onLogOutEvent(LogOutEvent event) {
        refreshUser();
    }

    @BusReceiver
    public void onUserChangeEvent(UserChangeEvent event) {
        refreshUser();
    }

    private int dp(int value) {
        // Converts dp to pixels for the current density, truncating: at density 1.5, dp(2) is 3
        // pixels and dp(6) is 9.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
