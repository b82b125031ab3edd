/*
 * LinearLayout that rebuilds its children from a list of SMTPDetailItemBean, inflating one
 * title/content/action row for each non-null bean. Colors are applied only when a bean gives a
 * positive resource id. Rows whose content is empty are still added but hidden. The action label
 * and its listener appear only when the bean has action text.
 */
package com.quarono.client.ui.usercenter.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarono.client.R;
import com.quarono.client.ui.usercenter.order.bean.SMTPDetailItemBean;

import java.util.ArrayList;

/**
 * 订单详情标题、内容 Item
 */
public class SMTPDetailItemView extends LinearLayout {

    public SMTPDetailItemView(Context context) {
        this(context, null);
    }

    public SMTPDetailItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SMTPDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showItem(ArrayList<SMTPDetailItemBean> itemBeanArrayList) {
        // Clearing first makes repeated calls replace the rows instead of appending to them; a
        // null or empty list leaves the view empty.
        removeAllViews();
        if (itemBeanArrayList != null && !itemBeanArrayList.isEmpty()) {
            for (SMTPDetailItemBean commonItemBean : itemBeanArrayList) {
                generateItemView(commonItemBean);
            }
        }
    }

    private void generateItemView(SMTPDetailItemBean commonItemBean) {
        if (commonItemBean != null) {
            // The row is inflated against this parent for its layout params but not attached, so
            // the explicit addView below adds it once.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_smtp_detail, this, false);
            TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) root.findViewById(R.id.tv_content);
            TextView tvAction = (TextView) root.findViewById(R.id.tv_action);
            View divider = root.findViewById(R.id.diver);

            //设置TextView文字颜色
            setUpTextColor(tvAction, commonItemBean.getActionColorRes());
            setUpTextColor(tvTitle, commonItemBean.getTitleColorRes());
            setUpTextColor(tvContent, commonItemBean.getContentColorRes());

            //显示分隔线
            if (commonItemBean.isShowDivider()) divider.setVisibility(View.VISIBLE);
            //如果内容为空，隐藏改行布局
            if (TextUtils.isEmpty(commonItemBean.getContent())) {
                // The hidden row is still added, so the child count equals the number of non-null
                // beans.
                root.setVisibility(View.GONE);
            }
            //标题
            tvTitle.setText(commonItemBean.getTitle());
            //内容
            tvContent.setText(commonItemBean.getContent());
            //行为按钮，可为空
            if (!TextUtils.isEmpty(commonItemBean.getAction())) {
                tvAction.setVisibility(View.VISIBLE);
                tvAction.setText(commonItemBean.getAction());
                //行为按钮点击事件
                tvAction.setOnClickListener(commonItemBean.getActionListener());
            }
            addView(root);
        }
    }

    /**
     * A colorRes of 0 or less keeps the color from the row layout; for example, 0 skips the call.
     */
    private void setUpTextColor(TextView textView, int colorRes) {
        if (colorRes > 0) {
            textView.setTextColor(getResources().getColor(colorRes));
        }
    }
}
