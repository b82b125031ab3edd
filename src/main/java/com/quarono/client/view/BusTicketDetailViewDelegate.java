/*
 * Fills the bus ticket detail screen from a BusTicketFullBean and handles its buttons. bindData is
 * the entry point: it stores the bean in dataBean, sets the title, prices, tags, route facts,
 * packages, rating and share data, then loads the notice tabs. The click handlers, buying and
 * collecting read dataBean afterwards, so most of them expect bindData to have run. Views come
 * from the fields bound by the generated binder for the layout returned by getContentLayoutId.
 * Collecting toggles the bean's collection flag through add and cancel requests and keeps the
 * collect icon and isCollected in step with it.
 */
package com.quarono.client.view;

import android.graphics.Bitmap;
import android.support.design.widget.TabLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.ui.production.ProductIncludeAdapter;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.ImgLoaderUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.TourUtil;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.dialog.ChoseTimeDialog;
import com.quarono.client.view.dialog.ShareDialog;
import com.quarono.client.widget.CustomRatingBar;
import com.quarono.client.widget.ProgressWebView;

import java.util.Locale;

public class BusTicketDetailViewDelegate<T extends BusTicketFullBean> extends BaseFadingViewDelegate<T> {
    /**
     * Helper views used only to render tag text into bitmaps for the title; unlike most fields
     * they are package-visible.
     */
    @Bind(R.id.test_tView)
    TextView tvtestFlag;

    @Bind(R.id.test2_tView)
    TextView tvtestFlag2;

    @Bind(R.id.lv_pi_lv)
    public LinearListView lvPiLv;

    @Bind(R.id.tv_bto_start_time)
    public TextView tvBtoStartTime;

    @Bind(R.id.iv_bus_time_arrow)
    public ImageView busTimeArrow;

    @Bind(R.id.tv_bto_tv5)
    public TextView tvBtoTv5;

    @Bind(R.id.tv_btt_title)
    public TextView tvBttTitle;

    @Bind(R.id.tv_btt_price)
    public TextView tvBttPrice;

    @Bind(R.id.tv_btt_old_price)
    public TextView tvBttOldPrice;

    @Bind(R.id.layout_extra_flag)
    public LinearLayout layoutExtraFlag;

    @Bind(R.id.tv_flag_special)
    public TextView flagSpecialTview;

    @Bind(R.id.tv_flag_app)
    public TextView flagAppTview;

    @Bind(R.id.sets_layout)
    public LinearLayout setsLayout;

    @Bind(R.id.tv_second_sure)
    public TextView tvSecondSure;

    @Bind(R.id.tv_btt_highlight)
    public TextView tvHighlight;

    @Bind(R.id.ly_btt_layout)
    public LinearLayout bttLayout;

    @Bind(R.id.tv_btt_tv1)
    public TextView tvBttTv1;

    @Bind(R.id.tv_btt_tv2)
    public TextView tvBttTv2;

    @Bind(R.id.tv_btt_tv3)
    public TextView tvBttTv3;

    @Bind(R.id.rating_of_customer_evaluation)
    public CustomRatingBar ratingOfCustomerEvaluation;

    @Bind(R.id.tab_extra_info)
    public TabLayout tabExtraInfo;

    @Bind(R.id.layout_travel_explanation)
    public View layoutExplanation;

    @Bind(R.id.mel_bt_mel)
    public LinearListView melBtMel;

    @Bind(R.id.web_book_tips)
    public ProgressWebView webBookTips;

    @Bind(R.id.group_extra_container)
    public FrameLayout groupExtra;

    @Bind(R.id.groupPreSalePrice)
    protected ViewGroup groupPreSalePrice;

    @Bind(R.id.groupNormalPrice)
    protected ViewGroup groupNormalPrice;

    @Bind(R.id.tv_pre_sale_price)
    protected TextView tvPreSalePrice;

    @Bind(R.id.tv_pre_sale_old_price)
    protected TextView tvPreSaleOldPrice;

    @Bind(R.id.groupTagExtras)
    protected ViewGroup groupTagExtras;

    @Bind(R.id.sell_progress_stub)
    public ViewStub sellViewStub;

    /**
     * Recreated on every bindData and null until the first bind, which handleShare checks for.
     */
    public ShareDialog shareDialog;
    public ChoseTimeDialog choseTimeDialog;

    /**
     * Item type sent with the collect add and cancel requests; viewEvaluations passes the same
     * literal rather than reading this field.
     */
    public String collectType = "tourism";

    /**
     * This layout must contain every id the binder requires, or binding throws.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_production_info;
    }

    /**
     * Base setup runs first, then the bottom bar, tips, collect and share controls are all made
     * visible for this screen.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        showBottom(View.VISIBLE);
        showTips(View.VISIBLE);
        showCollect(View.VISIBLE);
        showShare(View.VISIBLE);
    }

    /**
     * The buy event is logged unconditionally, even for an offline product. The calendar jump is
     * handed to setActionBuy as a callback with the online flag, so setActionBuy decides whether
     * it runs; dataBean must already be set.
     */
    @Override
    public void doBuy() {
        UmengUtils.event(getActivity(),
                UmengUtils.CLICK_EVENT.EVENT_BUY_PACKEGE);
        CommenUtils.setActionBuy(dataBean.getIsOnline(), () ->
                SkipUtils.goCalendarWhenTypeIsTout(getActivity(), dataBean));
    }

    @Override
    public void contactService() {
        // Unlike doBuy, this ignores a click made before any bean is bound.
        if (dataBean != null)
            CustomerUtil.showCustomerServiceDialog(getActivity(), dataBean.getCustomerServices());
    }

    public void modifyPriceText(T bean) {
        // Joins unit and price with a trailing 起: unit ¥ and price 199 give "¥199 起", which
        // getSpannableStr then styles with the gray color.
        String str = String.format(Locale.CHINESE, "%s%s 起", bean.getUnitStr(), bean.getPrice());
        this.tvPreSalePrice.setText(CommenUtils.getSpannableStr(getActivity(),
                str, R.color.sip_gray2));

    }


    protected void showOldPrice(T bean) {
        // A null or empty old price clears the text, so a value from an earlier bind does not
        // linger.
        if (!TextUtils.isEmpty(bean.getOldPrice())) {
            String price = String.format(Locale.CHINESE, "原价：%s元", bean.getOldPrice());
            SpannableString spanStr = new SpannableString(price);
            StrikethroughSpan span = new StrikethroughSpan();
            // The strike starts at index 3, just past the three-character prefix 原价：, so only the
            // amount and 元 are struck: old price 299 gives 原价：299元 with 299元 crossed out.
            spanStr.setSpan(span, 3, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvPreSaleOldPrice.setText(spanStr);
        } else {
            this.tvPreSaleOldPrice.setText("");
        }
        // showPriceDialog checks the same flag that adds this icon; clearing the drawables
        // otherwise removes an icon left by a previous bind.
        if (bean.isHasHotelPricePrompt()) {
            tvPreSaleOldPrice.setCompoundDrawables(null, null,
                    Utils.getDrawableForText(getActivity(), R.drawable.ask_small_yellow_icon), null);
        } else {
            tvPreSaleOldPrice.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void bindData(final T bean) {
        // Stored first because the click, share and collect handlers read dataBean rather than the
        // argument.
        this.dataBean = bean;
        // Type NORMAL selects the ticket-details title, and any other type, including null,
        // selects the package-details title.
        setTitle(TextUtils.equals("NORMAL", bean.getType()) ? "车票详情" : "套餐详情");
        loadTopImage(bean);
        tvSellTips.setText(bean.getTip());
        // The collection flag is passed as 1 or 0, the same encoding isCollected returns.
        handleCollectAndShareIcon(bean.getCollection() ? 1 : 0);
        modifyPriceText(bean);
        showOldPrice(bean);
        tvHighlight.setText(bean.getHighlight());
        if (!TextUtils.isEmpty(bean.getHighlight())) {
            tvHighlight.setVisibility(View.VISIBLE);
        } else {
            tvHighlight.setVisibility(View.GONE);
        }
        // The separate old-price view is always hidden; the old price is shown in
        // tvPreSaleOldPrice instead.
        tvBttOldPrice.setVisibility(View.GONE);
        // No tags leaves a plain title. One tag is drawn into a bitmap prefix through tvtestFlag.
        // Two or more use only the first two, drawn through tvtestFlag and tvtestFlag2.
        if (bean.getTags() == null || bean.getTags().isEmpty()) {
            tvBttTitle.setText(bean.getName());
        } else {
            if (bean.getTags().size() == 1) {
                Bitmap bitmap = CommenUtils.textViewToPicture(tvtestFlag, bean.getTags().get(0));
                // If rendering fails, the plain name is shown as the title.
                if (bitmap != null) {
                    CommenUtils.setPictureSpannableToView(getActivity(), bitmap, tvBttTitle, bean.getName());
                } else {
                    tvBttTitle.setText(bean.getName());
                }
            } else {
                Bitmap[] bitmapArray = CommenUtils.textViewToPicture(tvtestFlag, tvtestFlag2, bean.getTags().get(0), bean.getTags().get(1));
                // Anything other than exactly two bitmaps falls back to the plain name.
                if (bitmapArray != null && bitmapArray.length == 2) {
                    CommenUtils.setPictureSpannableToView2(getActivity(), bitmapArray[0], bitmapArray[1], tvBttTitle, bean.getName());
                } else {
                    tvBttTitle.setText(bean.getName());
                }
            }
        }
        tvBttTv1.setText(bean.getRoundTypeDesc());
        // SINGLE gets the one-way icon; any other round type gets the route-change icon.
        if (bean.getRoundType().equals("SINGLE"))
            tvBttTv1.setCompoundDrawables(Utils.getDrawableForText(getActivity(), R.drawable.one_way_icon), null, null, null);
        else
            tvBttTv1.setCompoundDrawables(Utils.getDrawableForText(getActivity(), R.drawable.route_change_icon), null, null, null);
        // A padding of 3 dp, converted to pixels for the current screen density.
        tvBttTv1.setCompoundDrawablePadding(ToolUnit.dipTopx(3));
        // Counts are formatted as whole numbers: a day count of 3 gives 3日行程 and a sale count of
        // 120 gives 已售120份.
        tvBttTv2.setText(String.format(Locale.CHINESE, "%d日行程", bean.getDayCount()));
        tvBttTv3.setText(String.format(Locale.CHINESE, "已售%d份", bean.getSaleCount()));
        tvBtoStartTime.setText(Utils.parTime(bean.getBusTimes(), 5));

        // The buy button's state follows the online flag on every bind.
        CommenUtils.setBuyOffOn(btnBuy, bean.getIsOnline());
        // The section is hidden without packages and shown again when packages are present.
        if (bean.getPackages() == null || bean.getPackages().size() == 0) {
            setsLayout.setVisibility(View.GONE);
        } else {
            setsLayout.setVisibility(View.VISIBLE);
            // A fresh adapter is built on each bind for the current package list.
            lvPiLv.setAdapter(new ProductIncludeAdapter(getActivity(), bean.getPackages()));
        }

        tvBtoTv5.setText(String.format(Locale.CHINESE, "%d条", bean.getSurveyCount()));//评价数量
        // An empty score leaves the rating bar as it was. A score such as "4.5" becomes 4.5f,
        // while a non-numeric one is caught and printed and also leaves the bar unchanged.
        if (!TextUtils.isEmpty(bean.getScore())) {
            try {
                float socre = Float.parseFloat(bean.getScore());
                ratingOfCustomerEvaluation.setStar(socre, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A new dialog replaces the old one on each bind; without share data it is still created,
        // just with no title, text, picture or link set.
        shareDialog = new ShareDialog(getActivity(), R.style.Dialog_FS);
        if (bean.getShare() != null) {
            shareDialog.withTitle(bean.getShare().getTitle())
                    .withFeature(bean.getShare().getContentText())
                    .withPic(bean.getShare().getImage())
                    .withUrl(bean.getShare().getLink());
        }
        doSetNoticeTab(bean);
    }

    public void loadTopImage(final T bean) {
        ImgLoaderUtils.getInstance().showRectangle(bean.getImage(), ivProductImage);
    }

    public void doSetNoticeTab(final T bean) {
        // The daily trip HTML, which matches tab 0, is loaded straight away, so content appears
        // before any tab is selected.
        webBookTips.loadDataWithBaseURL(null, bean.getDailyTripWeb()
                , "text/html", "UTF-8", null);
        tabExtraInfo.setTabGravity(TabLayout.GRAVITY_FILL);
        tabExtraInfo.setTabMode(TabLayout.MODE_FIXED);
        // The listener captures this bean, so each bind installs one that loads the latest bean's
        // HTML.
        tabExtraInfo.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int position = tab.getPosition();
                        // Tab 0 reloads the daily trip HTML and tab 1 the booking description; any
                        // other position changes nothing.
                        if (position == 0) {
                            webBookTips.loadDataWithBaseURL(null, bean.getDailyTripWeb()
                                    , "text/html", "UTF-8", null);
                        } else if (position == 1) {
                            webBookTips.loadDataWithBaseURL(null, bean.getBookingDescription()
                                    , "text/html", "UTF-8", null);
                        }
                    }

                    // Unselecting or reselecting a tab leaves the loaded page as it is.
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                }
        );
    }

    protected void initTimeChooseDialog(T bean) {

    }

    /**
     * 选择出发时间
     */
    @OnClick(R.id.rl_bto_time)
    void selectStartTime() {
        // Opens the departure timetable for the bound bean, so dataBean must be set.
        goBusTime();
    }

    @OnClick(R.id.rl_bto_comment)
    public void viewEvaluations() {
        // The bean id is sent as a string together with the tourism type.
        SkipUtils.toEvaluationListActivity(activity, String.valueOf(dataBean.getId()), "tourism");
    }

    @OnClick(R.id.tv_second_sure)
    public void priceSecondSure() {
        // Only products flagged for a second confirmation show the prompt, and the dialog's button
        // only dismisses it.
        if (dataBean.isNeedConfirmTwice()) {
            TourUtil.showPriceSecondSure(activity, dataBean.getConfirmTwicePrompt(), (dialog, which) -> {
                dialog.dismiss();
            });
        }
    }

    @OnClick(R.id.tv_pre_sale_old_price)
    public void showPriceDialog() {
        // Shown only when the bean has a hotel price prompt, the same flag that adds the question
        // icon in showOldPrice.
        if (dataBean.isHasHotelPricePrompt()) {
            TourUtil.showPriceDialog(activity, dataBean.getHotelPricePrompt(), (dialog, which) -> {
                dialog.dismiss();
            });
        }
    }


    public void goBusTime() {
        SkipUtils.goDepartureTimeTableActivity(activity, dataBean);
    }

    @Override
    public void handleShare() {
        // Does nothing before the first bindData, while shareDialog is still null.
        if (shareDialog != null)
            shareDialog.show();
    }

    @Override
    protected int isCollected() {
        // Returns 0 with no bean; otherwise 1 when collected and 0 when not.
        return dataBean == null ? 0 : dataBean.getCollection() ? 1 : 0;
    }

    @Override
    public void handleCollect() {
        if (dataBean == null) {
            return;
        }
        // The request is made inside the login-check callback, and the bean's current collection
        // flag decides whether it is an add or a cancel.
        CommenUtils.checkLogined(getActivity(), () -> {
            if (!dataBean.getCollection()) {
                //没有被收藏
                CommenPresenter.getInstance().doCollectAdd(collectType, String.valueOf(dataBean.getId()),
                        new RCallback<CommonBean>(getActivity()) {
                            @Override
                            public void success(CommonBean commonBean) {
                                if (commonBean.available()) {
                                    // An mCoefficient at or above 0.5 picks the dark filled icon
                                    // and lower values the light one; 0.7 would give
                                    // favourite_active_dark_icon.
                                    if (mCoefficient >= 0.5) {
                                        ivCollect.setImageResource(R.drawable.favourite_active_dark_icon);
                                    } else {
                                        ivCollect.setImageResource(R.drawable.favourite_icon_fill);
                                    }
                                    // The flag flips only after the server reports success, so the
                                    // next tap sends a cancel and isCollected returns 1.
                                    dataBean.setCollection(true);
                                    ToolToast.showShort(R.string.common_collect_sucess);
                                } else {
                                    // The failure text is the collect-failed string, a comma, then
                                    // the server's message, or nothing when that message is null.
                                    ToolToast
                                            .showShort(activity.getResources().getString(R.string.common_collect_failed)
                                                    .concat(",")
                                                    .concat(commonBean.getErrorMessage() == null ? "" : commonBean.getErrorMessage()));
                                }
                            }

                            @Override
                            public void failure(String errorMessage) {
                                // Transport failures show a network-error toast and leave the
                                // collection flag untouched.
                                ToolToast.showShort(R.string.network_error);
                            }
                        }
                );
            } else {
                //已被收藏
                CommenPresenter.getInstance().doCollectCancel(collectType, String.valueOf(dataBean.getId()),
                        new RCallback<CommonBean>(getActivity()) {
                            @Override
                            public void success(CommonBean commonBean) {
                                // A null or unavailable result shows nothing and leaves the bean
                                // marked as collected.
                                if (commonBean != null && commonBean.available()) {
                                    // Uses the same 0.5 threshold as adding, here choosing between
                                    // the two unfilled icons.
                                    if (mCoefficient >= 0.5) {
                                        ivCollect.setImageResource(R.drawable.favourite_icon);
                                    } else {
                                        ivCollect.setImageResource(R.drawable.fad_favourite_icon);
                                    }
                                    // Clearing the flag makes the next tap send an add again.
                                    dataBean.setCollection(false);
                                    ToolToast.showShort(R.string.common_collect_cancel);
                                }
                            }

                            @Override
                            public void failure(String errorMessage) {
                                ToolToast.showShort(R.string.network_error);
                            }
                        }
                );
            }
        });
    }

    public void destory() {
    }
}
