/*
 * Shows a full-width popup grid of bus departure times and reports the time the user confirms. The
 * constructor checks the first entry and makes it the current choice. It then builds a TimeAdapter
 * over the same list object, so when the click handler toggles the checked flags and calls
 * notifyDataSetChanged, the red highlight moves to the tapped cell. Tapping the cancel image
 * dismisses the popup, and tapping OK passes the current choice to the ChoseTimeListener. On every
 * dismiss the host activity's window alpha is set back to 1.
 */
package com.quarono.client.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.ui.production.BusTicketFullBean;

import java.util.List;

public class PopBusTimeWindow extends PopupWindow {
    /**
     * The entry passed to the listener on OK. It is set to the first time at construction and
     * replaced on each grid tap.
     */
    private BusTicketFullBean.TimesNodesEntity currentChoose;

    public PopBusTimeWindow(final Activity context, final List<BusTicketFullBean.TimesNodesEntity> times, final ChoseTimeListener listener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_bus_time, null);
        setContentView(mView);

        GridView gv = (GridView) mView.findViewById(R.id.gv_dbt_gv);
        ImageView canncel = (ImageView) mView.findViewById(R.id.iv_dbt_canncel);
        Button ok = (Button) mView.findViewById(R.id.bt_dbt_ok);
        // The list must not be empty, because get(0) throws IndexOutOfBoundsException on an empty
        // list. Only one entry is checked at a time, starting with index 0.
        currentChoose = times.get(0);
        for(int i = 0;i<times.size();i++){
            if(i == 0){
                times.get(i).setChecked(true);
            }else{
                times.get(i).setChecked(false);
            }
        }

        canncel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        final TimeAdapter adapter = new TimeAdapter(context,times);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                VdsAgent.onItemClick(this, adapterView, view, position, l);
                // Selection is single: after a tap at position 2 in a list of 4, only index 2 is
                // checked and the other three are cleared.
                currentChoose = times.get(position);
                for(int i = 0;i<times.size();i++){
                    if(i == position){
                        times.get(i).setChecked(true);
                    }else{
                        times.get(i).setChecked(false);
                    }
                }
                // The adapter reads isChecked in getView, so this refresh is what moves the
                // highlight on screen.
                adapter.notifyDataSetChanged();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (currentChoose != null) {
                    // Confirming does not dismiss the popup here.
                    listener.chosedTime(currentChoose);
                }else{
                    ToolToast.showShort(context, context.getResources().getString(R.string.bus_ticket_chose_time));
                }
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the host activity window back to full opacity whenever the popup closes,
                // whether through cancel, an outside touch or the back key.
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The popup is focusable and outside-touchable, and a non-null background is set with them
        // so that a touch outside the popup closes it on older platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.dialogWindowAnim);
    }

    /**
     * Grid adapter over the list it shares with the popup. Each cell shows the bus time: red with
     * white text when checked, light gray with black text otherwise.
     */
    class TimeAdapter extends BaseAdapter {
        private Context ctx;
        List<BusTicketFullBean.TimesNodesEntity> times;
        public TimeAdapter(Context ctx,List<BusTicketFullBean.TimesNodesEntity> times){
            this.ctx = ctx;
            this.times = times;
        }
        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int i) {
            return times.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            BusTicketFullBean.TimesNodesEntity b = times.get(i);
            // Recycled cells reuse the ViewHolder stored in their tag. The text and both colors
            // are therefore set on every call, so no state carries over from the item the cell
            // showed before.
            if(view == null){
                view = LayoutInflater.from(ctx).inflate(R.layout.item_bus_chose_time,null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            }else{
                holder = (ViewHolder)view.getTag();
            }
            holder.tvIbctTv.setText(b.getBusTime());
            if(b.isChecked()){
                holder.tvIbctTv.setBackgroundResource(R.drawable.shap_rect_red);
                holder.tvIbctTv.setTextColor(ctx.getResources().getColor(R.color.white));
            }else{
                holder.tvIbctTv.setBackgroundResource(R.drawable.shap_rect_light_gray);
                holder.tvIbctTv.setTextColor(ctx.getResources().getColor(R.color.sip_black));
            }
            return view;
        }

        class ViewHolder {
            @Bind(R.id.tv_ibct_tv)
            TextView tvIbctTv;
            ViewHolder(View view){
                ButterKnife.bind(this,view);
            }
        }
    }


    /**
     * Callback that receives the entry that was selected when OK is tapped.
     */
    public interface ChoseTimeListener {
        void chosedTime(BusTicketFullBean.TimesNodesEntity time);
    }
}
