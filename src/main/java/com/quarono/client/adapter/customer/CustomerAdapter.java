/*
 * Renders a list of travellers, one Customer per row. Two flags decide what each row offers:
 * whether choosing is needed, and whether manager mode is on. In choose mode a checkbox and a tap
 * on the row both toggle the customer in a map keyed by customer id. dosthForChoose checks card
 * type, passport names, age prompts, request-code rules and the count cap before it adds anyone,
 * then reports the new count through the CustomerInterface and redraws. In manager mode the icon
 * starts a confirm, network delete and local removal, and a row tap opens the editor; both paths
 * use the Activity from setActivity, so it must be set first.
 */
package com.quarono.client.adapter.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BSimpleEAdapter;
import com.drivingassisstantHouse.library.base.SimpleAdapterHolder;
import com.drivingassisstantHouse.library.tools.ToolAlert;
import com.drivingassisstantHouse.library.tools.ToolToast;
import com.quarono.client.R;
import com.quarono.client.activity.customer.EditCustomerActivity;
import com.quarono.client.activity.customer.ManageCustomerActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.CustomerAge;
import com.quarono.client.inter.CustomerInterface;
import com.quarono.client.internet.CustomerInternet;
import com.quarono.client.point.RCallback;
import com.quarono.client.util.CustomerUtil;
import com.quarono.client.util.order.OrderUtil;
import com.quarono.client.widget.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 常用出行人列表适配器
 */

public class CustomerAdapter extends BSimpleEAdapter<Customer> {


    /**
     * Hosts the progress dialog, the network callback and startActivityForResult. Deleting and
     * editing both use it directly, so setActivity must be called before either can happen.
     */
    private Activity activity;
    private boolean isAboard = false;//出境游为true，其他为false
    private long startTime;//预定出发日期
    /**
     * Age bands are read only when an ID-card customer is chosen. An empty or null list skips the
     * age prompt entirely.
     */
    private List<CustomerAge> customerAges = new ArrayList<CustomerAge>();
    private boolean mIsManagerStatus = false;//是否是管理状态
    /**
     * Keyed by customer id, so a customer can be chosen at most once. covertView reads this map to
     * tick checkboxes, and the map setter replaces it wholesale.
     */
    private Map<String, Customer> mChoosedCustomer = new HashMap<String, Customer>();//已选择的出行人

    private boolean isNeedChooseCustomer = false;//是否需要选择出行人
    private int mNeedChooseNumber = 0;//需要选择的出行人数量
    /**
     * True while a delete request is in flight. During that time the delete icon shows a toast
     * instead of a second dialog, until success or failure clears the flag.
     */
    private boolean isDeleteing = false;//是否正在删除

    private CustomerInterface inter;

    public void setInter(CustomerInterface inter) {
        this.inter = inter;
    }

    /**
     * The shown code reacts to 3, 10 and 12: each picks a different "full" toast. Code 10 also
     * rejects any customer whose card is not the ID-card type.
     */
    private int requestCode;

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    private boolean isProduct;

    public CustomerAdapter(Context context, List<Customer> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public boolean getIsAboard() {
        return isAboard;
    }

    public void setIsAborad(boolean isAboard) {
        this.isAboard = isAboard;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public List<CustomerAge> getCustomerAges() {
        return customerAges;
    }

    public void setCustomerAges(List<CustomerAge> customerAges) {
        this.customerAges = customerAges;
    }

    /**
     * Passed to OrderUtil.isMatchCards. A mismatch blocks selection only when allowCardTypeDesc is
     * also non-empty.
     */
    private ArrayList<String> allowCardTypes;

    public void setAllowCardTypes(ArrayList<String> allowCardTypes) {
        this.allowCardTypes = allowCardTypes;
    }

    private String allowCardTypeDesc;

    public void setAllowCardTypeDesc(String allowCardTypeDesc) {
        this.allowCardTypeDesc = allowCardTypeDesc;
    }


    /**
     * 改变展示状态
     *
     * @param isEnterManager true:进入管理状态 false:进入非管理状态
     */
    public void doChangeStatus(boolean isEnterManager) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (mIsManagerStatus != isEnterManager) {
            mIsManagerStatus = isEnterManager;
            notifyDataSetChanged();
        }
    }

    public Map<String, Customer> getmChoosedCustomer() {
        return mChoosedCustomer;
    }

    public void setmChoosedCustomer(Map<String, Customer> mChoosedCustomer) {
        this.mChoosedCustomer = mChoosedCustomer;
    }

    /**
     * 设置上次选择旅客
     */
    public void setmChoosedCustomer(List<Customer> lastChoose) {
        // Adds to the current selections rather than replacing them, and a repeated id overwrites
        // its entry. It neither redraws nor reports a count, so the caller must refresh
        // afterwards.
        if (lastChoose != null && lastChoose.size() > 0) {
            for (int i = 0; i < lastChoose.size(); i++) {
                Customer customer = lastChoose.get(i);
                mChoosedCustomer.put(customer.getId(), customer);
            }
        }
    }

    /**
     * 移除选择的出行人
     *
     * @param customer 需要移除的出行人
     */
    public void removeCusomter(Customer customer) {
        // On an empty map nothing happens: no removal, no count report, no redraw.
        if (mChoosedCustomer != null && mChoosedCustomer.size() > 0) {
            mChoosedCustomer.remove(customer.getId());
            doDisplayTview(mChoosedCustomer.size());
            this.notifyDataSetChanged();
        }
    }

    public boolean isNeedChooseCustomer() {
        return isNeedChooseCustomer;
    }

    public void setNeedChooseCustomer(boolean needChooseCustomer) {
        isNeedChooseCustomer = needChooseCustomer;
    }

    public void setmNeedChooseNumber(int mNeedChooseNumber) {
        this.mNeedChooseNumber = mNeedChooseNumber;
    }

    public int getmNeedChooseNumber() {
        return mNeedChooseNumber;
    }

    public void setIsProduct(boolean isProduct) {
        this.isProduct = isProduct;
    }

    @Override
    public void covertView(SimpleAdapterHolder holder, int position, final List<Customer> datas, Object obj) {
        // Captured for the edit listener. At click time the listener re-reads getmDatas and
        // bounds-checks the index, because a delete may have shortened the list after this row was
        // bound.
        final int i = position;
        ImageView customerIconImgView = (ImageView) holder.getView(R.id.customer_icon_imgView);
        TextView customerNameTView = (TextView) holder.getView(R.id.customer_name_tView);
        TextView customerTelephoneTView = (TextView) holder.getView(R.id.customer_telephone_tView);
        CheckBox customerCheckbox = (CheckBox) holder.getView(R.id.customer_checkbox);
        ImageView customerArrowImgView = (ImageView) holder.getView(R.id.customer_arrow_imgView);

        // The row's customer comes from obj, not from datas.get(position).
        final Customer customer = (Customer) obj;

        customerNameTView.setText(customer.getName() == null ? "" : customer.getName());
        // A null id number gives an empty line whatever the type. A null type description with
        // number N gives " N", with a leading space.
        customerTelephoneTView.setText(customer.getIdNo() == null ? ""
                : ((customer.getIdTypeDesc() == null ? "" : customer.getIdTypeDesc())
                + " " + customer.getIdNo()));

        /**
         * 隐藏留白diver
         */
        View diverLine = holder.getView(R.id.diver_line);
        // Only the last row hides its divider.
        if (position == datas.size() - 1) {
            diverLine.setVisibility(View.GONE);
        } else {
            diverLine.setVisibility(View.VISIBLE);
        }

        // Four cases. Choose plus manager, and plain manager, both behave the same (delete icon,
        // edit on tap). Choose without manager shows a checkbox. Neither flag leaves the row
        // inert.
        if (isNeedChooseCustomer) {//需要选择
            if (mIsManagerStatus) {//管理
                customerCheckbox.setVisibility(View.GONE);
                customerArrowImgView.setVisibility(View.VISIBLE);
                customerIconImgView.setVisibility(View.VISIBLE);
                customerIconImgView.setOnClickListener(v -> {
                    if (!isDeleteing)
                        showDialog(customer);
                    else
                        ToolToast.showShort(mContext, R.string.deleteing_cutomer);
                });
                /**
                 * 监听
                 */
                holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getmDatas() != null
                                && i < getmDatas().size()) {
                            Customer temp = getmDatas().get(i);
                            // For outbound trips the customer is dropped from the selection before
                            // editing, so the count shown updates and the edited record has to be
                            // chosen again.
                            if (isAboard) {//出境游时先移除已选
                                removeCusomter(temp);
                            }
                            doGoToEditCustomer(1, temp);
                        }
                    }
                });
            } else {//非管理
                customerCheckbox.setVisibility(View.VISIBLE);
                customerArrowImgView.setVisibility(View.GONE);
                customerIconImgView.setVisibility(View.GONE);
                /**
                 * 判断请求是否选择中
                 */
                boolean isFind = false;
                // A linear scan with the same result as containsKey. A customer with a null id
                // never matches, because key.equals(null) is false.
                if (mChoosedCustomer != null) {
                    Iterator<Map.Entry<String, Customer>> iterator = mChoosedCustomer.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Customer> entry = iterator.next();
                        String key = entry.getKey();
                        if (key.equals(customer.getId())) {
                            isFind = true;
                            break;
                        }
                    }
                }

                customerCheckbox.setChecked(isFind);
                // Clicking toggles the checkbox's own state first. The redraw at the end of
                // dosthForChoose then resets it from the map, so a rejected choice shows as
                // unticked again.
                customerCheckbox.setOnClickListener(v -> dosthForChoose(customer));

                //整行点击同样切换选择
                holder.getmConvertView().setOnClickListener(v -> dosthForChoose(customer));

            }
        } else {
            if (mIsManagerStatus) {
                customerCheckbox.setVisibility(View.GONE);
                customerArrowImgView.setVisibility(View.VISIBLE);
                customerIconImgView.setVisibility(View.VISIBLE);
                customerIconImgView.setOnClickListener(v -> {
                    if (!isDeleteing)
                        showDialog(customer);
                    else
                        ToolToast.showShort(mContext, R.string.deleteing_cutomer);
                });
                /**
                 * 监听
                 */
                holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getmDatas() != null
                                && i < getmDatas().size()) {
                            Customer temp = getmDatas().get(i);
                            if (isAboard) {//出境游时先移除已选
                                removeCusomter(temp);
                            }
                            doGoToEditCustomer(1, temp);
                        }
                    }
                });
            } else {//非管理
                // Rows are recycled, so the listener is cleared; otherwise a reused view could
                // keep a handler set in another mode.
                holder.getmConvertView().setOnClickListener(null);
                customerArrowImgView.setVisibility(View.GONE);
                customerCheckbox.setVisibility(View.GONE);
                customerIconImgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles one customer. A chosen one is removed. Otherwise the checks run in order: allowed
     * card types, outbound passport rule, per-type checks, the request-code-10 ID rule, then the
     * count cap. Every path, the early return included, ends with a count report and a redraw.
     */
    private void dosthForChoose(Customer customer) {

        if (mChoosedCustomer.containsKey(customer.getId())) {//已有删除
            mChoosedCustomer.remove(customer.getId());
        } else {

            /**
             * 增加，需要判断一共人数
             */
            if (!OrderUtil.isMatchCards(allowCardTypes, customer)
                    && !TextUtils.isEmpty(allowCardTypeDesc)) {
                ToolToast.showShort(mContext, allowCardTypeDesc);
                doDisplayTview(mChoosedCustomer.size());//显示
                this.notifyDataSetChanged();
                return;
            }

            // On outbound non-product trips a non-passport customer only gets the tour prompt
            // dialog and is never added.
            if (isAboard && !isProduct && !mContext.getString(R.string.card_type_passport).equals(customer.getIdType())) {//是出境游，并且类型不是护照
                showPassportDialog();
            } else {

                boolean isNeedChoose = true;//需要选择为true，不需要选择均为false

                if (mContext.getString(R.string.card_type_id).equals(customer.getIdType())) {
                    String idcard = customer.getIdNo();//证件号码

                    /**
                     * 判断是否是跟团游&&预定日期和选择时间均不为空
                     */
                    if (!isProduct && !TextUtils.isEmpty(idcard) && customerAges != null && customerAges.size() > 0 && startTime > 0) {
                        // Despite its name, this holds the age computed from the ID number at
                        // startTime. A matching band only shows its prompt; isNeedChoose stays
                        // true, so the customer can still be added.
                        int birthday = CustomerUtil.getAgeByIDNumber(idcard, startTime);
                        CustomerAge age = CustomerUtil.getAgeNumber(customerAges, birthday);
                        if (age != null) {
                            CustomerUtil.showPromoteDialog(getmContext(), R.drawable.warming_promote, "温馨提示", age.getPrompt());
                        }
                    }
                } else if (mContext.getString(R.string.card_type_passport).equals(customer.getIdType())) {
                    // A passport without both English name parts blocks the choice.
                    if (TextUtils.isEmpty(customer.getFirstNameEn()) ||
                            TextUtils.isEmpty(customer.getLastNameEn())) {
                        isNeedChoose = false;
                        ToolToast.showShort(mContext, "护照需要填写英文姓名信息");
                    }
                }

                /**
                 * 请求码10时需要身份证
                 */
                if (!mContext.getString(R.string.card_type_id).equals(customer.getIdType())) {
                    if (requestCode == 10) {//必须是身份证
                        ToolToast.showShort(mContext, "简途通出行人必须填写身份证实名信息");
                        isNeedChoose = false;
                    }
                }

                if (isNeedChoose) {
                    // The cap compares against mNeedChooseNumber. Example: with a cap of 2 and two
                    // already chosen, a third is refused with a toast picked by requestCode. With
                    // a cap of 0, nobody can be added.
                    if (mChoosedCustomer.size() < mNeedChooseNumber) {
                        mChoosedCustomer.put(customer.getId(), customer);
                    } else {
                        if (requestCode == 3) {//只能选择一个代订人
                            ToolToast.showShort(mContext, R.string.choosed_one_book_people_only);
                        } else
                        if (requestCode == 10) {//只能选择一个出行人
                            ToolToast.showShort(mContext, "只能选择一个待绑定的出行人");
                        } else if (requestCode == 12) {
                            ToolToast.showShort(mContext, R.string.choosed_cutomer_for_presell_beyond);
                        } else {
                            ToolToast.showShort(mContext, "请选择" + mNeedChooseNumber + "名出行人");
                        }
                    }
                }
            }
        }
        // Also runs after removals and rejections, so the caller's count and the checkbox state
        // always match the map.
        doDisplayTview(mChoosedCustomer.size());//显示
        this.notifyDataSetChanged();
    }

    private void doDisplayTview(int number) {
        if (inter != null)
            inter.doUpdateView(number);
    }

    /**
     * 显示提示框
     */
    private void showDialog(final Customer customer) {
        // The message is the delete text, "-", the name and "?"; only the positive button starts
        // the delete.
        ToolAlert.dialog(mContext, mContext.getString(R.string.promot), mContext.getString(R.string.delete_customer) + "-"
                        + customer.getName() + "?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        doDeleteCustomer(customer);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The flag picks the free-travel or tour prompt. The no-argument overload below always uses
     * the tour prompt.
     */
    private void showPassportDialog(boolean isFreego) {
        String content;
        if (isFreego)
            content = mContext.getString(R.string.buy_free_promote);
        else
            content = mContext.getString(R.string.buy_tour_promote);
        ToolAlert.dialog(mContext, mContext.getString(R.string.promot),
                content,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }


    private void showPassportDialog() {
        String content;

        content = mContext.getString(R.string.buy_tour_promote);
        ToolAlert.dialog(mContext, mContext.getString(R.string.promot),
                content,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 在数据源中删除对应项
     */
    private void doDeleteFormDataSource(Customer customer) {
        // Removes the first element with a matching id straight from the list returned by
        // getmDatas, redraws, and stops. It does not check whether id is null.
        if (getmDatas() != null && getmDatas().size() > 0) {
            for (int i = 0; i < getmDatas().size(); i++) {
                Customer cu = getmDatas().get(i);
                if (cu.getId().equals(customer.getId())) {
                    getmDatas().remove(cu);
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * 删除已经选择的的
     */
    private void doDeleteChoosed(Customer customer) {
        // Called only in choose mode. It reports the new count but does not redraw;
        // doDeleteFormDataSource has already redrawn.
        if (mChoosedCustomer != null && mChoosedCustomer.size() > 0) {
            mChoosedCustomer.remove(customer.getId());
            doDisplayTview(mChoosedCustomer.size());
        }
    }

    /**
     * 删除以后数据源为空，则显示空白界面
     */
    private void isShowEmpty() {
        // Asks the interface to show its empty state once the last customer is gone.
        if (getmDatas().size() == 0 && inter != null) {
            inter.doRefresh(true);
        }
    }


    /**
     * 删除出行人
     */
    private void doDeleteCustomer(final Customer customer) {
        // Set before the request starts, and cleared in both success and failure so deleting works
        // again afterwards.
        isDeleteing = true;
        final CustomProgressDialog progressDialog = new CustomProgressDialog(activity);
        progressDialog.setMessage(mContext.getString(R.string.deleteing_cutomer));
        progressDialog.show();
        CustomerInternet.doPostDeleteCutomer(customer.getId(), new RCallback<CommonBean>(activity) {
            @Override
            public void success(CommonBean bean) {
                progressDialog.dismiss();
                isDeleteing = false;
                // A null response counts as an unknown error, and the list stays unchanged.
                if (bean == null) {
                    ToolToast.showShort(mContext, mContext.getString(R.string.unknow_error));
                } else {
                    if (bean.available()) {
                        ToolToast.showShort(mContext, mContext.getString(R.string.delete_customer_success));
                        // Order matters. Data source first, then the selection and its count, then
                        // the empty check, which relies on the already-shortened list.
                        doDeleteFormDataSource(customer);
                        if (isNeedChooseCustomer) {
                            doDeleteChoosed(customer);
                        }
                        isShowEmpty();//显示空白
                    } else {
                        ToolToast.showShort(mContext, mContext.getString(R.string.delete_customer_failed));
                    }
                }
            }

            @Override
            public void failure(String errorMessage) {
                isDeleteing = false;
                progressDialog.dismiss();
                ToolToast.showShort(mContext, mContext.getString(R.string.delete_customer_failed));
            }
        });
    }


    /**
     * 去修改出行人
     *
     * @param type     0:添加出行人 1:修改出行人
     * @param customer 需要修改的出行人
     */
    private void doGoToEditCustomer(int type, Customer customer) {
        // Type 0 (add) uses request code 101 and type 1 (modify) uses REQUEST_MODIFY_CODE, so the
        // Activity's result handler can tell the two apart. This adapter only ever passes 1. The
        // customer extra is attached only when it is non-null.
        Intent intent = new Intent(mContext, EditCustomerActivity.class);
        intent.putExtra("type", type);
        if (customer != null)
            intent.putExtra("customer", customer);
        int i = type == 0 ? 101 : ManageCustomerActivity.REQUEST_MODIFY_CODE;
        activity.startActivityForResult(intent, i);
    }
}
