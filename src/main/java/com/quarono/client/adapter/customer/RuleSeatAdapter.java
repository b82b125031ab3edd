/*
 * Shows a day-by-day list of seat choices as a vertical timeline, with a dashed connector above
 * and below each row. Each row shows a day label, a date, a remark and an action button whose look
 * and click depend on the item's status. The choose status opens the seat picker for a result, the
 * look status opens a view-only seat page, and every other status shows a plain grey button that
 * does nothing. Status 6 also shows an icon that opens a dialog with a way to contact customer
 * service. setActivity must be called before any button is tapped, because the click handlers pass
 * that field on to SkipUtils.
 */
package com.quarono.client.adapter.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.widget.view.DashedLineView;
import com.quarono.client.R;
import com.quarono.client.activity.customer.ChooseRuleActivity;
import com.quarono.client.bean.seat.ChooseSeatInfo;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.SkipUtils;
import com.quarono.client.view.dialog.CommonDialog;

import java.util.List;

public class RuleSeatAdapter extends BSimpleEAdapter<ChooseSeatInfo> {
    /**
     * Used only as the start point for the seat pages; the constructor does not set it.
     */
    private Activity activity;

    public RuleSeatAdapter(Context context, List<ChooseSeatInfo> mDatas, int mItemLayoutId) {
        super(context, mDatas, mItemLayoutId);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void covertView(SimpleAdapterHolder helper, int position, List<ChooseSeatInfo> mDatas, Object item) {

        final DashedLineView dashTopImgView = (DashedLineView) helper.getView(R.id.dash_top_imgView);
        ImageView invitationImgView = (ImageView) helper.getView(R.id.circle_middle_imgView);
        DashedLineView dashBottomImgView = (DashedLineView) helper.getView(R.id.dash_bottom_imgView);

        TextView dayTview = (TextView) helper.getView(R.id.day_tview);
        FrameLayout dayFlagLayout = (FrameLayout) helper.getView(R.id.day_flag_layout);
        TextView dateTview = (TextView) helper.getView(R.id.date_tview);
        View cutline = helper.getView(R.id.cutline);
        TextView changeTview = (TextView) helper.getView(R.id.change_tview);
        Button doSthBtn = (Button) helper.getView(R.id.do_sth_btn);
        final ImageView callImgView = (ImageView) helper.getView(R.id.bus_ask_imgView);

        // The first row hides its top connector so the timeline starts at the first circle. The
        // view stays INVISIBLE, not GONE, so the row keeps its layout.
        if (position == 0) {
            dashTopImgView.setVisibility(View.INVISIBLE);
        } else {
            dashTopImgView.setVisibility(View.VISIBLE);
        }
        // The last row hides its bottom connector and divider. With a single row, both this branch
        // and the position-0 branch apply, so both connectors are hidden.
        if (position == mDatas.size() - 1) {
            dashBottomImgView.setVisibility(View.INVISIBLE);
            cutline.setVisibility(View.GONE);
        } else {
            dashBottomImgView.setVisibility(View.VISIBLE);
            cutline.setVisibility(View.VISIBLE);
        }
        final ChooseSeatInfo info = (ChooseSeatInfo) item;
        // Day 3 is shown as "D3".
        dayTview.setText("D" + info.getDay());
        dateTview.setText(info.getDate() == null ? "" : info.getDate());
        changeTview.setText(info.getRemark() == null ? "" : info.getRemark());
        doSthBtn.setText(info.getStatusDesc() == null ? "" : info.getStatusDesc());

        // Each branch sets both the visibility and the listener, so a reused row never keeps a
        // handler from another item.
        if (info.getStatus() == 6) {
            callImgView.setVisibility(View.VISIBLE);
            callImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCustomerPromote(info);
                }
            });
        } else {
            callImgView.setVisibility(View.GONE);
            callImgView.setOnClickListener(null);
        }

        // Only these two statuses make the button active. The choose status gets a solid red style
        // with white text, and the look status gets a light red style with red text.
        if (info.getStatus() == ChooseRuleActivity.SEAT_STATUS_GO_CHOOSE || info.getStatus() == ChooseRuleActivity.SEAT_STATUS_LOOK) {
            if (info.getStatus() == ChooseRuleActivity.SEAT_STATUS_GO_CHOOSE) {
                doSthBtn.setBackgroundResource(R.drawable.rentange_round_red_selector);
                doSthBtn.setTextColor(getmContext().getResources().getColor(R.color.white));
            } else {
                doSthBtn.setBackgroundResource(R.drawable.rentange_round_light_red_selector);
                doSthBtn.setTextColor(getmContext().getResources().getColor(R.color.red_font_color));
            }
            doSthBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the label handed to the seat page, for example "D2-" followed by the
                    // item's date text.
                    String date = "D" + info.getDay() + "-" + info.getDate();
                    if (info.getStatus() == ChooseRuleActivity.SEAT_STATUS_GO_CHOOSE) {
                        // Request code 1001 lets the calling activity tell this result apart in
                        // onActivityResult.
                        SkipUtils.goSeatPageForResult(activity, info.getOrderId(), info.getStatus(), info.getFullDate(), date,1001);
                    } else {
                        SkipUtils.goLookSeat(activity, info.getOrderId(), info.getStatus(), info.getFullDate(), date);
                    }
                }
            });
        } else {
            // Any other status clears the background and the listener, so the button only shows
            // the status text in grey.
            doSthBtn.setTextColor(getmContext().getResources().getColor(R.color.sip_gray_dark2));
            doSthBtn.setBackgroundDrawable(null);
            doSthBtn.setOnClickListener(null);
        }

    }

    /**
     * Builds a centred message dialog. The positive button only closes it, and the negative button
     * opens the customer service dialog with this item's service list and then closes it.
     */
    private void showCustomerPromote(final ChooseSeatInfo customer) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getmContext());
        builder.setMessage(R.string.bus_seat_tint);
        builder.setPositiveBtnColor(R.color.sip_red);
        builder.setNegativeBtnColor(R.color.sip_gray_dark2);
        builder.setGravity(Gravity.CENTER);

        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("联系客服", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The service dialog is opened before this one closes, using the customer services
                // stored on the clicked item.
                CustomerUtil.showCustomerServiceDialog(mContext, customer.getCustomerServices());
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
