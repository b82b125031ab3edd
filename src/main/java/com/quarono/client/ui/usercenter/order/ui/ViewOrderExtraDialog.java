/*
 * Dialog showing a header image, a title and a list of OrderDetailItemChild rows, anchored to the
 * bottom by default. Call setGravity before create, because create reads the gravity once to place
 * the window and choose the body background. create inflates one row per child and returns the
 * dialog for the caller to show. The close button and back key both dismiss it, while touches
 * outside do not.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.tools.ViewHolder;
import com.quarono.client.R;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailItemChild;
import com.quarono.client.util.DialogUtli;

import java.util.ArrayList;

public class ViewOrderExtraDialog extends Dialog {

    /**
     * Read only inside create, so later changes do not move an existing dialog.
     */
    private int gravity = Gravity.BOTTOM;

    public ViewOrderExtraDialog(Context context) {
        this(context, R.style.Dialog_ViewMore);
    }

    /**
     * @param context
     * @param theme   主题
     */
    public ViewOrderExtraDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setGravity(int grivate) {
        this.gravity = grivate;
    }

    /**
     * 弹出框内容布局 构造参数
     *
     * @param topBgRes     头部背景资源
     * @param title        标题
     * @param itemsContent 内容列表
     */
    public ViewOrderExtraDialog create(int topBgRes, String title, ArrayList<OrderDetailItemChild> itemsContent) {
        // Must come before setContentView, because Android rejects window feature requests after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_view_order_deatail_extra);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(gravity);
        ImageView ivDialogTopImage = (ImageView) findViewById(R.id.iv_dialog_top_image);
        TextView titleTview = (TextView) findViewById(R.id.title_tview);
        LinearLayout groupContent = (LinearLayout) findViewById(R.id.group_content);
        ImageButton closeBtn = (ImageButton) findViewById(R.id.close_btn);
        LinearLayout bodyLayout = (LinearLayout) findViewById(R.id.body_linear_layout);

        // Bottom placement gets the rounded background and a window setup through DialogUtli; any
        // other gravity gets the plain background.
        if (gravity == Gravity.BOTTOM) {
            bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white_2_cornor);
            DialogUtli.windowDeployNoFull(0, dialogWindow.getAttributes().height, ViewOrderExtraDialog.this);
        } else {
            bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white);
        }

        //设置头部背景图,以及标题
        ivDialogTopImage.setImageResource(topBgRes);
        titleTview.setText(title);
        int index = 0;
        // itemsContent must not be null, since the for-each loop would throw.
        for (OrderDetailItemChild itemInfo : itemsContent) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_details_content, groupContent, false);
            ViewHolder contentHolder = ViewHolder.get(contentView);
            TextView contentTitle = (TextView) contentHolder.getView(R.id.tv_content_title);
            TextView contentContent = (TextView) contentHolder.getView(R.id.tv_content);
            ImageView contentDiver = (ImageView) contentHolder.getView(R.id.iv_content_divider);

            // The bold flag applies to both texts, and bold rows also get the darker title color.
            contentTitle.getPaint().setFakeBoldText(itemInfo.isBold());
            contentContent.getPaint().setFakeBoldText(itemInfo.isBold());

            if(itemInfo.isBold()) {
                contentTitle.setTextColor(getContext().getResources().getColor(R.color.sip_gray_dark2));
            }

            // The divider is hidden on the last row and on any row that opts out; with three
            // items, the row at index 2 never shows one.
            if (index == itemsContent.size() - 1 || !itemInfo.isShowDivider()) {
                contentDiver.setVisibility(View.GONE);
            }

            // -1 keeps the layout's content color; any other value is used as a color resource id.
            if (itemInfo.getColor() != -1) {
                contentContent.setTextColor(getContext().getResources().getColor(itemInfo.getColor()));
            }

            contentTitle.setText(itemInfo.getTitle());
            contentContent.setText(itemInfo.getContent());

            groupContent.addView(contentView);
            index++;
        }

        // The close button goes through onDestroy, which only dismisses.
        closeBtn.setOnClickListener((v) -> onDestroy());

        setCanceledOnTouchOutside(false);
        return this;
    }

    private void onDestroy() {
        dismiss();
    }

    /**
     * Dismissing here instead of using the default back handling closes the dialog without calling
     * cancel(), so cancel listeners are not notified.
     */
    @Override
    public void onBackPressed() {
        onDestroy();
    }
}
