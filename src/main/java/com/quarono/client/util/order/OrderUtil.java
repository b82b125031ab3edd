/*
 * Static helpers for the order-filling screens: they validate the booker, contact and traveller
 * inputs, compute the coupon deduction, open the coupon picker, and adjust a few views and
 * dialogs. Each validator returns an empty string when every check passes, and otherwise the
 * message of the check that decided, so callers can test the result for emptiness and show it
 * directly. CheckOrderParams reads its fields from a fixed order of TextViews and checks only
 * those whose layouts are visible. It uses isMatchCards to compare the chosen document type with
 * the allowed list. All three allowed-type checks treat a null or empty list as allowing every
 * type.
 */
package com.quarono.client.util.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.drivingassisstantHouse.library.base.Operation;
import com.drivingassisstantHouse.library.tools.ToolRegex;
import com.drivingassisstantHouse.library.tools.ToolString;
import com.drivingassisstantHouse.library.tools.ToolUnit;
import com.quarono.client.R;
import com.quarono.client.bean.Customer;
import com.quarono.client.bean.home.funway.BaseProductBean;
import com.quarono.client.bean.price.SingularPriceStock;
import com.quarono.client.entity.OrderOption;
import com.quarono.client.ui.usercenter.coupon.bean.Coupon;
import com.quarono.client.ui.usercenter.coupon.ui.CouponListFragmentX;
import com.quarono.client.ui.usercenter.coupon.ui.SelectCouponActivity;
import com.quarono.client.util.CardUtil;

import java.util.List;
import java.util.Locale;

/**
 * Holds no state besides the two purchase-type constants; isMutiCards compares an order option's
 * purchase type with MUL_PERSON_MUL_CARD.
 */
public class OrderUtil {
    /**
     * 否，一人只能使用一张证件购买
     */
    public static String MUL_PERSON_ONE_CARD = "ONE";
    /**
     * 是是，一人可以使用多张证件购买
     */
    public static String MUL_PERSON_MUL_CARD = "MORE";
    /**
     * 计算代金券
     */
    public static float getDisCount(float totalMoney, Coupon firstSub) {
        // Returns the amount taken off, not the price to pay; a null coupon or a type other than
        // A, B, C or D gives 0. The string switch throws NullPointerException if getType() is
        // null, and a quota that is not a number makes Float.parseFloat throw.
        float money = 0.00f;
        if (firstSub != null) {
            switch (firstSub.getType()) {
                case "A":
                case "C":// 抵扣
                    // Types A, C and D take the quota itself off as a fixed amount, whatever the
                    // total: quota "30" on a total of 200 gives 30.
                    money = Float.parseFloat(firstSub.getQuota());
                    break;
                case "B"://折扣
                    // The quota is the percent of the total still paid, as CouponImpl reads it:
                    // quota "80" on a total of 200 takes 40 off.
                    money = totalMoney - totalMoney * Float.parseFloat(firstSub.getQuota()) / 100;
                    break;
                case "D"://立减
                    money = Float.parseFloat(firstSub.getQuota());
                    break;
            }
        }
        return money;
    }

    /**
     * 打开代金券页面获取券
     */
    public static void goSelectCoupon(Activity activity, Operation mOperation,
                                      String productId, int purchaseNumQuery, float totalPrice, Coupon firstSub, String startTime) {
        Bundle bundle = new Bundle();
        // The purchase count goes in as a string under the product-type key, next to the product
        // id, total price and start time under their own keys.
        bundle.putString(CouponListFragmentX.COUPON_PRODUCT_TYPE, String.valueOf(purchaseNumQuery));
        bundle.putString(CouponListFragmentX.COUPON_PRODUCT_ID, productId);
        bundle.putFloat(CouponListFragmentX.COUPON_MONEY_DATA, totalPrice);
        bundle.putString(CouponListFragmentX.COUPON_USE_DATE, startTime);
        // The current coupon is added only when one is chosen, so without one the bundle has no
        // selection entry.
        if (firstSub != null) {
            bundle.putSerializable(CouponListFragmentX.COUPON_SELECT_DATA, firstSub);
        }
        mOperation.startActivity(activity, SelectCouponActivity.class, 4, false, bundle);
    }

    /**
     * 判定联系人
     */
    public static String jdugeContanct(String contactName, String contactPhone) {
        // Checks run in order and stop at the first failure: empty name, name over 15 characters,
        // name failing the NAME pattern, empty phone, then the phone patterns. An empty result
        // means both fields passed.
        String errorMes = "";
        if (TextUtils.isEmpty(contactName)) {
            errorMes = "请填写联系人姓名";
        } else if (contactName.length() > 15) {
            errorMes = "请输入正确的姓名,姓名不能超过15字符";
        } else if (!ToolRegex.regexk(contactName, ToolRegex.StringType.NAME)) {
            errorMes = "请输入正确的姓名，姓名不能超过15字符";
        } else if (TextUtils.isEmpty(contactPhone)) {
            errorMes = "请输入手机号码";
        } else if (!ToolRegex.regexk(contactPhone, ToolRegex.StringType.MOBILEL) ||
                !ToolRegex.regexk(contactPhone, ToolRegex.StringType.PHONE)) {
            // The phone must match both the MOBILEL and the PHONE patterns; failing either gives
            // this message.
            errorMes = "请输入正确的手机号码,手机号为11位数字";
        }
        return errorMes;
    }

    /**
     * 仅仅判定详细信息
     */
    public static String CheckOrderParams(BaseProductBean baseProductBean,
                                          int totalCount,
                                          List<String> allowTyes,
                                          String CardTypesPromote,
                                          Context context,
                                          ViewGroup nameLayout,
                                          ViewGroup phoneLayout,
                                          ViewGroup cardTypeLayout,
                                          ViewGroup cardNumLayout,
                                          TextView... editTexts) {
        String errorMes = "";
        // editTexts must hold at least seven views in this order: name, phone, document number,
        // document type, English first name, English last name, remark. Only the seventh may be
        // null, and fewer than seven entries throw ArrayIndexOutOfBoundsException.
        String reservationsName = editTexts[0].getText().toString();
        String reservationsPhone = editTexts[1].getText().toString();
        String reservationsId = editTexts[2].getText().toString();
        String reservationsIdType = editTexts[3].getText().toString();
        String reservationsIdFirst = editTexts[4].getText().toString();
        String reservationsIdLast = editTexts[5].getText().toString();
        String remark = editTexts[6]==null?"":editTexts[6].getText().toString();

        // The order-count check and the name check share one chain, so with a count of 0 or less
        // the name is not checked and the count message is kept.
        if (totalCount <= 0) {
            errorMes = "请选择订购数量";
        } else if (nameLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(reservationsName)) {
                errorMes = "请填写预订人姓名";
            } else if (reservationsName.length() > 15) {
                errorMes = "请输入正确的姓名，姓名不能超过15字符";
            } else if (!ToolRegex.regexk(reservationsName, ToolRegex.StringType.NAME)) {
                errorMes = "请输入正确的姓名，姓名不能超过15字符";
            }
        }
        // Each later block runs only while errorMes is still empty and its layout is visible, so
        // the first failing visible field decides the message.
        if (TextUtils.isEmpty(errorMes) &&
                phoneLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(reservationsPhone)) {
                errorMes = "请输入手机号码";
            } else if (!ToolRegex.regexk(reservationsPhone, ToolRegex.StringType.MOBILEL)) {
                errorMes = "请输入正确的手机号码,手机号为11位数字";
            }
        }

        if (TextUtils.isEmpty(errorMes) &&
                cardTypeLayout.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(reservationsIdType)) {
                errorMes = "请选择证件类型";
            } else {
                // The displayed document-type name is turned into its code before it is compared
                // with allowTyes; a null or empty allowed list accepts any type.
                String type = CardUtil.getCardCodeByName(context, reservationsIdType);
                if (!isMatchCards(allowTyes, type)) {
                    if (TextUtils.isEmpty(CardTypesPromote)) {
                        errorMes = "请检查您的预订人信息";
                    } else {
                        // When the caller supplies a hint about allowed types, it is put in front
                        // of the generic message.
                        errorMes = CardTypesPromote + ",请检查您的预订人信息";
                    }
                }
            }
        }

        if (TextUtils.isEmpty(errorMes) &&
                cardNumLayout.getVisibility() == View.VISIBLE) {
            // The number is checked as an ID card only when the type code equals the card_type_id
            // string. For a passport the English first and last names are checked instead, and any
            // other type needs only a non-empty number.
            if (TextUtils.isEmpty(reservationsId)) {
                errorMes = "请输入证件号码";
            } else if (TextUtils.equals(CardUtil.getCardCodeByName(context,
                    reservationsIdType), context.getString(R.string.card_type_id))) {
                if (!ToolRegex.checkIdCard(reservationsId)) {
                    errorMes = "请输入正确的证件号码";
                }
            } else if (TextUtils.equals(CardUtil.getCardCodeByName(context,
                    reservationsIdType), context.getString(R.string.card_type_passport))) {
                // Both English name parts must be filled before either is checked against the
                // ENGLISH_NAME pattern.
                if (TextUtils.isEmpty(reservationsIdFirst) || TextUtils.isEmpty(reservationsIdLast)) {
                    errorMes = context.getString(R.string.write_eng_name);
                } else if (!ToolRegex.regexk(reservationsIdFirst, ToolRegex.StringType.ENGLISH_NAME) ||
                        !ToolRegex.regexk(reservationsIdLast, ToolRegex.StringType.ENGLISH_NAME)) {
                    errorMes = context.getString(R.string.write_right_eng_name);
                }
            }
        }
        // A product whose getNeedRemark() is 1 requires a remark, and the message uses the
        // product's remark label, or the default text if that label is empty. This check has no
        // empty-message guard, so when it fails its message is the one returned.
        if (baseProductBean.getNeedRemark()==1&&TextUtils.isEmpty(remark)) {
            errorMes = "请填写"+(TextUtils.isEmpty(baseProductBean.getRemarkName())?"备注信息":
                    baseProductBean.getRemarkName());
        }
        return errorMes;
    }

    /**
     * 判定联系人、出行人数量及备注
     */
    public static String checkProductMultiCards(BaseProductBean baseProductBean,
                                                String contactName, String contactPhone,
                                                EditText remarkEdt,
                                                int totalCount, int currentCount) {
        // Contact details are checked first; traveller counts and the remark are only checked if
        // they pass.
        String errorMes = OrderUtil.jdugeContanct(contactName, contactPhone);
        String remark = remarkEdt==null?"":remarkEdt.getText().toString();;

        if (TextUtils.isEmpty(errorMes)) {
            // currentCount is compared with totalCount. With a total of 3, a current count of 5
            // gives "请删除2名出行人信息" and a current count of 2 gives "请选择3名出行人"; a current count of 0
            // always asks to add travellers.
            if (currentCount == 0) {
                errorMes = "请添加出行人信息";
            } else if (currentCount > totalCount) {
                errorMes = "请删除" + (currentCount - totalCount) + "名出行人信息";
            } else if (totalCount > currentCount) {
                errorMes = "请选择" + totalCount + "名出行人";
            }
            if (TextUtils.isEmpty(errorMes)) {
                // The remark is required only when the counts match and the product needs one.
                if (baseProductBean.getNeedRemark()==1&&TextUtils.isEmpty(remark)) {
                    errorMes = "请填写"+(TextUtils.isEmpty(baseProductBean.getRemarkName())?"备注信息":
                            baseProductBean.getRemarkName());
                }
            }
        }
        return errorMes;
    }

    /**
     * 判断该商品是否可以顶多张，多张，多份
     */
    public static boolean isMutiCards(OrderOption purchaseType) {
        // A null option or an empty purchase type counts as single-card.
        if (purchaseType == null || TextUtils.isEmpty(purchaseType.getPurchaseType())) {
            return false;
        } else {
            return isMutiCards(purchaseType.getPurchaseType());
        }
    }

    /**
     * 判断该商品是否可以顶多张，多张，多份
     */
    public static boolean isMutiCards(String purchaseType) {
        // Only the exact value "MORE" gives true; "ONE" and any other value give false.
        return purchaseType != null && purchaseType.equals(MUL_PERSON_MUL_CARD);
    }

    /**
     * 修改标题
     */
    public static void modifyChoosedNumber(TextView tview, int current, int total) {
        // Writes the count as "(current/total)"; 2 of 5 gives "(2/5)".
        tview.setText(String.format(Locale.CHINESE, "(%d/%d)", current, total));
    }

    /**
     * 修改标题富文本
     */
    public static void modifyChoosedNumberSpan(Context context, TextView tview, int total) {
        String text = String.format(Locale.CHINESE, "请选择%d个出行人", total);
        // The span runs from index 3, just after the three-character prefix 请选择, to 3 plus the
        // digit count of total, so it covers exactly the number: for a total of 12 that is 3 to 5.
        SpannableStringBuilder mywordcount =
                ToolString.createSpannableString(text, 3,
                        String.valueOf(total).length() + 3,
                        context.getResources().getColor(R.color.sip_red));
        tview.setText(mywordcount);
    }

    /**
     * Dialog
     */
    public static SweetAlertDialog showCancleOrder(BaseActivity context, SweetAlertDialog.OnSweetClickListener onSweetClickListener) {
        // The cancel button only closes the dialog, leaving the user on the form; the confirm
        // action is left to the caller's listener.
        SweetAlertDialog ret = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("")
                .setContentText("订单就要完成了，你确定要离开吗？")
                .setCancelText("继续填写")
                .setConfirmText("离开")
                .showCancelButton(true)
                .setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.cancel())
                .setConfirmClickListener(onSweetClickListener);
        // The dialog is already showing when it is returned, so callers can keep it to dismiss
        // later.
        ret.show();
        return ret;
    }

    /**
     * 修改连线布局的位置
     */
    public static void modifyViewPositionForLinearLayout(ViewGroup targeView, LinearLayout rootView, int paramsIndex) {
        LinearLayout.LayoutParams fullLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 10 dp top margin is converted to pixels; the view fills the width and wraps its
        // height.
        fullLayout.setMargins(0, ToolUnit.dipTopx(10), 0, 0);
        // The view is inserted at paramsIndex, which pushes later children down; addView throws
        // IllegalStateException if the view already has a parent.
        rootView.addView(targeView, paramsIndex, fullLayout);
    }

    public static boolean isMatchAllCards(List<String> allowTyes, List<Customer> allChooseCustomers) {
        boolean isFind;
        boolean isMatched = true;
        // A null or empty allowed list accepts every customer, and the customer list is not read
        // at all in that case.
        if (allowTyes == null || allowTyes.size() == 0) {
            return true;
        }
        // Each customer's id type must appear in allowTyes. The loop stops at the first customer
        // without a match, and an empty customer list gives true.
        for (int i = 0; i < allChooseCustomers.size(); i++) {
            isFind = false;
            Customer c = allChooseCustomers.get(i);
            String cType = c.getIdType();
            for (int j = 0; j < allowTyes.size(); j++) {
                if (TextUtils.equals(cType, allowTyes.get(j))) {
                    isFind = true;
                    break;
                }
            }
            if (!isFind) {
                isMatched = false;
                break;
            }
        }
        return isMatched;
    }

    public static boolean isMatchCards(List<String> allowTyes, Customer chooseCustomers) {
        // Same rule for one customer, which must not be null when the allowed list has entries.
        if (allowTyes == null || allowTyes.size() == 0) {
            return true;
        }
        for (int j = 0; j < allowTyes.size(); j++) {
            if (TextUtils.equals(chooseCustomers.getIdType(), allowTyes.get(j))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by CheckOrderParams with a code from CardUtil; a null idType matches only a null
     * entry in the list.
     */
    public static boolean isMatchCards(List<String> allowTyes, String idType) {
        if (allowTyes == null || allowTyes.size() == 0) {
            return true;
        }
        for (int j = 0; j < allowTyes.size(); j++) {
            if (TextUtils.equals(idType, allowTyes.get(j))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNeedCountSingleHourse(boolean isMutiple, List<SingularPriceStock> sigPrice) {
        // True only for a multiple purchase with at least one single-price stock entry.
        return (isMutiple && sigPrice != null && sigPrice.size() > 0);
    }
}
