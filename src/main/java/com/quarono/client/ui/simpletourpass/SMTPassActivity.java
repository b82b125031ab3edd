/*
 * Lists the available pass products and offers shortcuts to bind a card or to book a bus ride in
 * the current area. doBusiness starts getData, which sends a signed index request off the main
 * thread. On the main thread, handleDataChange then fills the list through SMTPAdapter, or
 * showError shows a retry that calls getData again. Each row's order label opens the detail screen
 * for that product's id.
 */
package com.quarono.client.ui.simpletourpass;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.point.ISMTPass;
import com.quarono.client.ui.simpletourpass.bean.SMTPBean;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SMTPassActivity extends BaseTitleActivity {
    @Bind(R.id.tv_use_area)
    TextView tvUseArea;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.btn_bind)
    Button btnBind;
    @Bind(R.id.btn_use)
    Button btnUse;
    @Bind(R.id.lv_simple_tour_pass)
    LinearListView lvQuaroNoPass;
    @Bind(R.id.group_progress)
    ProgressView progressView;
    /**
     * Created on the first successful load and reused on later ones.
     */
    private SMTPAdapter adapter;

    @Override
    public int bindLayout() {
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, "简途通", 0, 0, 0, null);
        addActivityHeader(mTile);
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_quarono_pass;
    }


    @OnClick(R.id.btn_bind)
    void binCrd() {
        SkipUtils.toBindSmtpCardActivity(this, -1L);
    }

    @OnClick(R.id.btn_use)
    void exchangeCard() {
        // The area comes from the app-wide QuaronoApp instance rather than from this screen's
        // data.
        SkipUtils.toOrderBusActivity(this, QuaronoApp.getInstance().getAreaId(), 1);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        getData();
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

    private void handleDataChange(ArrayList<SMTPBean> smtpBeans) {

        // A null list is replaced by an empty one, so the screen shows content with zero rows
        // rather than an error.
        if (smtpBeans == null) {
            smtpBeans = new ArrayList<>();
        }

        // The first call creates the adapter over this list and attaches it; later calls only ask
        // the existing adapter to redraw.
        if (adapter == null) {
            adapter = new SMTPAdapter(this, smtpBeans, R.layout.item_jiantu_index);
            lvQuaroNoPass.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        progressView.showContent();

    }

    private void showError() {
        // Error state whose click reruns getData.
        Utils.showError(this, progressView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
    }


    private void getData() {

        HashMap<String, Object> map = new HashMap<String, Object>();
        // The index request has no other parameters, so the sign is computed over an empty map and
        // ends up as its only entry.
        map.put("sign", SignUtil.getMd5Sign("stpass/index", false, map));
        RetrofitApi.getInstance().create(ISMTPass.class)
                .smtpIndex(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubscriber<CommonListBean<SMTPBean>>(this) {
                    @Override
                    public void success(CommonListBean<SMTPBean> bean) {

                        // An unavailable response is shown the same way as a transport failure.
                        if (bean.available()) {
                            handleDataChange(bean.getData());
                        } else {
                            showError();
                        }

                    }

                    @Override
                    public void failure(String errorMessage) {
                        showError();
                    }
                });
    }

    /**
     * Maps each SMTPBean to one row built from the item_jiantu_index layout.
     */
    class SMTPAdapter extends BSimpleEAdapter<SMTPBean> {


        /**
         * 构造函数
         *
         * @param mContext   上下文
         * @param mDatas     数据列表
         * @param layoutRess 条目资源布局
         */
        public SMTPAdapter(Context mContext, List<SMTPBean> mDatas, int layoutRess) {
            super(mContext, mDatas, layoutRess);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int i, List<SMTPBean> mDatas, Object item) {
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            TextView tvAreas = (TextView) holder.getView(R.id.tv_use_area);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
            TextView tvOrder = (TextView) holder.getView(R.id.tv_order_now);
            // item is this row's bean; it is held in a final local so the click listener below can
            // capture it.
            final SMTPBean bean = (SMTPBean) item;
            tvName.setText(bean.getName());
            // Use areas and price are shown as returned: a price of 25 becomes ￥25.
            tvAreas.setText(String.format("使用范围：%s", bean.getUseAreas()));
            tvPrice.setText(String.format(Locale.CHINESE, "￥%s", bean.getPrice()));
            // Only a tap on the order label, not on the whole row, opens the detail screen for
            // this bean's id.
            tvOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkipUtils.toSMTPDetailActivity(mContext, bean.getId());
                }
            });

        }
    }
}
