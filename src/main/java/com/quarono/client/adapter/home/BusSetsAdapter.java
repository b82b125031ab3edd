/*
 * Binds BaseBusBean package records into a paged list. Each row shows up to two tag labels, the
 * name, a "from" price styled through CommenUtils.getSpannableStr, an original price and an image.
 * A null or empty string blanks the matching field instead of printing it. clear() adds a way to
 * empty the list held by the PagingBaseAdapter base in place and refresh the view.
 */
package com.quarono.client.adapter.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.bean.home.BaseBusBean;
import com.quarono.client.util.CommenUtils;
import com.quarono.client.util.ImageLoaderUtil;
import com.quarono.client.widget.pagelistview.PagingBaseAdapter;

import java.util.List;
import java.util.Locale;

public class BusSetsAdapter extends PagingBaseAdapter<BaseBusBean> {
    public BusSetsAdapter(Context context, List<BaseBusBean> datas, int id) {
        super(context, datas, id);
    }

    /**
     * Empties the list returned by getmDatas itself rather than replacing it, then notifies so the
     * list redraws. If that list is null, nothing happens, not even a refresh.
     */
    public void clear() {
        if (getmDatas() != null) {
            getmDatas().clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List datas, Object obj) {
        ImageView ivPackage = (ImageView) holder.getView(R.id.iv_package);
        TextView tvTagA = (TextView) holder.getView(R.id.hot_flag_tview_1);
        TextView tvTagB = (TextView) holder.getView(R.id.hot_flag_tview_2);
        TextView tvPackageDes = (TextView) holder.getView(R.id.tv_package_des);
        TextView tvPackagePrice = (TextView) holder.getView(R.id.tv_package_price);
        TextView tvOldPackagePrice = (TextView) holder.getView(R.id.tv_old_package_price);

        BaseBusBean sets = (BaseBusBean) obj;

        // A null tag list and an empty one both hide both tag labels.
        if (sets.getTags() == null || sets.getTags().isEmpty()) {
            tvTagA.setVisibility(View.GONE);
            tvTagB.setVisibility(View.GONE);
        } else {
            tvTagA.setVisibility(View.VISIBLE);
            tvTagA.setText(sets.getTags().get(0));

            // At most two tags are shown. ["Hot","New","Sale"] gives A = "Hot" and B = "New", and
            // "Sale" is not displayed. A single tag hides B.
            if (sets.getTags().size() > 1) {
                tvTagB.setVisibility(View.VISIBLE);
                tvTagB.setText(sets.getTags().get(1));
            } else {
                tvTagB.setVisibility(View.GONE);
            }
        }

        tvPackageDes.setText(sets.getName());

        if (TextUtils.isEmpty(sets.getPrice())) {
            tvPackagePrice.setText("");
        } else {
            // A price of "99" becomes "￥99起". The whole string, including the currency sign and
            // suffix, is passed to getSpannableStr with the light gray color resource.
            String priceText = String.format(Locale.CHINESE,
                    "￥%s起", sets.getPrice());
            tvPackagePrice.setText(
                    CommenUtils.getSpannableStr(
                            getmContext(),
                            priceText,
                            R.color.sip_light_gray));
        }

        if (TextUtils.isEmpty(sets.getOldPrice())) {
            tvOldPackagePrice.setText("");
        } else {
            // An old price of "120" is shown as "原价：￥120".
            tvOldPackagePrice.setText(String.format(Locale.CHINESE, "原价：￥%s", sets.getOldPrice()));
        }

        // An empty or null image URL loads the bundled default square drawable through the same
        // ImageLoader.
        if (TextUtils.isEmpty(sets.getImage())) {
            ImageLoader.getInstance().displayImage(
                    ImageLoaderUtil.displayFromDrawable(R.drawable.default_img_square),
                    ivPackage);
        } else {
            ImageLoader.getInstance().displayImage(sets.getImage(), ivPackage);
        }
    }
}
