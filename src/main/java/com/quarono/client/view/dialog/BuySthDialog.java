/*
 * Shows a product from a BaseProductBean in a dialog, with its name, optional HTML instructions,
 * starting price and optional original price. init() must run before the dialog is shown, because
 * it sets the content view, binds the fields and fills them from the bean. One onClick handles
 * four views: booking opens the calendar for the stored bean, the two contact views open support
 * and close the dialog, and the corner icon only closes it. dismiss() unbinds the fields, so a
 * dismissed instance needs init() again before reuse.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.web.MaxHeightWebView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.DialogUtli;
import com.quarono.client.util.SkipUtils;

import java.util.Locale;

/**
 * Title: BuySthDialog
 * Description: 功能分类浏览 下 的 买任何 dialog 根据传进去的bean进行展示
 */
public class BuySthDialog extends Dialog {

    @Bind(R.id.tv_bus_tickets_name)
    TextView tvBusTicketsName;
    @Bind(R.id.iv_dbt_canncel)
    ImageView ivDbtCanncel;
    @Bind(R.id.tv_bus_tickets_price)
    TextView tvBusTicketsPrice;
    @Bind(R.id.tv_bus_tickets_old_price)
    TextView tvBusTicketsOldPrice;
    @Bind(R.id.order_detail_webview)
    MaxHeightWebView orderDetailWebview;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;
    /**
     * Stays null until init() runs; onClick reads it for booking and for the customer-service
     * list.
     */
    private BaseProductBean mbean;//产品数据

    public BuySthDialog(Context context) {
        super(context);
    }

    public BuySthDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 数据解析 传入bsean，进行参数获取
     */
    public void init(BaseProductBean bean) {
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with the application's inflater, not the dialog's context.
        LayoutInflater inflater = (LayoutInflater) QuaronoApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView  = inflater.inflate(R.layout.dialog_buy_res, null);
        setContentView(mView);
        // The bound fields are null until this call; all of the setup below depends on it.
        ButterKnife.bind(this, mView);

        btDbtOk.setText("立即预订");
        mbean = bean;
        tvBusTicketsName.setText(bean.getName());//标题
        //图文详情
        if (!TextUtils.isEmpty(bean.getInstructions())) {
            // The web view's height is capped at 300 dp, converted by ToolUnit.dipTopx. If there
            // are no instructions, the view is hidden instead.
            int max = ToolUnit.dipTopx(300);
            orderDetailWebview.setMaxHeight(max);//设置最大高度为300dp
            // The HTML is passed as is with a UTF-8 encoding, with no base URL or history URL.
            orderDetailWebview.loadDataWithBaseURL(null, bean.getInstructions(), "text/html", "UTF-8", null);
        } else {
            orderDetailWebview.setVisibility(View.GONE);
        }

        // With a price of "99" this gives "￥99起". The Chinese locale keeps the formatting
        // independent of the device locale.
        String str = String.format(Locale.CHINESE, "￥%s起", bean.getPrice());
        tvBusTicketsPrice.setText(CommenUtils.getSpannableStr(getContext(), str, R.color.sip_light_gray));

        // A null or empty old price hides the view, so no empty "原价：￥" label is shown.
        if (TextUtils.isEmpty(bean.getOldPrice())) {
            tvBusTicketsOldPrice.setVisibility(View.GONE);//  该字段不存在则不显示
        } else {
            tvBusTicketsOldPrice.setText(String.format(Locale.CHINESE, "原价：￥%s", bean.getOldPrice()));
        }

        // The window size is set through DialogUtli, using the app-wide height stored on
        // QuaronoApp.
        DialogUtli.windowDeploy(0, QuaronoApp.height, BuySthDialog.this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // Unbinding before super.dismiss() nulls every @Bind field, so code that runs after
        // dismissal must not touch those views.
        ButterKnife.unbind(this);
        super.dismiss();
    }

    @OnClick({R.id.bt_dbt_ok,
            R.id.tv_contact_onLine_service,
            R.id.tv_contact_service, R.id.iv_dbt_canncel})
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick records the click before the branch for the view runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.bt_dbt_ok://立即预订
                if (mbean != null) {
                    // Booking leaves the dialog open; each other branch closes it.
                    SkipUtils.goCalendarFromProduct(getContext(), mbean);
                }
                break;

            case R.id.tv_contact_onLine_service://在线客服
                // The title text now shown is passed, so it is the bean name set by init().
                SkipUtils.toOnLineServer(getContext(), tvBusTicketsName.getText().toString());
                dismiss();
                break;
            case R.id.tv_contact_service://联系客服
                // This relies on init() having set mbean, because it reads getCustomerServices()
                // without a null check.
                CustomerUtil.showCustomerServiceDialog(getContext(), mbean.getCustomerServices());
                dismiss();
                break;
            case R.id.iv_dbt_canncel://右上角的取消
                dismiss();
                break;
        }
    }
}
