/*
 * Lists bus departure times, each with a check box, and tracks the chosen time nodes in
 * mChoosedCustomer, which callers read through getmChoosedCustomer. Tapping a row or its box runs
 * dosthForChoose. That method selects every node sharing the tapped node's agreement id, clears
 * the rest and redraws. doChooseDefault marks a single position chosen up front. covertView colors
 * and checks each row from the node's own choose flag.
 */
package com.quarono.client.adapter.presell;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.presale.PreSellBusTime;

import java.util.ArrayList;
import java.util.List;

public class BusTimeAdapter extends BSimpleEAdapter<PreSellBusTime.TimeNode> {
    private Activity activity;

    public BusTimeAdapter(Context context, List<PreSellBusTime.TimeNode> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Chosen nodes in the order they were added. dosthForChoose keeps this list in step with each
     * node's choose flag.
     */
    private List<PreSellBusTime.TimeNode> mChoosedCustomer = new ArrayList<>();

    public List<PreSellBusTime.TimeNode> getmChoosedCustomer() {
        return mChoosedCustomer;
    }

    /**
     * Marks the node at position as chosen, appends it to the list and redraws. A position at or
     * beyond getCount() does nothing.
     */
    public void doChooseDefault(int position) {
        if (position < getCount()) {
            PreSellBusTime.TimeNode customer = getmDatas().get(position);
            customer.setChoose(true);
            mChoosedCustomer.add(customer);
            notifyDataSetChanged();
        }
    }

    private void dosthForChoose(PreSellBusTime.TimeNode customer) {
        for (int i = 0; i < getmDatas().size(); i++) {
            PreSellBusTime.TimeNode temp = getmDatas().get(i);
            // Nodes are matched by agreement id, not by identity. With ids [1, 2, 1], tapping the
            // third node selects the first and third and clears the second.
            if (temp.getAgreementId() == customer.getAgreementId()) {
                // The contains check keeps a node from being added twice when it is already
                // chosen.
                if (!mChoosedCustomer.contains(temp)) {
                    mChoosedCustomer.add(temp);
                }
                temp.setChoose(true);
            } else {
                if (mChoosedCustomer.contains(temp)) {
                    mChoosedCustomer.remove(temp);
                }
                temp.setChoose(false);
            }
        }
        // Redraws so every row's text color and check box follow the updated flags.
        notifyDataSetChanged();
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<PreSellBusTime.TimeNode> datas, Object obj) {
        TextView timeTv = (TextView) holder.getView(R.id.time_name_tView);
        CheckBox customerCheckbox = (CheckBox) holder.getView(R.id.time_checkbox);

        final PreSellBusTime.TimeNode customer = (PreSellBusTime.TimeNode) obj;

        timeTv.setText(customer.getBusTime() == null ? "" : customer.getBusTime());

        // Both branches enable the box. Only the text color and the checked state differ between
        // chosen and unchosen nodes.
        if (customer.isChoose()) {
            timeTv.setTextColor(mContext.getResources().getColor(R.color.sip_red));
            customerCheckbox.setEnabled(true);
            customerCheckbox.setChecked(true);
        } else {
            timeTv.setTextColor(mContext.getResources().getColor(R.color.sip_gray2));
            customerCheckbox.setEnabled(true);
            customerCheckbox.setChecked(false);
        }
        // The box and the whole row share one handler. Any toggle the box makes on its own is
        // replaced on redraw by the node's choose flag.
        customerCheckbox.setOnClickListener(v -> dosthForChoose(customer));
        holder.getmConvertView().setOnClickListener(v -> dosthForChoose(customer));

    }
}
