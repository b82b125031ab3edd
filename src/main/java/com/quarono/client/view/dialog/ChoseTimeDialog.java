/*
 * Shows a dialog where the user picks one bus departure time for a product and confirms it. init
 * inflates the layout, binds the views, fills in the image, name and prices, and wires up a grid
 * of times whose entities carry a checked flag. The dialog's click handling and TimeAdapter share
 * that one list, so flipping the flags and calling notifyDataSetChanged redraws the selection.
 * currentChoose holds the picked entity until the confirm button passes it to the
 * ChoseTimeListener. Call setTypeForChoose before init, because init reads the type only once,
 * while it fills in the price and button text.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.production.BusTicketFullBean;
import com.quarono.client.util.DialogUtli;

import java.util.List;
import java.util.Locale;

public class ChoseTimeDialog extends Dialog {
    /**
     * These values are read by the switch in init. Any value other than TYPE_SMTP, TYPE_JOIN_PLAY
     * and TYPE_SELL_BEFORE, TYPE_NORMAL included, falls to the default branch.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SMTP = 1;
    public static final int TYPE_JOIN_PLAY = 2;
    public static final int TYPE_SELL_BEFORE = 4;
    @Bind(R.id.iv_bus_tickets_image)
    ImageView ivBusTicketsImage;
    @Bind(R.id.tv_bus_tickets_name)
    TextView tvBusTicketsName;
    @Bind(R.id.iv_dbt_canncel)
    ImageView ivDbtCanncel;
    @Bind(R.id.tv_bus_tickets_price)
    TextView tvBusTicketsPrice;
    @Bind(R.id.tv_bus_tickets_old_price)
    TextView tvBusTicketsOldPrice;
    @Bind(R.id.gv_dbt_gv)
    GridView gvDbtGv;
    @Bind(R.id.bt_dbt_ok)
    Button btDbtOk;
    private BusTicketFullBean.TimesNodesEntity currentChoose;
    /**
     * Records that the no-title feature was already requested, so a second init on the same dialog
     * skips requestWindowFeature. Android rejects that call once content has been set.
     */
    private boolean noTitleRequested;
    private int typeForChoose = TYPE_NORMAL;

    public ChoseTimeDialog(Context context) {
        super(context);
    }

    public ChoseTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public int getTypeForChoose() {
        return typeForChoose;
    }

    public void setTypeForChoose(int typeForChoose) {
        this.typeForChoose = typeForChoose;
    }

    public void init(BusTicketFullBean busTicketFullBean, final ChoseTimeListener listener) {
        final List<BusTicketFullBean.TimesNodesEntity> times = busTicketFullBean.getBusTimeList();
        View mView;
        getWindow();
        if (!noTitleRequested) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            noTitleRequested = true;
        }

        LayoutInflater mInflater = (LayoutInflater) QuaronoApp.getInstance()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater
                .inflate(R.layout.dialog_bus_time, null);

        setContentView(mView);
        // Binding must follow setContentView because the views are looked up inside mView. dismiss
        // nulls these fields, so init has to run again before the dialog is shown again.
        ButterKnife.bind(this, mView);
        ImageLoader.getInstance().displayImage(busTicketFullBean.getImage(), ivBusTicketsImage);
        tvBusTicketsName.setText(busTicketFullBean.getName());
        // For TYPE_SMTP the price is shown bare, with no currency sign, and the button reads
        // go_exchange. In the default case a price of 25 becomes ￥25 and the button reads
        // next_step.
        switch (typeForChoose) {
            case TYPE_SMTP :
                tvBusTicketsPrice.setText(String.format(Locale.CHINESE,
                        "%s", busTicketFullBean.getPrice()));
                btDbtOk.setText(R.string.go_exchange);
                break;
            case TYPE_JOIN_PLAY:
            case TYPE_SELL_BEFORE:
                // price and button text are left as in the layout
                break;
            default :
                tvBusTicketsPrice.setText(String.format(Locale.CHINESE,
                        "￥%s", busTicketFullBean.getPrice()));
                btDbtOk.setText(R.string.next_step);
                break;
        }


        // A null or empty old price hides its view. Otherwise the view is filled and shown, so an
        // old price of 30 appears as the label followed by ￥30.
        if (TextUtils.isEmpty(busTicketFullBean.getOldPrice())) {
            tvBusTicketsOldPrice.setVisibility(View.GONE);
        } else {
            String oldPrice = String.format(Locale.CHINESE, "原价：￥%s", busTicketFullBean.getOldPrice());
            tvBusTicketsOldPrice.setText(oldPrice);
            tvBusTicketsOldPrice.setVisibility(View.VISIBLE);
        }
        // Preselects the first time, so confirming without a tap returns it. With an empty list
        // currentChoose stays null and confirming shows a toast instead. The loop also clears
        // checked flags left on the same entities by an earlier init.
        if (!times.isEmpty()) {
            currentChoose = times.get(0);
        }

        for (int i = 0; i < times.size(); i ++) {
            if (i == 0) {
                times.get(i).setChecked(true);
            } else {
                times.get(i).setChecked(false);
            }
        }
        ivDbtCanncel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        final TimeAdapter adapter = new TimeAdapter(getContext(), times);
        gvDbtGv.setAdapter(adapter);
        gvDbtGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Makes the tapped time the only checked one. Tapping position 2 of 4 sets the
                // flags to false, false, true, false, and the grid is then redrawn.
                currentChoose = times.get(position);
                for (int i = 0; i < times.size(); i ++) {
                    if (i == position) {
                        times.get(i).setChecked(true);
                    } else {
                        times.get(i).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btDbtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is not dismissed here; closing it after a choice is left to the
                // listener.
                if (null != currentChoose) {
                    listener.chosedTime(currentChoose);
                } else {
                    ToolToast.showShort(R.string.bus_ticket_chose_time);
                }
            }
        });
        DialogUtli.windowDeploy(0, QuaronoApp.height,this);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void dismiss() {
        // Every dismissal passes through here, the cancel icon included, and the views are unbound
        // before the window closes.
        ButterKnife.unbind(this);
        super.dismiss();
    }

    /**
     * The adapter holds the dialog's own times list rather than a copy, so checked flags changed
     * by the click handler appear after notifyDataSetChanged. Item ids are simply positions.
     */
    class TimeAdapter extends BaseAdapter {
        List<BusTicketFullBean.TimesNodesEntity> times;
        private Context ctx;

        public TimeAdapter(Context ctx, List<BusTicketFullBean.TimesNodesEntity> times) {
            this.ctx = ctx;
            this.times = times;
        }

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BusTicketFullBean.TimesNodesEntity bean = times.get(position);
            ViewHolder holder;
            // Recycled cells reuse the ViewHolder stored in their tag, so binding runs only when a
            // cell is first inflated. Background and text colour are set on every call because a
            // recycled cell may still show the previous item's checked look.
            if (convertView == null){
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_bus_chose_time, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvIbctTv.setText(bean.getBusTime());
            if(bean.isChecked()) {
                holder.tvIbctTv.setBackgroundResource(R.drawable.shap_rect_red);
                holder.tvIbctTv.setTextColor(ctx.getResources().getColor(R.color.white));
            } else {
                holder.tvIbctTv.setBackgroundResource(R.drawable.shap_rect_light_gray);
                holder.tvIbctTv.setTextColor(ctx.getResources().getColor(R.color.sip_black));
            }
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_ibct_tv)
            TextView tvIbctTv;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives the entity selected when the confirm button is tapped; this dialog never passes
     * null.
     */
    public interface ChoseTimeListener {
        void chosedTime(BusTicketFullBean.TimesNodesEntity time);
    }

}
