/*
 * Filter panel where the user picks a trip kind, either plain bus or bus package, and any of six
 * product types, then hands both to a FilterInterface. init inflates and binds the layout,
 * restores the earlier picks and only then attaches listeners. The string freeGoTyp and the list
 * setTypes are the shared state. The radio listener rewrites freeGoTyp, each checkbox listener
 * adds or removes its type value, and onClick resets the picks, submits them or closes the panel.
 * Checking any product type also selects the package button, and selecting plain bus unchecks
 * every product type.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.bean.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选弹窗
 */
public class FilterBusDialog extends Dialog {
    /**
     * Trip-kind values passed to filter; an empty string means neither radio button is selected.
     */
    public final static String FREE_TYPE_ONLY_BUS = "NORMAL";
    public final static String FREE_TYPE_BUS_SETS = "PACKAGE";
    @Bind(R.id.only_bus_rb)
    RadioButton onlyBusRb;
    @Bind(R.id.bus_sets_rb)
    RadioButton busSetsRb;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    @Bind(R.id.entrance_ticket_cb)
    CheckBox entranceTicketCb;
    @Bind(R.id.hotel_cb)
    CheckBox hotelCb;
    @Bind(R.id.catering_cb)
    CheckBox cateringCb;
    @Bind(R.id.car_cb)
    CheckBox carCb;
    @Bind(R.id.active_cb)
    CheckBox activeCb;
    @Bind(R.id.gift_cb)
    CheckBox giftCb;
    @Bind(R.id.search_btn)
    Button searchBtn;
    FilterInterface filterInterface;
    /**
     * Current trip kind, kept as NORMAL, PACKAGE or an empty string, never null.
     */
    private String freeGoTyp = "";
    /**
     * Product type values of the checked boxes, in the order they were checked. After init this is
     * the caller's own list object, so the listeners and reset change it in place.
     */
    private List<String> setTypes = new ArrayList<>();

    public FilterInterface getFilterInterface() {
        return filterInterface;
    }

    public void setFilterInterface(FilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    public FilterBusDialog(Context context) {
        this(context, R.style.Dialog_FS);
    }

    public FilterBusDialog(Context context, int themeResId) {
        super(context, themeResId);

    }


    /**
     * Layout params are applied after super.show. They stretch the window to full width and
     * height, anchored to the bottom, and the decor padding is removed so the content reaches the
     * screen edges.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }


    /**
     * 弹窗初始化
     */
    public void init(String freeGoType, List<String> setTypes) {
        LayoutInflater inflater = (LayoutInflater) QuaronoApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_filter_content_pop, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        if (FREE_TYPE_ONLY_BUS.equals(freeGoType)) {
            onlyBusRb.setChecked(true);
            busSetsRb.setChecked(false);
        } else if (FREE_TYPE_BUS_SETS.equals(freeGoType)) {
            onlyBusRb.setChecked(false);
            busSetsRb.setChecked(true);
        } else {
            busSetsRb.setChecked(false);
            onlyBusRb.setChecked(false);
        }

        // A null trip kind is stored as empty, so filter is never handed a null trip kind.
        this.freeGoTyp = freeGoType == null ? "" : freeGoType;
        this.setTypes = setTypes;
        if (setTypes != null && setTypes.size() > 0) {
            for (String item : setTypes) {
                if (item.equals(ProductType.TYPE_SPORT.getmValueStr())) {
                    entranceTicketCb.setChecked(true);
                } else if (item.equals(ProductType.TYPE_HOTEL.getmValueStr())) {
                    hotelCb.setChecked(true);
                } else if (item.equals(ProductType.TYPE_FOOD.getmValueStr())) {
                    cateringCb.setChecked(true);
                } else if (item.equals(ProductType.TYPE_SHUTTLE.getmValueStr())) {
                    carCb.setChecked(true);
                } else if (item.equals(ProductType.TYPE_ACTIVITY.getmValueStr())) {
                    activeCb.setChecked(true);
                } else if (item.equals(ProductType.TYPE_SOUVENIR.getmValueStr())) {
                    giftCb.setChecked(true);
                }
            }

        }
        // Listeners are attached only after the restored checks, so restoring the picks does not
        // add each type to setTypes a second time.
        setCanceledOnTouchOutside(false);
        setListener();
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Choosing plain bus clears every product box. Each uncheck runs that box's
                // listener, which removes its type from setTypes.
                if (checkedId == R.id.only_bus_rb) {
                    freeGoTyp = FREE_TYPE_ONLY_BUS;
                    clearCheckStatus();
                } else if (checkedId == R.id.bus_sets_rb) {
                    freeGoTyp = FREE_TYPE_BUS_SETS;
                } else {
                    freeGoTyp = "";
                }
            }
        });

        hotelCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Checking a type also checks the package button, and the radio listener then sets
                // freeGoTyp to PACKAGE. For example, with plain bus selected, checking hotel adds
                // its value and switches to package, so setTypes holds just that value. Unchecking
                // removes one matching entry.
                if (isChecked) {
                    setTypes.add(ProductType.TYPE_HOTEL.getmValueStr());//住宿
                    busSetsRb.setChecked(true);
                } else {
                    setTypes.remove(ProductType.TYPE_HOTEL.getmValueStr());
                }
            }
        });

        cateringCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {

                    setTypes.add(ProductType.TYPE_FOOD.getmValueStr());//餐饮
                    busSetsRb.setChecked(true);

                } else {
                    setTypes.remove(ProductType.TYPE_FOOD.getmValueStr());
                }
            }
        });

        carCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    busSetsRb.setChecked(true);
                    setTypes.add(ProductType.TYPE_SHUTTLE.getmValueStr());//用车
                } else {
                    setTypes.remove(ProductType.TYPE_SHUTTLE.getmValueStr());
                }
            }
        });

        activeCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    busSetsRb.setChecked(true);
                    setTypes.add(ProductType.TYPE_ACTIVITY.getmValueStr());//活动
                } else {
                    setTypes.remove(ProductType.TYPE_ACTIVITY.getmValueStr());
                }
            }
        });

        giftCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    busSetsRb.setChecked(true);
                    setTypes.add(ProductType.TYPE_SOUVENIR.getmValueStr());//特产
                } else {
                    setTypes.remove(ProductType.TYPE_SOUVENIR.getmValueStr());
                }
            }
        });

        entranceTicketCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    busSetsRb.setChecked(true);
                    setTypes.add(ProductType.TYPE_SPORT.getmValueStr());//门票
                } else {
                    setTypes.remove(ProductType.TYPE_SPORT.getmValueStr());
                }
            }
        });
    }


    /**
     * Unbinding nulls the widget fields, so nothing may touch them after dismiss until init binds
     * them again.
     */
    @Override
    public void dismiss() {
        ButterKnife.unbind(this);
        super.dismiss();
    }

    /**
     * 清除选中状态
     */
    private void clearCheckStatus() {
        hotelCb.setChecked(false);
        carCb.setChecked(false);
        cateringCb.setChecked(false);
        activeCb.setChecked(false);
        giftCb.setChecked(false);
        entranceTicketCb.setChecked(false);
    }

    /**
     * filter receives the current trip kind together with the live product type list.
     */
    public interface FilterInterface {
        void filter(String freeType, List<String> productType);

        void reset();
    }

    @OnClick({R.id.search_btn, R.id.img_title_left, R.id.tv_reset})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {

            case R.id.img_title_left:
                dismiss();
                break;
            // Clears the boxes, both radio buttons and freeGoTyp. The final clear also drops any
            // values that no box matched, leaving the list empty.
            case R.id.tv_reset:
                clearCheckStatus();
                onlyBusRb.setChecked(false);
                busSetsRb.setChecked(false);
                freeGoTyp = "";
                setTypes.clear();

                break;
            // Submits the current picks only when a FilterInterface is set, and closes the dialog
            // in either case.
            case R.id.search_btn:
                if (filterInterface != null) {
                    filterInterface.filter(freeGoTyp, setTypes);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
