/*
 * Shows a full-screen dialog that lists refund reasons as single-choice rows and reports the
 * chosen one through a callback. The caller chains listReason to fill the rows, then optionally
 * currentReason to preselect one, then setCallback; the constructor has already inflated the
 * layout and bound the views. reasonsList and selectReason are shared by the item-click handler,
 * the adapter and doNext. At most one RefundReason is marked selected at a time, because each
 * selection path first clears the previous one.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.util.DialogUtli;
import com.quarono.client.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChoseRefundReasonDialog extends Dialog {

    @Bind(R.id.listReasons)
    ListView listReasons;
    @Bind(R.id.btnNext)
    Button btnNext;
    @Bind(R.id.tvClose)
    TextView tvClose;

    private OnReasonSelectedCallback callback;

    private RefundReason selectReason;

    public interface OnReasonSelectedCallback {
        void onReasonSelected(RefundReason refundReason);
    }

    private ReasonAdapter adapter;

    List<RefundReason> reasonsList = new ArrayList<>();

    /**
     * Rebuilds the rows from plain strings and drops any earlier selection. A null list throws
     * NullPointerException in the loop. The adapter is created once over reasonsList itself, so
     * later calls refill that same list and only need a refresh.
     */
    public ChoseRefundReasonDialog listReason(List<String> reasons) {
        reasonsList.clear();
        selectReason = null;
        for (String reason : reasons) {
            reasonsList.add(new RefundReason(reason));
        }
        if (null == adapter) {
            adapter = new ReasonAdapter(getContext(), reasonsList);
            listReasons.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Matches by text, so with duplicate strings the first equal row wins; calling this before
     * listReason finds an empty list and changes nothing. Passing ["A","B"] then "B" marks the
     * second row and sets selectReason to it.
     */
    public ChoseRefundReasonDialog currentReason(String reason) {
        if (!reasonsList.isEmpty()) {
            for (RefundReason refundReason : reasonsList) {
                if (TextUtils.equals(reason, refundReason.getReason())) {
                    if (selectReason != null) {
                        selectReason.setSelected(false);
                    }
                    refundReason.setSelected(true);
                    selectReason = refundReason;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        return this;
    }

    public ChoseRefundReasonDialog setCallback(OnReasonSelectedCallback callback) {
        this.callback = callback;
        return this;
    }

    public ChoseRefundReasonDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FS);
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflates through the application-wide inflater service rather than the dialog's context,
        // then binds fields on this dialog to the inflated tree.
        View contentView = ((LayoutInflater) QuaronoApp.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_refund_reason, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        DialogUtli.windowDeploy(0, QuaronoApp.height, this);
        setCanceledOnTouchOutside(true);

        listReasons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                RefundReason refundReason = reasonsList.get(position);
                // Comparison is by text, not identity, so tapping the already selected row, or a
                // duplicate with the same text, leaves the state and list untouched.
                if (selectReason == null || !TextUtils.equals(selectReason.getReason(), refundReason.getReason())) {
                    if (selectReason != null) {
                        selectReason.setSelected(false);
                    }
                    refundReason.setSelected(true);
                    selectReason = refundReason;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick(R.id.btnNext)
    void doNext() {
        // With no selection or no callback, the dialog still closes without reporting anything.
        if (selectReason != null && callback != null) {
            callback.onReasonSelected(selectReason);
        }
        close();
    }

    @OnClick(R.id.tvClose)
    void close() {
        dismiss();
    }

    private class ReasonAdapter extends BSimpleEAdapter<RefundReason> {

        public ReasonAdapter(Context context, List<RefundReason> datas) {
            super(context, datas, R.layout.item_refund_reason);
        }

        /**
         * Each row shows its text with a radio drawable on the right side, red when selected and
         * gray otherwise, so a refresh after any selection change redraws all marks.
         */
        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List<RefundReason> datas, Object item) {
            RefundReason refundReason = (RefundReason) item;
            TextView tvReason = (TextView) holder.getView(R.id.tvReason);
            tvReason.setText(refundReason.getReason());

            if (refundReason.isSelected()) {
                tvReason.setCompoundDrawables(null, null, Utils.getDrawableForText(mContext, R.drawable.radio_red_selected), null);
            } else {
                tvReason.setCompoundDrawables(null, null, Utils.getDrawableForText(mContext, R.drawable.radio_gray_unselect), null);
            }
        }

    }

    /**
     * Row model pairing a reason string with its selected flag; as an inner class it is tied to a
     * dialog instance.
     */
    public class RefundReason {
        private String reason;
        private boolean isSelected;

        public RefundReason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

}
