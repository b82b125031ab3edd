/*
 * Binds as the base delegate does, then hides the contact service button and, for status 1, swaps
 * in SMTP-specific description and preview texts; failures keep the generic texts.
 */
package com.quarono.client.pay.view;

import android.view.View;

import com.quarono.client.R;
import com.quarono.client.pay.bean.PayResult;

public class SMTPPayResultViewDelegate extends PayResultViewDelegate {


	@Override
	public void bindData(PayResult payResult) {
		super.bindData(payResult);
		get(R.id.tv_pay_contact_service).setVisibility(View.GONE);
		final boolean success = payResult.getStatus() == 1;
		tvPayResultDesc.setText(success ? R.string.pay_smtp_success_result_content : R.string.pay_result_content);
		tvPreview.setText(success ? R.string.view_my_smtp_order : R.string.re_pay);
	}

}
