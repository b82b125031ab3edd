package com.quarono.client.view;

import android.view.View;

import com.quarono.client.R;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.util.UmengUtils;
import com.quarono.client.view.dialog.ChoseTimeDialog;

/**
 * Ticket detail opened from a pass card search (BusTicketDetailInfoActivity, from 1): the ticket
 * is exchanged with the card instead of bought, so the buy button reads as an exchange and leads,
 * after a departure time is chosen, to the pass card calendar (SmtpCalendarActvity). Sharing and
 * collecting are not offered here.
 */
public class BusTicketDetailForSmtpViewDelegate extends BusTicketDetailViewDelegate<BusTicketFullBean> {

    @Override
    public void initWidget() {
        super.initWidget();
        showShare(View.GONE);
        showCollect(View.GONE);
    }

    @Override
    public void bindData(BusTicketFullBean bean) {
        super.bindData(bean);
        if (bean.getIsOnline() == 1) {
            btnBuy.setText(R.string.go_exchange);
        }
    }

    @Override
    public void doBuy() {
        if (dataBean == null) {
            return;
        }
        UmengUtils.event(getActivity(), UmengUtils.CLICK_EVENT.EVENT_BUY_PACKEGE);
        CommenUtils.setActionBuy(dataBean.getIsOnline(), () -> {
            choseTimeDialog = new ChoseTimeDialog(getActivity(), R.style.Dialog_FS);
            choseTimeDialog.setTypeForChoose(ChoseTimeDialog.TYPE_SMTP);
            choseTimeDialog.init(dataBean, time -> {
                choseTimeDialog.dismiss();
                // Code 4 opens the pass card calendar with the ticket and the chosen time.
                SkipUtils.goCalendarFromBusOrBusSets(getActivity(), dataBean, time, 4);
            });
            choseTimeDialog.show();
        });
    }
}
