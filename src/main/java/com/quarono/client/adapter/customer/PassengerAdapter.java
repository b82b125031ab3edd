/*
 * Shows a list of customers, each row with a name, a fixed icon and a delete icon that can be
 * hidden. Tapping the delete icon removes the customer from the adapter's own list by id and
 * refreshes the list. For tour and tour-package types, set through setmType, it then tells a
 * registered DeleteNotifyInter so the screen that holds the adapter can react.
 */
package com.quarono.client.adapter.customer;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolAlert;
import com.quarono.client.R;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.ProductType;

import java.util.List;

public class PassengerAdapter extends BSimpleEAdapter<Customer> {
    /**
     * Defaults to true, so rows show the delete icon unless setNeedShowDel(false) is called.
     */
    private boolean isNeedShowDel = true;
    /**
     * Compared with ProductType values in doDeleteFormDataSource; it keeps its default of 0 until
     * setmType is called.
     */
    private int mType;

    public PassengerAdapter(Context context, List<Customer> datas, int mItemLayoutId) {
        super(context, datas, mItemLayoutId);
    }

    public boolean isNeedShowDel() {
        return isNeedShowDel;
    }

    public void setNeedShowDel(boolean needShowDel) {
        isNeedShowDel = needShowDel;
    }
    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * Optional listener, checked for null before each use.
     */
    DeleteNotifyInter notifyInter;

    public DeleteNotifyInter getNotifyInter() {
        return notifyInter;
    }

    public void setNotifyInter(DeleteNotifyInter notifyInter) {
        this.notifyInter = notifyInter;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, List<Customer> datas, Object obj) {
        TextView customerNameTView = (TextView) holder.getView(R.id.customer_name_tView);
        ImageView deleteImgView = (ImageView) holder.getView(R.id.delete_icon_imgView);
        ImageView customerIcon = (ImageView) holder.getView(R.id.customer_icon_imgView);
        customerIcon.setImageResource(R.drawable.customer_icon);
        deleteImgView.setImageResource(R.drawable.close_icon2);

        final Customer customer = (Customer) obj;
        // A null name is shown as an empty string.
        customerNameTView.setText(customer.getName() == null ? "" : customer.getName());

        // Both branches set the visibility so a reused row view never keeps the state of the row
        // it showed before.
        if (isNeedShowDel) {
            deleteImgView.setVisibility(View.VISIBLE);
        } else {
            deleteImgView.setVisibility(View.GONE);
        }

        deleteImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click deletes at once, with no confirmation step.
                doDeleteFormDataSource(customer);
            }
        });

    }

    /**
     * Asks the user to confirm; the positive button closes the dialog and then deletes the
     * customer, the negative button only closes it.
     */
    private void showDeleteDialog(final Customer customer) {
        ToolAlert.dialog(mContext, mContext.getString(R.string.promot),
                mContext.getString(R.string.remove_customer_sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doDeleteFormDataSource(customer);
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Does nothing on a null or empty list. Otherwise it finds the first entry whose id matches;
     * TextUtils.equals treats two null ids as equal. It removes that entry, redraws the list, and
     * then may notify the listener.
     */
    public void doDeleteFormDataSource(Customer customer) {
        if (getmDatas() == null || getmDatas().size() <= 0) {
            return;
        }

        for (int i = 0; i < getmDatas().size(); i++) {
            Customer cu = getmDatas().get(i);
            if (TextUtils.equals(cu.getId(), customer.getId())) {
                // Removal happens inside the index loop, which is allowed only because the method
                // returns right after.
                getmDatas().remove(cu);
                notifyDataSetChanged();
                //在旅游和套餐时才调用接口
                if(mType == ProductType.TYPE_TOUR.getmValue()
                        || mType == ProductType.TYPE_TOUR_PACKAGE.getmValue()){
                    if(notifyInter !=null){
                        notifyInter.notifyView();
                    }
                }
                // Stops after the first match, so a second entry with the same id stays in the
                // list.
                return;
            }
        }
    }

    /**
     * Callback fired after a deletion, only when the type is tour or tour package.
     */
    public interface DeleteNotifyInter{
        public void notifyView();
    }
}
