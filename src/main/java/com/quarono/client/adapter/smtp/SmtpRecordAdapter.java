/*
 * Binds one trip record per row: start date, tour name, deduction and status text. The status text
 * is coloured red for trips not yet taken and grey for all other statuses. The divider line is
 * hidden on the final row so the list ends without a trailing separator.
 */
package com.quarono.client.adapter.smtp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.smtp.SmtpCardDetailTourlBean;

import java.util.List;

public class SmtpRecordAdapter extends BSimpleEAdapter<SmtpCardDetailTourlBean> {
    public SmtpRecordAdapter(Context context, List<SmtpCardDetailTourlBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<SmtpCardDetailTourlBean> datas, Object object) {
        SmtpCardDetailTourlBean data = (SmtpCardDetailTourlBean) object;
        TextView mSmtpFlagCount = (TextView) holder.getView(R.id.tv_flag_count);
        TextView mSmtpTourName = (TextView) holder.getView(R.id.tv_tour_name);
        TextView mSmtpDate = (TextView) holder.getView(R.id.tv_date_count);
        TextView mSmtpDateFlag = (TextView) holder.getView(R.id.tv_status_tour);
        View mLine = holder.getView(R.id.diver_line);
        TextView mSmtpDiscount = (TextView) holder.getView(R.id.tv_discount);
        TextView mSmtpRuleMore = (TextView) holder.getView(R.id.tv_look_more);
        mSmtpDate.setText(data.getStartDate());
        mSmtpTourName.setText(data.getTourismName());
        mSmtpDiscount.setText(data.getDeduct());
        mSmtpDateFlag.setText(data.getStatusDesc());
        // The status must not be null, because a switch on a null String throws
        // NullPointerException; "TRAVELED" and any unknown value share the grey branch.
        switch (data.getStatus()) {
            case "NOT_TO_TRAVEL":
                mSmtpDateFlag.setTextColor(mContext.getResources().getColor(R.color.sip_red));
                break;
            case "TRAVELED":
            default:
                mSmtpDateFlag.setTextColor(mContext.getResources().getColor(R.color.sip_gray2));
                break;
        }
        // With 3 records, position 2 equals size - 1 and hides the divider; positions 0 and 1 show
        // it. The else branch resets visibility for row views bound again at other positions.
        if (position == datas.size() - 1) {
            mLine.setVisibility(View.GONE);
        } else {
            mLine.setVisibility(View.VISIBLE);
        }
    }
}
