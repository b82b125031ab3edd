/*
 * Renders a day-by-day itinerary as nested lists. Each DaysEntity row shows its day label and
 * fills a LinearListView with a BusTwoAdapter over its destinations. Each destination row does the
 * same with a BusThreeAdapter over its resources. Each resource row shows an image, title and
 * description, and stretches a dotted vertical line to its container's height once layout has
 * measured it. Child adapters are built anew each time a row is bound. BusFourAdapter renders
 * product rows, with a header shown only above the first product.
 */
package com.quarono.client.ui.production;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.drivingassisstantHouse.library.widget.linear.LinearListView;
import com.drivingassisstantHouse.library.widget.view.VerticalDotView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarono.client.R;
import com.quarono.client.util.ImgLoaderUtils;

import java.util.List;

/**
 * Adapter for the day-by-day trip list.
 */
public class BusTravelAdapter extends BSimpleEAdapter {

    /**
     * datas must hold BusTicketFullBean.DaysEntity items. covertView casts each item, and any
     * other type fails with ClassCastException.
     */
    public BusTravelAdapter(Context context, List datas, int layoutRes) {
        super(context, datas, layoutRes);
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object o) {
        final BusTicketFullBean.DaysEntity daysEntity = (BusTicketFullBean.DaysEntity) o;
        TextView dateTV = (TextView) holder.getView(R.id.tv_igd_date);
        LinearListView llvOne = (LinearListView) holder.getView(R.id.llv_one);

        dateTV.setText(daysEntity.getDayIndex());

        // A new adapter on every bind replaces whatever list this LinearListView showed earlier.
        // The row therefore shows the destinations of the day now at this position; a null
        // destinations list is passed through as is.
        BusTwoAdapter busTwoAdapter = new BusTwoAdapter(getmContext(), daysEntity.getDestinations(), R.layout.item_bus_two);
        llvOne.setAdapter(busTwoAdapter);

    }

    class BusTwoAdapter extends BSimpleEAdapter {

        public BusTwoAdapter(Context context, List datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object o) {
            // Items here must be DayNodesEntity. The variable holds a destination, not a day,
            // despite its name.
            final BusTicketFullBean.DaysEntity.DayNodesEntity daysEntity = (BusTicketFullBean.DaysEntity.DayNodesEntity) o;
            TextView cityTV = (TextView) holder.getView(R.id.tv_icc_city);
            TextView describTV = (TextView) holder.getView(R.id.tv_icc_describ);
            LinearListView llvTwo = (LinearListView) holder.getView(R.id.llv_two);

            cityTV.setText(daysEntity.getName());
            describTV.setText(daysEntity.getDescript());

            // The third level: resources of this destination, each rendered with the
            // item_bus_three layout.
            BusThreeAdapter busThreeAdapter = new BusThreeAdapter(getmContext(), daysEntity.getResources(), R.layout.item_bus_three);
            llvTwo.setAdapter(busThreeAdapter);

        }
    }

    class BusThreeAdapter extends BSimpleEAdapter {

        public BusThreeAdapter(Context context, List datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object o) {
            // Items must be ResourcesEntity. info, layout and line are final because the layout
            // listener below reads them after covertView returns.
            final BusTicketFullBean.DaysEntity.DayNodesEntity.ResourcesEntity resourcesEntity = (BusTicketFullBean.DaysEntity.DayNodesEntity.ResourcesEntity) o;
            RoundedImageView img = (RoundedImageView) holder.getView(R.id.iv_icc_img);
            TextView title = (TextView) holder.getView(R.id.tv_icc_title);
            final TextView info = (TextView) holder.getView(R.id.tv_icc_info);
            final LinearLayout layout = (LinearLayout) holder.getView(R.id.layout_date_travel);
            final VerticalDotView line = (VerticalDotView) holder.getView(R.id.line_date_travel);
            LinearListView lvFour = (LinearListView) holder.getView(R.id.lv_icc_lv);

            // The image is loaded through ImgLoaderUtils from the resource's picUrl.
            ImgLoaderUtils.getInstance().display(resourcesEntity.getPicUrl(), img);

            title.setText(resourcesEntity.getName());
            info.setText(resourcesEntity.getDesc());

            // Stretch the dotted line to the laid-out height of the item
            ViewTreeObserver vto2 = info.getViewTreeObserver();
            // Runs after the next layout pass, when layout.getHeight() holds a measured value.
            // Before that pass the height would be 0, leaving the line with no length.
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Unregisters before setLayoutParams requests another layout, so the resize is
                    // not repeated on every later pass.
                    layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    LinearLayout.LayoutParams chooseViewParames = (LinearLayout.LayoutParams) line.getLayoutParams();
                    // The line takes exactly the container's height, so a longer description that
                    // wraps to more lines yields a longer dotted line.
                    chooseViewParames.height = layout.getHeight();
                    chooseViewParames.width = ToolUnit.dipTopx(4);
                    line.setLayoutParams(chooseViewParames);
                }
            });
        }
    }

    class BusFourAdapter extends BSimpleEAdapter {

        public BusFourAdapter(Context context, List datas, int layoutRes) {
            super(context, datas, layoutRes);
        }

        @Override
        public void covertView(SimpleAdapterHolder holder, int position, List datas, Object o) {
            // Items must be ProductsEntity, the deepest level of the itinerary tree.
            final BusTicketFullBean.DaysEntity.DayNodesEntity.ResourcesEntity.ProductsEntity productsEntity = (BusTicketFullBean.DaysEntity.DayNodesEntity.ResourcesEntity.ProductsEntity) o;
            ImageView iv = (ImageView) holder.getView(R.id.iv_b4_iv);
            TextView name = (TextView) holder.getView(R.id.tv_b4_name);
            TextView price = (TextView) holder.getView(R.id.tv_b4_price);
            TextView title = (TextView) holder.getView(R.id.tv_b4_title);
            // Only the row at position 0, the first item in datas, shows the title. The products
            // then read as one group under a single header.
            if (position == 0) {
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            ImgLoaderUtils.getInstance().display(productsEntity.getIconUrl(), iv);
            name.setText(productsEntity.getName());
            // Prefixes the price text, e.g. "88" becomes "RMB 88". A null price is formatted as
            // "RMB null".
            price.setText(String.format("RMB %s", productsEntity.getPrice()));
        }
    }

}
