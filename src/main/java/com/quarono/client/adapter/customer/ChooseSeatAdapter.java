/*
 * Lays out a seat map as a grid in which each row shows cloumnNum seats framed by a row-number
 * cell at both ends, so every row spans cloumnNum + 2 positions. getCount adds those two label
 * cells per row, getItem turns a grid position into either a row number (an Integer) or a seat
 * from the flat mDatas list, and getView renders according to that result's type. The mapping
 * assumes mDatas holds rowNum × cloumnNum seats in row order. The context must be a
 * ChooseSeatActivity whenever a seat has a type other than 0 or 1, because getView casts it.
 */
package com.quarono.client.adapter.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quarono.client.R;
import com.quarono.client.activity.customer.ChooseSeatActivity;
import com.quarono.client.bean.seat.SeatInfo;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 选择座位适配器
 */
public class ChooseSeatAdapter extends BaseAdapter {

    private List<SeatInfo.LayoutTypeEntity.SeatsEntity> mDatas;
    private LayoutInflater mInflate;
    private Context mContext;
    private int mPartOffset = 0;
    private int rowNum;
    //列数
    private int cloumnNum;

    private int layoutId;

    public int getRowNum() {
        return rowNum;
    }

    public void setRowNum(int rowNum) {
        this.rowNum = rowNum;
    }

    public int getCloumnNum() {
        return cloumnNum;
    }

    public void setCloumnNum(int cloumnNum) {
        this.cloumnNum = cloumnNum;
    }

    public List<SeatInfo.LayoutTypeEntity.SeatsEntity> getmDatas() {
        return mDatas;
    }

    /**
     * Dereferences the argument straight away, so unlike the constructor it does not accept null.
     */
    public void setmDatas(SeatInfo.LayoutTypeEntity layoutTypeEntity) {
        this.mDatas = layoutTypeEntity.getSeats();
    }

    public ChooseSeatAdapter(Context context, int rowNum, int column,
                             SeatInfo.LayoutTypeEntity layoutTypeEntity, int layoutId) {
        this.cloumnNum = column;
        this.rowNum = rowNum;
        if (layoutTypeEntity != null) {
            this.mDatas = layoutTypeEntity.getSeats();

        }
        this.layoutId = layoutId;
        mInflate = LayoutInflater.from(context);
        mContext = context;
    }

    public int getmPartOffset() {
        return mPartOffset;
    }

    public void setmPartOffset(int mPartOffset) {
        this.mPartOffset = mPartOffset;
    }

    @Override
    public int getCount() {
        // Example: 4 rows of 3 seats gives 12 + 4 × 2 = 20 cells, that is 4 rows of 5; a null or
        // empty list shows nothing.
        return mDatas != null && mDatas.size() != 0 ? mDatas.size() + rowNum * 2 : 0;
    }

    /**
     * 获取当前位置座位对象，每行首尾位置返回排号
     */
    @Override
    public Object getItem(int i) {
        Object seatEntity = null;
        if (mDatas != null && mDatas.size()!=0){
            //判断是否是每行的第一列或者最后一列
            if (i % (cloumnNum + 2) == (cloumnNum + 2 - 1) || i % (cloumnNum + 2) ==  0){
                //每行第一个和最后一个位置放序号
                seatEntity = (i / (cloumnNum + 2)) + 1;
            }else{
                // offset is the 1-based row number; subtracting 2 × offset − 1 removes the label
                // cells that come before this position. With cloumnNum = 3 (rows 5 wide), i = 6
                // gives offset 2 and pos 6 − 3 = 3, the first seat of row 2.
                int offset = i / (cloumnNum + 2) + 1;
                int pos = i - (offset * 2 - 1);
                seatEntity = mDatas.get(pos);
            }
        }
        return seatEntity;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Rows are recycled: a new view stores its holder as its tag and a reused view takes that
        // holder back, so every branch below must reset each visibility and colour it depends on.
        if (convertView == null) {
            convertView = mInflate.inflate(R.layout.item_seat, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Object entity = getItem(i);
        if (entity instanceof Integer) {
            viewHolder.seatStatusImgeview.setVisibility(View.INVISIBLE);
            // Made visible again because a recycled view may have been hidden earlier for a "0"
            // seat.
            viewHolder.seatRootLayout.setVisibility(View.VISIBLE);
            viewHolder.seatStageTview.setText((Integer)entity+"");
            viewHolder.seatStageTview.setVisibility(View.VISIBLE);

            viewHolder.seatStageTview.setTextColor(mContext.getResources().getColor(R.color.choose_seat_stage_color));
        }else{
            SeatInfo.LayoutTypeEntity.SeatsEntity seatsEntity = (SeatInfo.LayoutTypeEntity.SeatsEntity) entity;
            viewHolder.seatStatusImgeview.setVisibility(View.VISIBLE);
            viewHolder.seatStageTview.setText(seatsEntity.getSeat() == null ? "" : seatsEntity.getSeat());
            //座位号为"0"时不显示该位置
            if ("0".equals(seatsEntity.getSeat())) {
                // INVISIBLE rather than GONE, so the empty slot still fills its grid cell and
                // later cells stay aligned.
                viewHolder.seatRootLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.seatRootLayout.setVisibility(View.VISIBLE);
            }
            // Types 0 and 1 use the seat_normal and seat_no images with dark grey text; any other
            // value uses seat_touch with white text and registers both views with the activity
            // through dynamicAddView.
            if (seatsEntity.getType() == 0) {
                viewHolder.seatStatusImgeview.setImageResource(R.drawable.seat_normal);
                viewHolder.seatStageTview.setTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));
                viewHolder.seatStageTview.setVisibility(View.VISIBLE);
            } else if (seatsEntity.getType() == 1) {
                viewHolder.seatStatusImgeview.setImageResource(R.drawable.seat_no);
                viewHolder.seatStageTview.setVisibility(View.VISIBLE);
                viewHolder.seatStageTview.setTextColor(mContext.getResources().getColor(R.color.sip_gray_dark2));
            } else {
                viewHolder.seatStatusImgeview.setImageResource(R.drawable.seat_touch);
                viewHolder.seatStageTview.setVisibility(View.VISIBLE);
                viewHolder.seatStageTview.setTextColor(mContext.getResources().getColor(R.color.white));
                ((ChooseSeatActivity) mContext).dynamicAddView(viewHolder.seatStatusImgeview, "gifSrc", R.drawable.seat_touch);
                ((ChooseSeatActivity) mContext).dynamicAddView(viewHolder.seatStageTview, "textColor", R.color.white);
            }
        }
        return convertView;
    }

    /**
     * Holds a cell's three views, which ButterKnife.bind fills when the holder is created.
     */
    static class ViewHolder {
        @Bind(R.id.seat_status_imgeview)
        GifImageView seatStatusImgeview;
        @Bind(R.id.seat_stage_tview)
        TextView seatStageTview;
        @Bind(R.id.seat_root_layout)
        FrameLayout seatRootLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
