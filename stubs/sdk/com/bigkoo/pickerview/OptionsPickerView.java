// Replacement for the PickerView SDK's modified API (no served build matches it): option wheels.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one item per level from up to three wheels. {@link #setPicker} fills two levels; when
 * linked, the second wheel lists the entries belonging to the first wheel's current item.
 *
 * @param <T> first-level item type; its label is getPickerViewText(), else getName(), else
 *            toString()
 */
public class OptionsPickerView<T> extends BasePickerView {

    /**
     * Told the selection when the user confirms. In this API the positions are right-aligned: the
     * last argument is the position on the deepest wheel, and a slot with no wheel gets -1. With
     * two wheels the call is (view, -1, first wheel, second wheel).
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(View view, int options0, int options1, int options2);
    }

    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private List<T> items1 = new ArrayList<>();
    private List<? extends List<String>> items2;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context, PickerControllerPosition position) {
        super(context, position);
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel2.setVisibility(View.GONE);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && items2 != null) {
                    setWheelItems(wheel2, labels2(newVal), 0);
                }
            }
        });
    }

    /**
     * Sets the first-level items and the second-level lists. With linkage, {@code options2Items}
     * holds one list per first-level item; without it, the first list is shown for every item.
     * A null {@code options2Items} shows one wheel.
     */
    public void setPicker(List<T> options1Items, List<? extends List<String>> options2Items, boolean linkage) {
        this.items1 = options1Items == null ? new ArrayList<T>() : options1Items;
        this.items2 = options2Items;
        this.linkage = linkage;
        String[] labels = new String[items1.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = label(items1.get(i));
        }
        setWheelItems(wheel1, labels, 0);
        if (items2 == null) {
            wheel2.setVisibility(View.GONE);
        } else {
            wheel2.setVisibility(View.VISIBLE);
            setWheelItems(wheel2, labels2(0), 0);
        }
    }

    /** Selects the given positions on the first and second wheel. */
    public void setSelectOptions(int option1, int option2) {
        setWheelItems(wheel1, displayed(wheel1), option1);
        if (items2 != null) {
            setWheelItems(wheel2, labels2(wheel1.getValue()), option2);
        }
    }

    /** Whether each wheel wraps around at its ends. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm(View confirmView) {
        if (listener == null) {
            return;
        }
        int first = items1.isEmpty() ? -1 : wheel1.getValue();
        if (items2 == null) {
            listener.onOptionsSelect(confirmView, -1, -1, first);
        } else {
            int second = labels2(wheel1.getValue()).length == 0 ? -1 : wheel2.getValue();
            listener.onOptionsSelect(confirmView, -1, first, second);
        }
    }

    private String[] labels2(int firstPosition) {
        if (items2 == null || items2.isEmpty()) {
            return new String[0];
        }
        int index = linkage ? firstPosition : 0;
        if (index < 0 || index >= items2.size() || items2.get(index) == null) {
            return new String[0];
        }
        List<String> list = items2.get(index);
        return list.toArray(new String[list.size()]);
    }

    private static String[] displayed(NumberPicker wheel) {
        String[] values = wheel.getDisplayedValues();
        return values == null ? new String[0] : values;
    }

    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof CharSequence) {
            return item.toString();
        }
        for (String getter : new String[] {"getPickerViewText", "getName"}) {
            try {
                Method method = item.getClass().getMethod(getter);
                if (method.getReturnType() == String.class) {
                    Object value = method.invoke(item);
                    return value == null ? "" : (String) value;
                }
            } catch (ReflectiveOperationException ignored) {
                // Not a getter of this item; try the next way to label it.
            }
        }
        return item.toString();
    }
}
