/*
 * bind copies a MonthCellDescriptor's state into fields, resets both texts, and then picks one of
 * four colour schemes in a fixed order of priority. Decorators run after bind. They read that
 * state through the getters and may write over the texts and colours that bind set. The colour
 * constants are package-visible, so CalendarPickerView also uses them for its month titles and
 * weekday header.
 */
package com.quarono.client.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view of one day in {@link CalendarPickerView}: the day text above the price text. Its look
 * follows the cell's state (selectable, selected, range position); decorators then fill in the
 * texts.
 */
public class CalendarCellViewRentange extends LinearLayout {

    /**
     * Package-visible so CalendarPickerView can colour its month titles and weekend header with
     * the same values.
     */
    static final int COLOR_SELECTED_BG = Color.parseColor("#E61E4B");
    static final int COLOR_RANGE_BG = Color.parseColor("#FCE4EA");
    static final int COLOR_TEXT = Color.parseColor("#333333");
    static final int COLOR_TEXT_DISABLED = Color.parseColor("#C8C8C8");
    static final int COLOR_PRICE = Color.parseColor("#E61E4B");
    static final int COLOR_PRICE_DISABLED = Color.parseColor("#C8C8C8");

    /**
     * Both text views are created once in init and handed to decorators through the getters.
     */
    private TextView dayTview;
    private TextView priceTextView;
    private MonthCellDescriptor.RangeState rangeState = MonthCellDescriptor.RangeState.NONE;
    private boolean selectable;
    private boolean selectedCell;
    /**
     * Set again by every bind. The default only matters before the first bind.
     */
    private boolean currentMonth = true;

    public CalendarCellViewRentange(Context context) {
        super(context);
        init();
    }

    public CalendarCellViewRentange(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The same 4 dp padding is used above and below, with none at the sides.
        int padding = dp(4);
        setPadding(0, padding, 0, padding);

        dayTview = new TextView(getContext());
        dayTview.setGravity(Gravity.CENTER);
        dayTview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Kept to one line, so a long label from a decorator does not wrap.
        dayTview.setSingleLine(true);
        addView(dayTview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        priceTextView = new TextView(getContext());
        priceTextView.setGravity(Gravity.CENTER);
        priceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        priceTextView.setSingleLine(true);
        addView(priceTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public TextView getDayTview() {
        return dayTview;
    }

    public TextView getPriceTextView() {
        return priceTextView;
    }

    /**
     * The getters report the state from the last bind, so decorators see what that bind drew.
     */
    public MonthCellDescriptor.RangeState getRangeState() {
        return rangeState;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelectedCell() {
        return selectedCell;
    }

    /**
     * Applies the cell's state: days of other months stay blank, days that cannot be picked are
     * grey, selected days and range ends are filled, days inside a range are tinted. The texts
     * start as the day number and an empty price.
     */
    void bind(MonthCellDescriptor cell) {
        currentMonth = cell.isCurrentMonth();
        selectable = cell.isSelectable();
        selectedCell = cell.isSelected();
        rangeState = cell.getRangeState();

        // Days outside the row's month get an empty day text.
        dayTview.setText(currentMonth ? String.valueOf(cell.getValue()) : "");
        priceTextView.setText("");
        if (!currentMonth) {
            // INVISIBLE rather than GONE keeps the cell's space, so the seven columns of a week
            // stay aligned.
            setVisibility(INVISIBLE);
            setBackgroundColor(Color.TRANSPARENT);
            setEnabled(false);
            return;
        }
        setVisibility(VISIBLE);
        setEnabled(selectable);
        // The order of these checks matters. markRange also marks MIDDLE cells as selected, so
        // they are kept out of the filled branch and tinted instead. Single selections and range
        // ends (FIRST, LAST) get the fill.
        if (selectedCell && rangeState != MonthCellDescriptor.RangeState.MIDDLE) {
            setBackgroundColor(COLOR_SELECTED_BG);
            dayTview.setTextColor(Color.WHITE);
            priceTextView.setTextColor(Color.WHITE);
        } else if (rangeState == MonthCellDescriptor.RangeState.MIDDLE) {
            setBackgroundColor(COLOR_RANGE_BG);
            dayTview.setTextColor(COLOR_TEXT);
            priceTextView.setTextColor(COLOR_PRICE);
        } else if (selectable) {
            setBackgroundColor(Color.TRANSPARENT);
            dayTview.setTextColor(COLOR_TEXT);
            priceTextView.setTextColor(COLOR_PRICE);
        } else {
            // A day that cannot be picked is drawn in the grey text colours.
            setBackgroundColor(Color.TRANSPARENT);
            dayTview.setTextColor(COLOR_TEXT_DISABLED);
            priceTextView.setTextColor(COLOR_PRICE_DISABLED);
        }
    }
}
