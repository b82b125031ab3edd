/*
 * Drives the pay result screen: bindData stores the PayResult, styles the widgets green or red by
 * status, relabels the buttons for tourism orders, logs an analytics event on success and, for a
 * successful result with a product id, fetches recommendations. The recommendation request runs
 * off the main thread, and its reply is handled on the main thread by handleDataChange, which
 * reveals the advert and product list only when they carry data. The click handlers read the
 * stored payResult, so bindData must run before any tap; their branches mirror the labels bindData
 * chose.
 */
package com.quarono.client.pay.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.SLog;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.bean.home.funway.FunWayResource;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.pay.bean.PayResultRecommend;
import com.quarono.client.pay.bean.PayResultRecommendAdvertising;
import com.quarono.client.point.IMain;
import com.quarono.client.ui.sku.SkuAdapter;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.BaseTitleViewDelegate;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayResultViewDelegate extends BaseTitleViewDelegate {

	@Bind(R.id.iv_pay_result_bg)
	ImageView ivPayResultBg;
	@Bind(R.id.tv_pay_result)
	TextView tvPayResult;
	@Bind(R.id.tv_pay_result_desc)
	TextView tvPayResultDesc;
	@Bind(R.id.tv_preview)
	TextView tvPreview;
	@Bind(R.id.lv_pay_result_recommend)
	LinearListView lvPayResultRecommend;
	@Bind(R.id.iv_pay_result)
	ImageView ivPayResult;
	@Bind(R.id.layout_recommend)
	ViewGroup layoutRecommend;
	@Bind(R.id.tv_go_home)
	TextView tvGoHome;
	@Bind(R.id.tv_flag)
	TextView tvFlag;
	@Bind(R.id.ivRecommendAdvertising)
	ImageView ivRecommendAdvertising;

	/**
	 * Set by bindData and read by the click handlers and getRecommend; null until the first
	 * bindData call.
	 */
	protected PayResult payResult;

	@Override
	public void initWidget() {
		super.initWidget();
	}

    @Override
    public int getContentLayoutId() {
		return R.layout.activity_pay_result;
    }

	@Override
	protected View createHeader() {
		// The title shows the pay_result string, and the activity handles the navigation back
		// button.
		BaseTextStyleActivityTitle mTitle = new BaseTextStyleActivityTitle(getActivity(), getActivity().getString(R.string.pay_result), 0, 0, 0, null);
		mTitle.setNavigationBackListener(getActivity());

		// Done first so that getSupportActionBar below returns this toolbar's bar and can enable
		// the up arrow.
		getActivity().setSupportActionBar(mTitle.getToolbar());

		getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		return mTitle;
	}


	// ==============================================================================================
	// 				Click Methods
	// ==============================================================================================

	/**
	 * 联系客服
	 */
	@OnClick(R.id.tv_pay_contact_service)
	void contactService() {
		CustomerUtil.showCustomerServiceDialog(getActivity(), null);
	}

	/**
	 * 返回首页，旅游订单支付成功时查看订单详情
	 */
	@OnClick(R.id.tv_go_home)
	void goHome() {

        // A successful tourism order opens its order detail; anything else returns to the home
        // activity and closes this screen with onBackPressed.
        if (payResult.isSuccessfullTourismOrder()){
            SkipUtils.toOrderDetailActivity(getActivity(),payResult.getOrderId(),payResult.getOrderType());
        } else {
            SkipUtils.backToHomeActivity(getActivity());
            getActivity().onBackPressed();
        }
	}

	/**
	 * 去支付或者查看行程
	 */
	@OnClick(R.id.tv_preview)
	void previewMyOrder() {

		// The analytics event fires on every tap, whichever branch follows, including after a
		// failed payment.
		UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_ORDER_SUCCESS);

		boolean isTourismOrder = TextUtils.equals(payResult.getOrderType(),"TOURISM") ;
        // A record id of 0 or below counts as absent.
        boolean hasAvailableRecordId = payResult.getRecordId() > 0;

		// Branches match the labels from bindData: tourism with a record id opens the travel
		// detail, tourism without one goes home, and other orders open the order detail.
		if (isTourismOrder) {

            if (hasAvailableRecordId){
                SkipUtils.toTravelDetailActivity(getActivity(), payResult.getRecordId());
            } else {
                SkipUtils.backToHomeActivity(getActivity());
                getActivity().onBackPressed();
            }

        } else {

            SkipUtils.toOrderDetailActivity(getActivity(), payResult.getOrderId(),payResult.getOrderType());

        }

	}

    public void bindData(PayResult payResult) {

		this.payResult =  payResult;

        tvFlag.setText("您可能还需要购买这些");
		ViewUtils.SetTouchView(tvGoHome,tvPreview);
		tvPreview.setText(getActivity().getString(R.string.view_my_order));
		// Only status 1 counts as success; any other value, such as 0 or 2, gets the red failure
		// styling and the re_pay label.
		final boolean success = payResult.getStatus() == 1;
		tvPayResult.setTextColor(getActivity().getResources().getColor(success ? R.color.sip_green : R.color.sip_red));
		tvPayResult.setText(success ? R.string.pay_status_success : R.string.pay_status_failed);
		ivPayResult.setImageResource(success ? R.drawable.buy_success : R.drawable.buy_fail);
		ivPayResultBg.setImageResource(success ? R.drawable.buy_success_bg : R.drawable.buy_fail_bg);
		tvPayResultDesc.setText(success ? R.string.pay_success_result_content : R.string.pay_result_content);
		tvPreview.setBackgroundResource(success ? R.drawable.round_bg_shape_green : R.drawable.round_bg_shape_red);
		tvPreview.setText(success ? R.string.view_my_order : R.string.re_pay);

		tvGoHome.setTextColor(getActivity().getResources().getColor(success ? R.color.sip_green : R.color.sip_red));
		tvGoHome.setBackgroundResource(success ? R.drawable.round_bg_shap_stroke_green : R.drawable.round_stroke_bg_shape_red);

		// Tourism labels override the status-based texts chosen above whether or not the payment
		// succeeded; for example, a failed tourism order with record id 5 still shows
		// view_my_travel.
		boolean isTourismOrder = TextUtils.equals(payResult.getOrderType(),"TOURISM") ;
		boolean hasAvailableRecordId = payResult.getRecordId() > 0;

		if (isTourismOrder) {

			tvGoHome.setText(R.string.view_my_order);

			if (hasAvailableRecordId){
				tvPreview.setText(R.string.view_my_travel);
			} else {
				tvPreview.setText(R.string.exchange_success_back_home);
			}

		}

		/*
		*  在支付成功的情况下,根据购买项目的类型不同统计不同的支付成功的点击事件
		* */

		int mType = payResult.getType();

		// Only successful payments log an event, one per product type; tour and tour package share
		// a branch that picks the bus or package event, and types not listed log nothing.
		if (success){
			if (mType == ProductType.TYPE_TOUR.getmValue() || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
				UmengUtils.event(getActivity(), mType == ProductType.TYPE_TOUR.getmValue() ? UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_BUS : UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_PACKAGE);
			} else if (mType == ProductType.TYPE_HOTEL.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_HOTEL);
			} else if (mType == ProductType.TYPE_SPORT.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_TICKET);
			} else if (mType == ProductType.TYPE_ACTIVITY.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_ACTIVITY);
			} else if (mType == ProductType.TYPE_FOOD.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_FOOD);
			} else if (mType == ProductType.TYPE_SHUTTLE.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_CAR);
			} else if (mType == ProductType.TYPE_SOUVENIR.getmValue()) {
				UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_PAY_SUCCESS_GIFT);
			}
		}

		// Recommendations are fetched only when paid and the result carries a product id above 0;
		// otherwise the recommend views keep their layout visibility.
		if (payResult.getStatus() == 1 && payResult.getProductId() > 0){
			getRecommend();
		}
	}

	private void getRecommend() {

		HashMap<String, Object> map = new HashMap<>();
        // PRODUCT orders query with type 1, and every other order type, including null, queries
        // with type 0.
        int type = 0;

        if (TextUtils.equals(payResult.getOrderType(),"PRODUCT")){
            type = 1;
        } else {
            type = 0;
        }
		// A single request for page 1; no further pages are fetched.
		map.put("pageNo", 1);
        map.put("pageNum", 1000);
        map.put("type", type);
		map.put("id", payResult.getProductId());
		map.put("areaId",QuaronoApp.getInstance().getAreaId());
		// The sign is put last so that it is computed over the five entries already in the map.
		map.put("sign", SignUtil.getMd5Sign("pay/resources", false, map));
		// subscribeOn runs the request on the io scheduler, while observeOn delivers success and
		// failure on the main thread, where handleDataChange may touch views.
		RetrofitApi.getInstance().create(IMain.class)
                .queryRecommendExperiences(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PayResultRecommend>>(getActivity()) {
                    @Override
                    public void success(CommonBean<PayResultRecommend> bean) {

                        // A reply that is not available is logged and leaves the screen unchanged,
                        // the same as a failed request.
                        if (bean.available()){
                            handleDataChange(bean.getData());
                        } else {
                            SLog.d("获取推荐购买产品列表失败");
                        }

                    }

                    @Override
                    public void failure(String errorMessage) {

                        SLog.d("获取推荐购买产品列表失败");

                    }

                });
    }

	private void handleDataChange(PayResultRecommend payResultRecommend) {
		// Each part is optional: a null result, a null or invalid advert, or an empty product list
		// leaves the matching views as they were.
		if (payResultRecommend != null) {
			final PayResultRecommendAdvertising payResultRecommendAdvertising = payResultRecommend.getAd();
			if (payResultRecommendAdvertising != null && payResultRecommendAdvertising.isValid()) {
				ivRecommendAdvertising.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(payResultRecommendAdvertising.getImage(), ivRecommendAdvertising);
				// The listener captures the advert, so a tap opens its jump url in the web
				// activity.
				ivRecommendAdvertising.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						SkipUtils.toWebActivity(getActivity(), payResultRecommendAdvertising.getJumpUrl(), 0);
					}
				});
			}
			PagingX<FunWayResource> funWayResourcePagingX = payResultRecommend.getExperiencesProducts();
			if (funWayResourcePagingX != null) {
				final List<FunWayResource> experienceNodes = funWayResourcePagingX.getResult();
				if (experienceNodes != null && !experienceNodes.isEmpty()) {
					layoutRecommend.setVisibility(View.VISIBLE);
					// The click position indexes the same list given to the adapter, so row n
					// opens the detail of experienceNodes entry n.
					lvPayResultRecommend.setOnItemClickListener((parent, view, position, id) -> SkipUtils.toResourceDetailActivity(getActivity(), experienceNodes.get(position).getId()));
					SkuAdapter adapter = new SkuAdapter(getActivity(), experienceNodes, R.layout.item_sku, true);
					lvPayResultRecommend.setAdapter(adapter);
				}
			}
		}
	}


}
