/*
 * Renders a list of ItemInfo entries as vertically stacked rows, each inflated from the same row
 * layout, and reports taps on clickable rows to one optional callback. The last row's divider is
 * hidden. The first row's content is limited to 16 characters. Rows not marked clickable get no
 * listener, and their content text loses its compound drawables. Each call to show rebuilds every
 * row from scratch.
 */
package com.quarono.client.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarono.client.R;

import java.util.List;

/**
 *  每一个条目均为线性布局中的一项
 */

public class PersonalItemLayout extends LinearLayout {

    /**
     * May stay null. It is read at tap time, not when the rows are built, so it can be set before
     * or after show.
     */
    private OnItemClickCallback onItemClickCallback;

    public void setOnItemClickCallback(OnItemClickCallback onItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback;
    }

    public PersonalItemLayout(Context context) {
        super(context);
        init();
    }

    public PersonalItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersonalItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Old rows are removed before the check, so a null or empty list leaves the layout empty and
     * then throws. Example: three items give rows 0, 1 and 2, and only row 2 has its divider
     * hidden.
     */
    public void show(List<ItemInfo> itemInfos) {
        removeAllViews();
        if (null == itemInfos || itemInfos.isEmpty()) {
            throw new IllegalArgumentException("item数量必须大于0");
        }
        for (int i = 0; i < itemInfos.size(); i++) {
            final ItemInfo itemInfo = itemInfos.get(i);
            // A per-iteration final copy of the index is needed so the click listener captures
            // this row's position rather than the loop variable.
            final int position = i;
            // The row is not attached on inflation; it is appended by addView at the end of the
            // iteration, after it has been filled.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_personal_info, this, false);
            if (i == itemInfos.size() - 1) {
                View divider = item.findViewById(R.id.iv_divider);
                divider.setVisibility(GONE);
            }

            RelativeLayout rl = (RelativeLayout) item.findViewById(R.id.item_root_layout);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_item_title);
            TextView tvContent = (TextView) item.findViewById(R.id.tv_item_content);

            if (i == 0) {
                // TextView applies its input filters inside setText, so this cap must be installed
                // before the text is set below, or it would not cut the first row's content.
                tvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            }

            tvTitle.setText(itemInfo.title);
            tvContent.setText(itemInfo.content);

            if (itemInfo.click) {
                rl.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != onItemClickCallback) {
                            onItemClickCallback.onItemClick(position, itemInfo);
                        }
                    }
                });
            } else {
                // Non-clickable rows get no listener, and any compound drawables the row layout
                // put on the content text are removed.
                tvContent.setCompoundDrawables(null, null, null, null);
            }

            addView(item);
        }
    }

    /**
     * 每一个 item 的信息
     */
    public static class ItemInfo {
        public String title;
        public String content;
        public boolean click;

        public ItemInfo(String title, String content, boolean click) {
            this.title = title;
            this.content = content;
            this.click = click;
        }
    }

    /**
     * 点击事件
     */
    public interface OnItemClickCallback {
        void onItemClick(int position, ItemInfo itemInfo);
    }

}
