/*
 * Shows the signed-in user's orders for one product type as a paged list, each row carrying
 * buttons that match its status. initialize reads the type from the arguments, registers for bus
 * events and loads the first page. First load, pull-to-refresh, load-more and retry all go through
 * getData; its success handler replaces or appends rows according to addMore, then calls
 * handleDataChange. Order, payment, evaluation and refund events reload every shown row in one
 * request. The inner adapter fills each row and opens the evaluation, payment, bus-time or detail
 * screen from its buttons.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.mcxiaoke.bus.Bus;
import com.mcxiaoke.bus.annotation.BusReceiver;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.ProductType;
import com.quarono.client.enums.OrderStatusEnum;
import com.quarono.client.event.EvaluationEvent;
import com.quarono.client.event.OnOrderChangeEvent;
import com.quarono.client.event.OnPayCompleteEvent;
import com.quarono.client.event.RefundSuccessEvent;
import com.quarono.client.fragment.CommonListFragmentX;
import com.quarono.client.pay.bean.PayRequest;
import com.quarono.client.point.IOrder;
import com.quarono.client.ui.usercenter.order.bean.EvaluateOptions;
import com.quarono.client.ui.usercenter.order.bean.Order;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderListFragment extends CommonListFragmentX<Order> implements View.OnClickListener {

    /**
     * Sent as the "flag" parameter on every request, so initialize must set it before getData
     * runs.
     */
    private ProductType orderListType;

    private OrderFormAdapter adapter;

    @Override
    public void initialize(View mRoot) {
        // The @BusReceiver methods below fire only after this call; onDestroy undoes it.
        Bus.getDefault().register(this);

        // With no arguments or no key, 0 is handed to ProductType.valueOf.
        int type = 0;

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.quarono.client.KEY_INTENT_DATA")) {
            type = bundle.getInt("com.quarono.client.KEY_INTENT_DATA", 0);
        }

        orderListType = ProductType.valueOf(type);

        // Only this first load and event-driven reloads pass true for showProgress; refresh and
        // load-more pass false.
        getData(true);
    }

    @Override
    public void onDestroy() {
        Bus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Acts as the retry handler, since showError passes this fragment to the error view;
        // pagingX and addMore are left as they were, so the failed request is repeated.
        getData(true);
    }

    @Override
    public void onLoadMore(boolean isLoadingSuccess) {
        // True makes success append to datas instead of clearing it; it stays true until
        // refreshBegin or refreshOldData resets it.
        addMore = true;
        pagingX.setPageSize(15);
        // After a successful load the next page follows the rows already shown, so a failed
        // load-more retries the same page.
        if (isLoadingSuccess) {
            // The fixed size 15 matches this division: with 30 rows shown, 30 / 15 + 1 = 3, and
            // page 3 holds rows 31 to 45.
            pagingX.setPageNo(datas.size() / 15 + 1);
        }
        getData(false);
    }

    @Override
    public void refreshBegin() {
        // Starts again from a cleared paging state, and with addMore false, success replaces the
        // rows; the pull-to-refresh indicator stands in for the progress dialog.
        pagingX.clear();
        pagingX.setPageSize(15);
        addMore = false;
        getData(false);
    }

    @Override
    public void handleDataChange() {
        // The adapter is created on the first successful load; later loads reuse it and hand it
        // the same datas list.
        if (adapter == null) {
            adapter = new OrderFormAdapter(mContext, datas, R.layout.item_my_order_form);
            loadMoreListView.setAdapter(adapter);
        } else {
            adapter.notifyDataChange(datas);
        }

        // showContent runs first so an earlier error view goes away; when the list is empty, the
        // empty-state view then covers it.
        layoutProgress.showContent();
        if (datas.isEmpty()) {
            Utils.showEmpty(layoutProgress, R.drawable.order_no, R.string.order_no, R.string.empty_content);
        }

        // pagingX here is the object success just took from the server response.
        loadMoreListView.onLoadingComplete(pagingX, true);
    }

    @Override
    public void getData(boolean showProgress) {
        layoutProgress.showContent();

        // The sign covers only flag, pageSize and pageNo, because they are the only entries when
        // getMd5Sign runs; anything added after the sign would go unsigned.
        HashMap<String, Object> signParams = new HashMap<>();
        signParams.put("flag", orderListType.getmValue());
        signParams.put("pageSize", pagingX.getPageSize());
        signParams.put("pageNo", pagingX.getPageNo());
        signParams.put("sign", SignUtil.getMd5Sign("ord/list", true, signParams));

        // The request runs on the io scheduler and the callbacks on the main thread, because both
        // change views.
        RetrofitApi.getInstance().create(IOrder.class)
                .queryMyOrders(signParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonBean<PagingX<Order>>>(mContext, showProgress) {
                    @Override
                    public void success(CommonBean<PagingX<Order>> data) {
                        // Both callbacks stop the refresh indicator, so it never keeps spinning
                        // after a failed load.
                        layoutRefresh.refreshComplete();
                        if (data != null) {
                            if (data.available()) {
                                // The server's paging object replaces the local one, and
                                // onLoadMore and refreshOldData then change its size and page.
                                pagingX = data.getData();
                                // On the first load, a refresh or an event reload, the old rows
                                // are replaced; after a load-more the new page is appended.
                                if (!addMore)
                                    datas.clear();
                                datas.addAll(pagingX.getResult());
                                handleDataChange();
                            } else {
                                // A null body or an unavailable response is handled like a network
                                // failure.
                                showError();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void failure(String errorMessage) {
                        layoutRefresh.refreshComplete();
                        showError();
                    }
                });
    }

    private void showError() {
        // Null paging with false marks the load as failed; the error view then uses this
        // fragment's onClick to retry.
        loadMoreListView.onLoadingComplete(null, false);
        Utils.showError(layoutProgress, this);
    }

    @Override
    public void onFirstUserVisible() {

    }

    /**
     * Each of the four receivers calls refreshOldData, so a status changed on another screen shows
     * up here without losing scroll depth.
     */
    @BusReceiver
    public void onMainOrderChangeEvent(OnOrderChangeEvent event) {
        refreshOldData();
    }

    @BusReceiver
    public void onMainPayCompleteEvent(OnPayCompleteEvent event) {
        refreshOldData();
    }

    @BusReceiver
    public void onMainEvaluatedEvent(EvaluationEvent event) {
        refreshOldData();
    }

    @BusReceiver
    public void onRefundSuccessEvent(RefundSuccessEvent event) {
        refreshOldData();
    }

    // Reloads all currently shown items in a single page
    private void refreshOldData() {
        // The page size grows to cover every shown row: with 40 rows shown, one request with size
        // 40 refetches all of them; with 5 rows, the floor of 15 applies.
        pagingX.clear();
        pagingX.setPageSize(Math.max(datas.size(), 15));
        addMore = false;
        // addMore is false here, so the response replaces datas rather than duplicating it.
        getData(true);
    }

    class OrderFormAdapter extends BSimpleEAdapter<Order> {

        public OrderFormAdapter(Context context, List<Order> mDatas, int resId) {
            super(context, mDatas, resId);
        }

        public void notifyDataChange(List<Order> datas) {
            // Swaps the adapter's list reference; handleDataChange always passes the fragment's
            // own datas.
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, final List<Order> datas,
                               Object obj) {

            // The row's order is read from obj, not by indexing datas with position.
            final Order orderForm = (Order) obj;

            ImageView ivProductType = (ImageView) holder.getView(R.id.iv_product_type);
            TextView tvOrderTime = (TextView) holder.getView(R.id.tv_order_time);
            TextView tvOrderState = (TextView) holder.getView(R.id.tv_order_state);
            TextView tvTravelTime = (TextView) holder.getView(R.id.tv_travel_time);
            TextView tvTravelPeopleNum = (TextView) holder.getView(R.id.tv_travel_people);
            TextView tvBuyClient = (TextView) holder.getView(R.id.tv_buy_client);
            TextView tvOrderName = (TextView) holder.getView(R.id.tv_order_name);
            TextView tvOrderPrice = (TextView) holder.getView(R.id.tv_order_price);
            TextView tvPriceFlag = (TextView) holder.getView(R.id.tv_price_flag);

            TextView tvCancelOrder = (TextView) holder.getView(R.id.tv_cancel_order);
            TextView tvPayOrder = (TextView) holder.getView(R.id.tv_be_pay);
            TextView tvDoEvaluate = (TextView) holder.getView(R.id.tv_do_evaluate);
            ViewGroup layoutOrderBottom = (ViewGroup) holder.getView(R.id.layout_order_bottom);
            ViewGroup groupOrderInfo = (ViewGroup) holder.getView(R.id.group_order_info);

            // Reset on every bind because the finished pre-sale branch relabels this button; a
            // reused row would otherwise keep the exchange text.
            tvPayOrder.setText(R.string.pay_immediately);

            if (OrderStatusEnum.statusEquals(orderForm.getStatus(),
                    OrderStatusEnum.WAITING_FOR_PAYMENT)) {

                // While payment is pending, the bottom bar with the pay button shows only when
                // sellType is "APP".
                boolean isAppProduct = TextUtils.equals(orderForm.getSellType(), "APP") ? true : false;

                layoutOrderBottom.setVisibility(isAppProduct ? View.VISIBLE : View.GONE);

                tvDoEvaluate.setVisibility(View.GONE);
                tvPayOrder.setVisibility(View.VISIBLE);
                tvPayOrder.setBackgroundResource(R.drawable.round_bg_shape_red);

            } else if (OrderStatusEnum.statusEquals(orderForm.getStatus(),
                    OrderStatusEnum.WAITING_FOR_SURVEY)) {
                layoutOrderBottom.setVisibility(View.VISIBLE);
                tvPayOrder.setVisibility(View.GONE);

                tvDoEvaluate.setVisibility(View.VISIBLE);
                tvDoEvaluate.setBackgroundResource(R.drawable.round_bg_shape_red);
            } else if (OrderStatusEnum.statusEquals(orderForm.getStatus(),
                    OrderStatusEnum.FINISHED)){

                // For finished orders the bar shows only for pre-sale products, with the pay
                // button relabelled; payOrder checks the same condition to choose its target.
                layoutOrderBottom.setVisibility(View.GONE);
                if (orderForm.getProductType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                    layoutOrderBottom.setVisibility(View.VISIBLE);
                    tvPayOrder.setVisibility(View.VISIBLE);
                    tvDoEvaluate.setVisibility(View.GONE);
                    tvPayOrder.setText(R.string.pre_sale_exchange_content);
                }

            } else {
                // Any other status hides the whole bar, whatever its buttons were last set to.
                layoutOrderBottom.setVisibility(View.GONE);
            }

            if (orderForm.isRedColor()) {
                tvOrderState.setTextColor(getResources().getColor(R.color.sip_red));
            } else {
                tvOrderState.setTextColor(getResources().getColor(R.color.sip_gray2));
            }

            // Being final, each branch below must assign both strings exactly once.
            final String travelTime;
            final String travelPeopleNum;

            tvTravelTime.setVisibility(View.VISIBLE);
            if (TextUtils.equals(orderForm.getOrderType(), "TOURISM") ||
                    TextUtils.equals(orderForm.getOrderType(), "PRODUCT")) {
                // Tour rows use string resources, hotel rows add the day count after the date, and
                // every other type shows a single use date.
                if (orderForm.getType() == ProductType.TYPE_TOUR.getmValue()) {
                    travelTime = String.format(
                            getmContext().getString(R.string.order_travel_times_format),
                            orderForm.getTravelDate());
                    travelPeopleNum = String.format(
                            getmContext().getString(R.string.order_travel_people_format),
                            orderForm.getCount());
                } else if (orderForm.getType() == ProductType.TYPE_HOTEL.getmValue()) {
                    travelTime = String.format("入离日期：%s", orderForm.getTravelDate()).concat(" 共")
                            .concat(orderForm.getDayCount()).concat("晚");
                    travelPeopleNum = String.format(Locale.CHINESE, "预订数量：%d", orderForm
                            .getCount());
                } else {
                    travelTime = String.format("使用日期：%s", orderForm.getTravelDate());
                    travelPeopleNum = String.format(Locale.CHINESE, "预订数量：%d", orderForm
                            .getCount());
                }

                // Souvenir rows hide the travel-time line although its text is still built.
                if (orderForm.getType() == ProductType.TYPE_SOUVENIR.getmValue()) {
                    tvTravelTime.setVisibility(View.GONE);
                } else {
                    tvTravelTime.setVisibility(View.VISIBLE);
                }

            } else if (TextUtils.equals(orderForm.getOrderType(), "PRESELL")) {
                // In this branch the roles are swapped: the date goes to the people view and the
                // count goes to the time view.
                travelPeopleNum = String.format("可出行日期：%s", orderForm.getTravelDate());
                travelTime = String.format(
                        getmContext().getString(R.string.order_travel_people_format),
                        orderForm.getCount());
            } else if (TextUtils.equals(orderForm.getOrderType(), "CROWD_FUNDING")) {
                travelTime = String.format(
                        getmContext().getString(R.string.order_travel_times_format),
                        orderForm.getTravelDate());
                travelPeopleNum = String.format(
                        getmContext().getString(R.string.order_travel_people_format),
                        orderForm.getCount());

            } else {
                // The fallback also swaps them, putting denomination into the people view and
                // count into the time view.
                travelPeopleNum = String.format(Locale.CHINESE, "面额：%d天", orderForm.getDenomination());
                travelTime = String.format(Locale.CHINESE, "预订数量：%d", orderForm.getCount());
            }

            ImageLoader.getInstance().displayImage(orderForm.getIconUrl(), ivProductType);

            tvTravelTime.setText(travelTime);
            tvTravelPeopleNum.setText(travelPeopleNum);
            // The people line disappears when its text is empty; the time line's visibility was
            // set earlier.
            tvTravelPeopleNum.setVisibility(TextUtils.isEmpty(travelPeopleNum) ?
                    View.GONE : View.VISIBLE);

            tvBuyClient.setText(orderForm.getSourceDesc());
            tvOrderTime.setText(orderForm.getCreateTime());
            tvOrderState.setText(orderForm.getStatusDesc());
            tvOrderName.setText(orderForm.getProductName());

            // Tour and tour-package orders created by "SIMPLETOURPASS" show the amount as a day
            // label instead of a currency price.
            String tempStr = String.format("￥%s", orderForm.getAmount());
            if (orderForm.getType() == ProductType.TYPE_TOUR.getmValue() ||
                    orderForm.getType() == ProductType.TYPE_TOUR_PACKAGE.getmValue()) {
                boolean isPassProduct = TextUtils.equals(orderForm.getCreatedByType(),
                        "SIMPLETOURPASS");
                if (isPassProduct) {
                    tempStr = String.format("简途通%s天", orderForm.getAmount());
                }
            }
            tvOrderPrice.setText(tempStr);

            ViewUtils.SetTouchView(tvDoEvaluate, tvPayOrder);

            // INVISIBLE keeps the price's space in the layout, where GONE would collapse it.
            if (TextUtils.isEmpty(orderForm.getAmount())) {
                tvOrderPrice.setVisibility(View.INVISIBLE);
            } else {
                tvOrderPrice.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every bind and capture the final orderForm, so a reused
            // row acts on its current order.
            tvDoEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    evaluateOrder(orderForm);
                }
            });

            tvPayOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payOrder(orderForm);
                }
            });

            groupOrderInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewOrderDetail(orderForm);
                }
            });
        }

        private void evaluateOrder(Order orderForm) {
            // targetId is turned into a String, and the options travel under the same key the
            // fragment reads its own arguments from.
            EvaluateOptions options = new EvaluateOptions(orderForm.getCoreOrderId(),
                    String.valueOf(orderForm.getTargetId()), orderForm.getTypeDesc());

            Intent intent = new Intent(mContext, EvaluateOrderActivity.class);
            intent.putExtra("com.quarono.client.KEY_INTENT_DATA", options);
            startActivity(intent);
        }

        private void viewOrderDetail(Order orderForm) {
            Intent intent = new Intent(mContext, OrderDetailsActivity.class);
            // Both the order id and the order type are passed to the detail screen.
            intent.putExtra("com.quarono.client.KEY.KEY_ORDER_ID", orderForm.getOrderId());
            intent.putExtra("com.quarono.client.KEY.KEY_ORDER_TYPE", orderForm.getOrderType());
            startActivity(intent);
        }

        private void payOrder(Order orderForm) {
            // Matches the finished pre-sale branch in covertView, so the relabelled button opens
            // the bus-time list; otherwise a PayRequest is built from the order and the payment
            // screen opens.
            if (OrderStatusEnum.statusEquals(orderForm.getStatus(),
                    OrderStatusEnum.FINISHED)
                    && orderForm.getProductType() == ProductType.TYPE_PRE_SALE.getmValue()) {
                SkipUtils.goBusTimeListActivity(OrderListFragment.this.getContext(), orderForm);
            } else {
                PayRequest payRequest = new PayRequest.Builder().create(orderForm).build();
                SkipUtils.toPayActivity(mContext, payRequest);
            }
        }
    }
}
