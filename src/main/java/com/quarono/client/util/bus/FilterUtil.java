/*
 * Places a floating filter button at the bottom centre of a given container and connects it to a
 * FilterBusDialog. The constructor inflates and attaches the button at once. A click lazily builds
 * the dialog, hands it the current selection and shows it. The dialog reports back through filter
 * or reset, which store the selection in freeGoTyp and setTypes, switch the button between its
 * icon and a count badge, and forward the same values to the registered FilterNotifyInterface.
 */
package com.quarono.client.util.bus;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.view.dialog.FilterBusDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选器的封装类；方便公共传参
 *
 */
public class FilterUtil implements FilterBusDialog.FilterInterface{
    //父控件的容器
    private ViewGroup parentView;
    /**
     * Button parts: the clickable root, the icon shown when nothing is selected, and the badge
     * that replaces the icon with a count.
     */
    private LinearLayout filterRoot;
    private ImageView filterImgView;
    private TextView filterNumView;
    //筛选对话框
    FilterBusDialog busDialog;
    //过滤类型
    private String freeGoTyp="";
    /**
     * Selected set types; replaced by the list the dialog reports, and cleared in place on reset.
     */
    private List<String> setTypes=new ArrayList<>();
    //上下文
    private Context context;

    /**
     * Optional listener; while it is null, selection changes only update the button.
     */
    FilterNotifyInterface notifyInterface;

    public FilterNotifyInterface getNotifyInterface() {
        return notifyInterface;
    }
    /**
     *  筛选框变化回调
     * @param notifyInterface
     */
    public void setNotifyInterface(FilterNotifyInterface notifyInterface) {
        this.notifyInterface = notifyInterface;
    }

    public FilterUtil(Context mContext, ViewGroup parentContainer){
        this.parentView=parentContainer;
        this.context=mContext;
        getFilterView();
    }
    private void getFilterView(){
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.BOTTOM| Gravity.CENTER;
        params.setMargins(0,0,0, ToolUnit.dipTopx(20));

        // Inflated without a parent so the FrameLayout params built above take effect when it is
        // added to parentView.
        View filterView= LayoutInflater.from(context).inflate(R.layout.layout_filter_window,null,false);

        filterRoot= (LinearLayout) filterView.findViewById(R.id.filter_layout);
        filterImgView= (ImageView) filterView.findViewById(R.id.filter_imgView);
        filterNumView= (TextView) filterView.findViewById(R.id.filter_number_tView);
        //添加到容器
        parentView.addView(filterView,params);
        filterRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is created once and reused, so later clicks reopen the same instance.
                if(busDialog==null){
                    busDialog=new FilterBusDialog(context);
                    busDialog.setFilterInterface(FilterUtil.this);
                }
                // Re-initialised on every click so it opens with the last applied selection.
                busDialog.init(freeGoTyp,setTypes);
                if(!busDialog.isShowing()){
                    busDialog.show();
                }
            }
        });
    }

    /**
     * Badge count: an empty type shows the icon; type NORMAL shows 1; otherwise it shows the
     * number of set types, e.g. three types give 3, falling back to 1 when the list is null or
     * empty.
     */
    @Override
    public void filter(String freeGoType, List<String> setsTypes) {
        this.freeGoTyp = freeGoType;
        this.setTypes=setsTypes;
        if(TextUtils.isEmpty(freeGoTyp)){
            //无筛选时
            filterImgView.setVisibility(View.VISIBLE);
            filterNumView.setVisibility(View.GONE);
        }else{
            //筛选
            if("NORMAL".equals(freeGoType)){
                filterNumView.setText("1");
            }else if(setsTypes!=null&&setsTypes.size()!=0){
                filterNumView.setText(setsTypes.size()+"");
            }else{
                filterNumView.setText("1");
            }
            filterNumView.setVisibility(View.VISIBLE);
            filterImgView.setVisibility(View.GONE);
        }
        // The listener is notified after the button state is updated, with the values just stored.
        dofilter();
    }
    @Override
    public void reset() {
        freeGoTyp="";
        // Clears the list in place rather than replacing it, so any holder of the same list
        // reference also sees it emptied.
        setTypes.clear();
        filterImgView.setVisibility(View.VISIBLE);
        filterNumView.setVisibility(View.GONE);
        dofilter();
    }
    /**
     * 做筛选回调
     */
    private void dofilter(){
        if(notifyInterface!=null){
            notifyInterface.filter(freeGoTyp,setTypes);
        }
    }
    public interface FilterNotifyInterface{
        void filter(String freeGoType, List<String> setsTypes);
    }
}
