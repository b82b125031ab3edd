/*
 * Shows each traveller with name, phone and ID number, with null values shown as empty text. Under
 * each traveller it nests a list of that traveller's cards, drawn by a fresh CardAdapter inside a
 * LinearListView. The outer adapter hides the divider under the final traveller. The nested
 * adapter renders card name, number, deadline and the balance, deducted and after-deduction day
 * counts, each suffixed with "天".
 */
package com.quarono.client.adapter.smtp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.DashHorLinVew;
import com.quarono.client.R;
import com.quarono.client.bean.smtp.card.CardTourismExchangCardType;
import com.quarono.client.bean.smtp.card.CardTourismExchangeElementType;

import java.util.List;

public class SmtpTripAdapter extends BSimpleEAdapter<CardTourismExchangeElementType> {
    public SmtpTripAdapter(Context context, List<CardTourismExchangeElementType> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<CardTourismExchangeElementType> datas, Object object) {
        CardTourismExchangeElementType cardTourismExchangeElementType = (CardTourismExchangeElementType) object;
        TextView mNameTView = (TextView) holder.getView(R.id.name_tView);
        TextView mPhoneTView = (TextView) holder.getView(R.id.phone_tView);
        TextView mIdTView = (TextView) holder.getView(R.id.id_card_tView);
        View mLineView = holder.getView(R.id.diver_line);
        // Each null field is replaced with "" so the view shows blank text rather than the word
        // "null".
        mNameTView.setText(cardTourismExchangeElementType.getName() == null ? "" : cardTourismExchangeElementType.getName());
        mPhoneTView.setText(cardTourismExchangeElementType.getMobile() == null ? "" : cardTourismExchangeElementType.getMobile());
        mIdTView.setText(cardTourismExchangeElementType.getIdNo() == null ? "" : cardTourismExchangeElementType.getIdNo());
        // For 2 travellers, only position 1 hides the line; the else branch restores it when a row
        // view is bound again at an earlier position.
        if (position == datas.size() - 1) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
        }
        LinearListView mSmtpCardListView = (LinearListView) holder.getView(R.id.card_linearlistview);
        // A new CardAdapter is built on every bind from this traveller's card list, so the nested
        // list always reflects the element bound to the row.
        CardAdapter cardAdapter = new CardAdapter(getmContext(), cardTourismExchangeElementType.getCardElements(), R.layout.layout_smtp_tour_card_info);
        mSmtpCardListView.setAdapter(cardAdapter);
    }


    /**
     * Static nested class, so it holds no reference to the outer adapter and can be reused
     * wherever a list of card elements needs these rows.
     */
    public static class CardAdapter extends BSimpleEAdapter<CardTourismExchangCardType> {
        public CardAdapter(Context context, List<CardTourismExchangCardType> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<CardTourismExchangCardType> datas, Object object) {
            CardTourismExchangCardType cardTourismExchangCardType = (CardTourismExchangCardType) object;
            TextView mSmtpCardName = (TextView) holder.getView(R.id.card_name_tView);
            TextView mSmtpCardOCR = (TextView) holder.getView(R.id.card_number_tView);
            TextView mSmtpCardTotal = (TextView) holder.getView(R.id.total_left_card_tView);
            TextView mSmtpCardEndDate = (TextView) holder.getView(R.id.end_date_tView);
            TextView mSmtpCardCountUse = (TextView) holder.getView(R.id.charge_date_tView);
            TextView mSmtpCardCountRefund = (TextView) holder.getView(R.id.convert_left_date_tView);
            DashHorLinVew mDiverLine = (DashHorLinVew) holder.getView(R.id.dash_line);
            mSmtpCardName.setText(cardTourismExchangCardType.getCardName() == null ? "" : cardTourismExchangCardType.getCardName());
            mSmtpCardOCR.setText(cardTourismExchangCardType.getCardNo() == null ? "" : cardTourismExchangCardType.getCardNo());
            // Balance, deduction and after-deduction values are concatenated with the "天" suffix,
            // so a balance of 5 displays as "5天".
            mSmtpCardTotal.setText(cardTourismExchangCardType.getBalance() + "天");
            mSmtpCardEndDate.setText(cardTourismExchangCardType.getDeadline() == null ? "" : cardTourismExchangCardType.getDeadline());
            mSmtpCardCountUse.setText(cardTourismExchangCardType.getDeduct() + "天");
            mSmtpCardCountRefund.setText(cardTourismExchangCardType.getAfterDeduct() + "天");
        }
    }
}
