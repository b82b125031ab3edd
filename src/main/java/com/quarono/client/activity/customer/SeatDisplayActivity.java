/*
 * Loads the seats for one item and date from SeatInternet and lists them by section, while a
 * progress view switches between loading, content, empty and error states. bindLayout builds the
 * title, initParms reads the item id and the dates from the bundle, and doBusiness starts the
 * first load. Each error state offers a refresh that runs the same request again. The response's
 * choose type decides how the adapter marks seats.
 */
package com.quarono.client.activity.customer;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.adapter.customer.SeatAdapter;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.seat.LookSeatInfo;
import com.quarono.client.bean.seat.SeatEntity;
import com.quarono.client.internet.SeatInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.view.title.BaseIconStyleTitle;
import com.ta.utdid2.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SeatDisplayActivity extends BaseTitleActivity {

    @Bind(R.id.iv_shadow) ImageView ivShadow;
    private SeatAdapter mAdapter;
    @Bind(R.id.ticket_list)ListView ticketList;
    @Bind(R.id.seat_prgoress)ProgressView progressLayout;
    private LookSeatInfo mSeatInfo;
    private String mfullDate;
    private long itemId;

    BaseIconStyleTitle mTitle;
    @Override
    public int bindLayout() {
        mTitle = new BaseIconStyleTitle(SeatDisplayActivity.this, "", "查看座位", R.drawable.back_icon_red, 0, 0);
        mTitle.setTitleColor(R.color.sip_gray_dark2);
        addActivityHeader(mTitle);
        return R.layout.activity_seat_display;
    }

    @Override
    public void initParms(Bundle parms) {
        // mTitle must already have been created by bindLayout, or this call throws a
        // NullPointerException.
        mTitle.setNavigationBackListener(this);

        // With no bundle, itemId stays 0 and mfullDate stays null, and the request sends those
        // values; a missing id key also yields 0.
        if (parms != null) {
            itemId = parms.getLong("id");
            String date = parms.getString("date");
            if (date != null) {
                // The short date replaces the default title text; full_date is kept separately for
                // the request.
                mTitle.setTitleText(date);
            }
            mfullDate = parms.getString("full_date");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void doBusiness(Context mContext) {
        doGetDataFromInternet();
    }

    private void doGetDataFromInternet() {
        progressLayout.showLoading();
        // itemId is sent as a string, so the default 0 goes out as "0".
        SeatInternet.doGetLookSeat(String.valueOf(itemId), mfullDate, new RCallback<CommonBean<LookSeatInfo>>(this) {
            @Override
            public void success(CommonBean<LookSeatInfo> info) {
                // A null response toasts an unknown error. An unavailable one toasts its message,
                // or an empty string, and shows the error view. Missing data or an empty seat list
                // shows the empty view, and only a non-empty list reaches the adapter.
                if (info != null) {
                    if (info.available()) {
                        mSeatInfo = info.getData();
                        if (mSeatInfo != null && !mSeatInfo.getSeatList().isEmpty()) {
                            initSthAfterGetNewStatus();
                            progressLayout.showContent();
                        } else {
                            showEmpty();
                        }
                    } else {
                        ToolToast.showShort(getContext(), info.getErrorMessage() == null ? "" : info.getErrorMessage());
                        showError();
                    }
                } else {
                    ToolToast.showShort(getContext(), R.string.unknow_error);
                    showError();
                }
            }

            @Override
            public void failure(String errorMessage) {
                // On a transport failure the picture depends on connectivity: the no-network view
                // when offline and the generic failure view otherwise; no toast is shown.
                if (NetworkUtils.isConnectInternet(getContext())) {
                    showError();
                } else {
                    showErrorNet();
                }
            }
        });
    }

    private void showEmpty() {
        // The null check covers the case where unbind has already cleared progressLayout before
        // the response arrives.
        if (progressLayout != null) {
            progressLayout.showEmpty(getResources().getDrawable(R.drawable.error),
                    getString(R.string.loading_empty_title),
                    "");
        }
    }

    private void showError() {
        if (progressLayout != null) {
            progressLayout.showError(getResources().getDrawable(R.drawable.error),
                    getString(R.string.loading_failed_title),
                    "",
                    getString(R.string.refresh),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doGetDataFromInternet();
                        }
                    });
        }
    }

    private void showErrorNet() {
        if (progressLayout != null) {
            progressLayout.showError(getResources().getDrawable(R.drawable.wifi_no),
                    getString(R.string.network_break_down),
                    "",
                    getString(R.string.refresh),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doGetDataFromInternet();
                        }
                    });
        }
    }

    private void initSthAfterGetNewStatus() {
        // The first load builds the adapter over this response's seat list and sets its type
        // before attaching it; later loads only reset the type and notify the existing adapter.
        if (mAdapter == null) {
            mAdapter = new SeatAdapter(getContext(), mSeatInfo.getSeatList(), R.layout.item_look_seat_layout);
            doSetType();
            ticketList.setAdapter(mAdapter);
        } else {
            doSetType();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void doTestData() {
        this.mSeatInfo.setChooseType("second");
        List<SeatEntity> seatEntities = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            SeatEntity entity = new SeatEntity();
            entity.setSectionName("测试" + i);
            List<String> strings = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                String temp = "A" + j;
                strings.add(temp);
            }
            entity.setSeats(strings);
            seatEntities.add(entity);
        }
        this.mSeatInfo.setSeatList(seatEntities);
    }

    private void doSetType() {
        // Only the exact value "first" turns setGoodChoose on; any other choose type turns it off.
        if (mSeatInfo.getChooseType().equals("first")) {
            mAdapter.setGoodChoose(true);
        } else {
            mAdapter.setGoodChoose(false);
        }
    }


    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }
}
