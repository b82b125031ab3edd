/*
 * Shows the pay result screen as the base delegate does, then replaces the description with the
 * pre-sale success text when status is 1.
 */
package com.quarono.client.pay.view;

import com.quarono.client.R;
import com.quarono.client.pay.bean.PayResult;

public class PreSalePayResultViewDelegate extends PayResultViewDelegate {


    @Override
    public void bindData(PayResult payResult) {
        super.bindData(payResult);
        final boolean success = payResult.getStatus() == 1;
		tvPayResultDesc.setText(success ? R.string.pay_pre_sale_success_result_content : R.string.pay_result_content);
    }

}
