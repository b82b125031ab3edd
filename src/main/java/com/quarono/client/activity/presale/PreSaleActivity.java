/*
 * Shows the list of pre-sale bus tickets fetched from the server. doBusiness calls getData, which
 * shows the loading state and requests the list off the main thread. The reply comes back on the
 * main thread: usable data goes to handleDataChange, and anything else shows an error view whose
 * retry calls getData again. handleDataChange creates the adapter on the first load and refreshes
 * it on later ones, then shows the list or the empty state. The nested adapter fills each ticket
 * row and opens the ticket detail when the row or its buy button is tapped.
 */
package com.quarono.client.activity.presale;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ViewUtils;
import com.drivingassisstantHouse.library.widget.view.ProgressView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonListBean;
import com.quarono.client.bean.CommonSubscriber;
import com.quarono.client.bean.presale.PreSaleBusTicket;
import com.quarono.client.point.IPreSale;
import com.quarono.client.util.SignUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.Utils;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;
import com.quarono.client.widget.RoundTextView;
import com.quarono.lib.apicontrol.RetrofitApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreSaleActivity extends BaseTitleActivity {

    /**
     * Filled by PreSaleActivity$$ViewBinder and nulled again on its unbind.
     */
    @Bind(R.id.lv_pre_sale_bus_tickets)
    ListView lvPreSaleBusTickets;
    @Bind(R.id.cutomer_progressView)
    ProgressView progress;

    /**
     * Null until the first successful load; later loads refresh this instance instead of replacing
     * it.
     */
    private TicketsAdapter mAdapter;

    @Override
    public int bindLayout() {
        // The title's click listener closes the activity. The title is also installed as the
        // support action bar so the home-as-up arrow can be shown.
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, "简途预售", 0, 0, 0, v -> finish());
        addActivityHeader(mTile);
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_pre_sale;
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

    private void getData() {
        //start loading
        progress.showLoading();

        HashMap<String, Object> map = new HashMap<>();
        // The signature is computed over the map while it is still empty, for the "presell/list"
        // path, and is then stored as the map's only entry.
        map.put("sign", SignUtil.getMd5Sign("presell/list", false, map));

        // Subscribing on the IO scheduler and observing on the main thread lets both callbacks
        // touch views directly.
        RetrofitApi.getInstance().create(IPreSale.class).getPreSaleBusTicketsList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubscriber<CommonListBean<PreSaleBusTicket>>(this, false) {
                    @Override
                    public void success(CommonListBean<PreSaleBusTicket> bean) {
                        // A reply that is not available is handled like a transport failure, so
                        // the user gets the same retry view.
                        if (bean.available()) {
                            //data change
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
     * Switching the progress view to content comes before the empty check, so an empty list still
     * ends on the empty state rather than the loading one.
     */
    private void handleDataChange(ArrayList<PreSaleBusTicket> busTickets) {
        if (mAdapter == null) {
            mAdapter = new TicketsAdapter(this, busTickets, R.layout.item_pre_sale);
            lvPreSaleBusTickets.setAdapter(mAdapter);
        } else {
            mAdapter.refersh(busTickets);
        }
        //stop loading
        progress.showContent();

        if (busTickets.isEmpty()) {
            showEmpty();
        }
    }


    private void showError() {
        // The retry listener reruns getData, which shows loading again and repeats the signed
        // request.
        Utils.showError(this, progress, v -> getData());
    }

    private void showEmpty() {
        Utils.showEmpty(this, progress);
    }

    /**
     * Inner, not static, so each row can use the activity's resources and mContext.
     */
    class TicketsAdapter extends BSimpleEAdapter<PreSaleBusTicket> {

        public TicketsAdapter(Context context, List<PreSaleBusTicket> datas, int layoutResId) {
            super(context, datas, layoutResId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<PreSaleBusTicket> datas, Object obj) {
            final PreSaleBusTicket busTicket = (PreSaleBusTicket) obj;

            ImageView imageView = ((ImageView) holder.getView(R.id.iv_tickets));
            TextView tvName = (TextView) holder.getView(R.id.tv_tickets_name);
            TextView tvPrice = (TextView) holder.getView(R.id.tv_ticket_price);
            TextView tvSoldPercentage = (TextView) holder.getView(R.id.tv_pre_sold_percentage);
            TextView tvPreTips = (TextView) holder.getView(R.id.tv_pre_sale_tips);
            ProgressBar progressSoldPercentage = (ProgressBar) holder.getView(R.id.progress_pre_sold_percentage);
            RoundTextView tvBuy = (RoundTextView) holder.getView(R.id.tv_buy);

            ImageLoader.getInstance().displayImage(busTicket.getImage(), imageView);
            tvName.setText(busTicket.getName());
            // The unit string goes before the price with no separator, e.g. unit "¥" and price
            // "25" give "¥25".
            tvPrice.setText(String.format("%s%s", busTicket.getUnitStr(), busTicket.getPrice()));
            // The percent sign is passed as an argument rather than written into the pattern, e.g.
            // "40" renders as 已售40%.
            tvSoldPercentage.setText(String.format("已售%s%s", busTicket.getSoldPercentage(), "%"));
            tvPreTips.setText(busTicket.getStatusDes());
            // The sold percentage must be a plain integer string, or parseInt throws. The same
            // value fills the bar, so "40" sets progress 40.
            progressSoldPercentage.setProgress(Integer.parseInt(busTicket.getSoldPercentage()));

            tvBuy.setText(busTicket.getButtonDes());
            // The colour arrives without its hash; prefixing "#" lets Color.parseColor read a
            // value such as "FF6600" as #FF6600.
            tvBuy.setBackgroundColor(Color.parseColor("#".concat(busTicket.getButtonColor())));
            ViewUtils.SetTouchView(tvBuy);

            // Only the status picks the text colour and the bar drawable: SELLING gets yellow, and
            // the three inactive statuses get gray. Any other status leaves the row's current
            // colour and drawable unchanged.
            switch (busTicket.getStatus()) {
                case "SELLING":
                    tvSoldPercentage.setTextColor(getResources().getColor(R.color.sip_yellow_dark));
                    progressSoldPercentage.setProgressDrawable(getResources().getDrawable(R.drawable.progress_yellow_bar_clip_left));
                    break;
                case "TO_SELL":
                case "SELL_COMPLETE":
                case "SELL_FINISH":
                    tvSoldPercentage.setTextColor(getResources().getColor(R.color.sip_gray2));
                    progressSoldPercentage.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_light_gray_clip_left));
                    break;
                default:
                    break;
            }

            // The button and the whole row both open the ticket detail with this ticket's id and
            // the constant 3.
            tvBuy.setOnClickListener(v -> SkipUtils.toBusTicketInfoActivity(mContext, busTicket.getId(), 3));
            holder.getmConvertView().setOnClickListener(v -> SkipUtils.toBusTicketInfoActivity(mContext, busTicket.getId(), 3));
        }
    }
}
