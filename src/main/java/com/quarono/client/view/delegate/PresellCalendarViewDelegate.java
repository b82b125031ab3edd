/*
 * Presell variant of the calendar delegate. It reuses the base flow but hides the cost block and
 * the price label, and registers the confirm and refresh click listeners up front. It swaps the
 * cell decorator for the presell style.
 */
package com.quarono.client.view.delegate;

import android.view.View;

import com.quarono.client.R;
import com.quarono.client.bean.PriceCalendar;
import com.quarono.client.calendar.DateDecorator;
import com.quarono.client.widget.calendar.CalendarCellDecorator;

import java.util.Arrays;

public class PresellCalendarViewDelegate extends CalendarViewDelegate {

    @Override
    public void initWidget() {
        super.initWidget();
        // Presell days show no cost, so both price views are hidden after the base setup.
        costInfoLayout.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        setOnClickListener((View.OnClickListener) getActivity(), R.id.bt_dbt_ok);
        // Registered at start-up here, whereas the base class registers it only inside showError.
        setOnClickListener((View.OnClickListener) getActivity(), R.id.errorStateButton);
    }

    @Override
    public void initCalendar(PriceCalendar priceCalendar, String indexDate, String lastDate) {
        super.initCalendar(priceCalendar, indexDate, lastDate);
        // Must follow the super call, since the base method installs its own decorator list and
        // this call replaces it.
        calendarView.setDecorators(Arrays.asList((CalendarCellDecorator) new DateDecorator(DateDecorator.TYPE_PRESELL)));
    }
}
