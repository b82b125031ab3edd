package com.quarono.client.databind;

import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.view.BusTicketDetailViewDelegate;

/**
 * Shows a bus ticket (normal, pass-card or presale) in its detail delegate.
 */
public class BusTicketDetailDataBinder implements DataBinder<BusTicketDetailViewDelegate, BusTicketFullBean> {

    @SuppressWarnings("unchecked")
    @Override
    public void viewBindModel(BusTicketDetailViewDelegate viewDelegate, BusTicketFullBean data) {
        if (data != null) {
            viewDelegate.bindData(data);
        }
    }

    /**
     * The detail screen only displays the ticket.
     */
    @Override
    public void modelBindView(BusTicketDetailViewDelegate viewDelegate, BusTicketFullBean data) {
    }
}
