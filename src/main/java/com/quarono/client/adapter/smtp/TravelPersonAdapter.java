/*
 * Provides a selectable list of travellers whose chosen entries live in a map keyed by card id.
 * Clicking a row or its checkbox toggles membership. Only travellers whose status is "enough" can
 * be toggled. After every click the whole list is redrawn, and each bind reads the map to set the
 * checkbox state and the red, grey or light-grey text colours. Callers can seed the selection
 * before display and read it back afterwards through the shared map.
 */
package com.quarono.client.adapter.smtp;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.quarono.client.R;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.bean.smtp.card.CardTourismExchangeElementType;
import com.quarono.client.util.CustomerUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TravelPersonAdapter extends BSimpleEAdapter<CardTourismExchangeElementType> {
    public TravelPersonAdapter(Context context, List<CardTourismExchangeElementType> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    private long mstartTime = 0;
    private List<CustomerAge> mAges = new ArrayList<>();
    private Activity activity;
    /**
     * LinkedHashMap keeps selected travellers in the order they were added, and keying by card id
     * means one entry per card.
     */
    private LinkedHashMap<Long, CardTourismExchangeElementType> mChoosedCustomer = new LinkedHashMap<>();

    public void setMstartTime(long mstartTime) {
        this.mstartTime = mstartTime;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setmAges(List<CustomerAge> mAges) {
        this.mAges = mAges;
    }

    /**
     * Returns the live map rather than a copy, so changes made by the caller show up on the next
     * redraw.
     */
    public LinkedHashMap<Long, CardTourismExchangeElementType> getmChoosedCustomer() {
        return mChoosedCustomer;
    }

    /**
     * Adds to the existing selection without clearing it; a repeated card id replaces the earlier
     * entry. A null or empty list leaves the map unchanged.
     */
    public void setmChoosedCustomer(List<CardTourismExchangeElementType> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CardTourismExchangeElementType cardTourismExchangeElementType = list.get(i);
                mChoosedCustomer.put(cardTourismExchangeElementType.getCardId(), cardTourismExchangeElementType);
            }
        }
    }

    /**
     * Toggles the card's entry for "enough" travellers and ignores all others, but always calls
     * notifyDataSetChanged so every row is bound again from the map.
     */
    private void dosthForChoose(CardTourismExchangeElementType cardTourismExchangeElementType) {
        if (cardTourismExchangeElementType.getStatus().equals("enough")) {
            if (mChoosedCustomer.containsKey(cardTourismExchangeElementType.getCardId())) {
                mChoosedCustomer.remove(cardTourismExchangeElementType.getCardId());
            } else {
                mChoosedCustomer.put(cardTourismExchangeElementType.getCardId(), cardTourismExchangeElementType);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<CardTourismExchangeElementType> datas, Object object) {
        TextView mCustomerName = (TextView) holder.getView(R.id.customer_name_tView);
        TextView mCustomerCardId = (TextView) holder.getView(R.id.customer_id_tView);
        CheckBox mCheckBox = (CheckBox) holder.getView(R.id.customer_checkbox);
        TextView mDayCount = (TextView) holder.getView(R.id.customer_day_number_tView);
        final CardTourismExchangeElementType cardTourismExchangeElementType = (CardTourismExchangeElementType) object;
        mCustomerName.setText(cardTourismExchangeElementType.getName() == null ? "" : cardTourismExchangeElementType.getName());
        mCustomerCardId.setText(cardTourismExchangeElementType.getIdNo() == null ? "" : "身份证:  " + cardTourismExchangeElementType.getIdNo());
        // The balance is shown as raw text with no suffix; null becomes an empty string.
        mDayCount.setText(cardTourismExchangeElementType.getBalance() == null ? "" : cardTourismExchangeElementType.getBalance());
        boolean isChoose = false;
        // Only "enough" travellers get an enabled checkbox. Any other status shows unchecked and
        // light grey, even if its card id was seeded into the map.
        if (cardTourismExchangeElementType.getStatus().equals("enough")) {
            if (mChoosedCustomer != null && mChoosedCustomer.size() > 0) {
                // Scans the selected entries for this row's card id; the first match sets isChoose
                // and ends the loop.
                for (Map.Entry<Long, CardTourismExchangeElementType> entry : mChoosedCustomer.entrySet()) {
                    Long l = entry.getKey();
                    if (l == cardTourismExchangeElementType.getCardId()) {
                        isChoose = true;
                        break;
                    }
                }
            }
            mCheckBox.setEnabled(true);
            mCheckBox.setChecked(isChoose);
            // Selected rows turn all three texts red. Unselected rows use dark grey for the name
            // and lighter grey for the ID and day count.
            if (isChoose) {
                mCustomerName.setTextColor(mContext.getResources().getColor(R.color.sip_red));
                mCustomerCardId.setTextColor(mContext.getResources().getColor(R.color.sip_red));
                mDayCount.setTextColor(mContext.getResources().getColor(R.color.sip_red));
            } else {
                mCustomerName.setTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));
                mCustomerCardId.setTextColor(mContext.getResources().getColor(R.color.sip_gray2));
                mDayCount.setTextColor(mContext.getResources().getColor(R.color.sip_gray2));
            }
        } else {
            mCheckBox.setEnabled(false);
            mCheckBox.setChecked(false);
            mCustomerName.setTextColor(mContext.getResources().getColor(R.color.sip_light_gray2));
            mCustomerCardId.setTextColor(mContext.getResources().getColor(R.color.sip_light_gray2));
            mDayCount.setTextColor(mContext.getResources().getColor(R.color.sip_light_gray2));
        }
        // A checkbox click flips the box itself before the listener runs; the redraw that follows
        // resets it from the map, so the map alone decides what is shown.
        mCheckBox.setOnClickListener(v -> dosthForChoose(cardTourismExchangeElementType));
        // The whole row view toggles selection too, so tapping anywhere on the row behaves like
        // tapping the checkbox.
        holder.getmConvertView().setOnClickListener((v -> dosthForChoose(cardTourismExchangeElementType)));
    }

    //按出行人年龄判断是否弹出提示
    private void isShowPromote(String idCard, long startTime, List<CustomerAge> ages) {
        // Computes the age from the ID number as of the given start time, then looks up the
        // matching age rule. The dialog appears only when a rule is found, and shows that rule's
        // prompt text.
        int age = CustomerUtil.getAgeByIDNumber(idCard, startTime);
        CustomerAge customerAge = CustomerUtil.getAgeNumber(ages, age);
        if (customerAge != null) {
            CustomerUtil.showPromoteDialog(getmContext(), R.drawable.warming_promote, "温馨提示", customerAge.getPrompt());
        }
    }
}
