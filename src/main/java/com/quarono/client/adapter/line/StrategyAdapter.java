/*
 * Shows at most ten travel-guide tiles for one line, each with a picture and a name. When the list
 * holds ten or more items, the tenth tile becomes a "view all" entry showing total, and touching
 * it opens RaidersListActivity with lineId and lineName. Touching any other tile opens its link
 * through SkipUtils.toWebActivity. covertView and the touch listener read total, lineId and
 * lineName when they run, so the setters must be called before rows are drawn or touched.
 */
package com.quarono.client.adapter.line;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.activity.line.RaidersListActivity;
import com.quarono.client.bean.bus.LineStategyBean;
import com.quarono.client.util.SkipUtils;

import java.util.List;
import java.util.Locale;

/**
 * 旅行指南适配器
 */
public class StrategyAdapter extends BSimpleEAdapter<LineStategyBean> {

    public StrategyAdapter(Context context, List<LineStategyBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * getCount and the position == 9 checks use the literals 10 and 9, so changing this field
     * alone does not change the cap.
     */
    public final int ITEM_MAX_NUM = 10;
    /**
     * Shown on the "view all" tile. It is set by the caller, defaults to 0 and is not derived from
     * the list size.
     */
    private int total = 0;
    /**
     * Sent as the data extra when the "view all" tile opens the full guide list.
     */
    private long lineId;
    /**
     * Sent as the extra string alongside lineId.
     */
    private String lineName;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    @Override
    public int getCount() {
        // Caps the row count at ten. A null list gives 0, seven items give 7, and twenty-five
        // items give 10.
        return getmDatas() == null ? 0 : getmDatas().size() < 10 ? getmDatas().size() : 10;//最多显示10个
    }

    @Override
    public void covertView(final SimpleAdapterHolder holder, final int position, final List<LineStategyBean> datas, Object obj) {
        final ImageView pos_imgView = (ImageView) holder.getView(R.id.bg_imgView);
        ImageView shadow_imgView = (ImageView) holder.getView(R.id.shadow_imgView);
        TextView name_tView = (TextView) holder.getView(R.id.guide_name_tView);
        ImageView guideImgView = (ImageView) holder.getView(R.id.guide_icon_imgView);
        ImageView more_imgView = (ImageView) holder.getView(R.id.more_icon_imgView);
        FrameLayout rootlayout = (FrameLayout) holder.getView(R.id.item_root_layout);

        final LineStategyBean data = (LineStategyBean) obj;

        // Position 9 is the last row allowed by the cap, and it is replaced only when the list has
        // at least ten items. With total 37 it reads "全部\n37个精选旅行指南". The bean's picture is still
        // loaded for it below.
        if (datas.size() >= ITEM_MAX_NUM && position == 9) {
            String content = String.format(Locale.CHINA, "全部\n%s个精选旅行指南", total);
            name_tView.setText(content);
            more_imgView.setVisibility(View.VISIBLE);
            guideImgView.setVisibility(View.GONE);
        } else
        {
            name_tView.setText(data.getName());
            more_imgView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.getName()))//如果没有文案不显示，避免多一个头像占位
            {
                guideImgView.setVisibility(View.GONE);
            }else
            {
                guideImgView.setVisibility(View.VISIBLE);
            }
        }

        // A missing picture URL falls back to the default square drawable.
        if (TextUtils.isEmpty(data.getPicUrl())) {
            pos_imgView.setImageResource(R.drawable.default_img_square);
        } else {
            ImageLoader.getInstance().displayImage(data.getPicUrl(), pos_imgView);
        }

        // Navigation fires on ACTION_UP. Returning false leaves the event unconsumed, so the
        // view's own touch handling still runs.
        rootlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Re-tests the same condition with the captured datas and position, so only
                    // the capped last tile opens the full list.
                    if (datas.size() >= ITEM_MAX_NUM && position == 9) {
                        //进入全部旅游指南
                        Intent i = new Intent(mContext, RaidersListActivity.class).putExtra("com.quarono.client.KEY_INTENT_DATA", lineId).putExtra("com.quarono.client.KEY_INTENT_EXTRA", lineName);
                        mContext.startActivity(i);
                    } else
                    {
                        SkipUtils.toWebActivity(mContext, data.getLink(), 0);
                    }


                }
                return false;
            }
        });

    }


}
