/*
 * Connects a PayResult to the pay result screen: binding the model into the view just hands it to
 * the delegate's bindData, which fills and styles the screen.
 */
package com.quarono.client.pay.databinder;

import com.quarono.client.databind.DataBinder;
import com.quarono.client.pay.bean.PayResult;
import com.quarono.client.pay.view.PayResultViewDelegate;

public class PayResultDataBinder implements DataBinder<PayResultViewDelegate, PayResult> {

    @Override
    public void viewBindModel(PayResultViewDelegate viewDelegate, PayResult data) {
        viewDelegate.bindData(data);
    }

    @Override
    public void modelBindView(PayResultViewDelegate viewDelegate, PayResult data) {

    }
}
