/*
 * Describes one card record (id, card number, binding code, bound holder, dates and status) and
 * converts it into the ordered rows of a detail list. The STATUS_ constants are raw status values
 * that the build step compares against, while statusDesc is the text actually shown. buildItem
 * creates a fresh list of SMTPDetailItemBean rows on each call. For some statuses it colours the
 * status row and attaches a click action that uses the passed Activity and the card id.
 */
package com.quarono.client.ui.usercenter.order.bean;

import android.app.Activity;

import com.quarono.client.R;
import com.quarono.client.util.SkipUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SMTPCardDetailBean implements Serializable {

    /**
     * These are raw status codes. Only STATUS_PENDING and STATUS_SALED change how buildItem
     * renders the status row; every other value leaves it plain.
     */
    public static final String STATUS_CREATED = "created";
    public static final String STATUS_BOUND = "bound";
    public static final String STATUS_OVER_VALIDITY = "over_validity";
    public static final String STATUS_OVER_SALE_DATE = "over_sale_date";
    public static final String STATUS_OVER_BINDING_DATE = "over_binding_date";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_FROZEN = "frozen";
    public static final String STATUS_SALED = "saled";

    /**
     * This is the card id that the bind action in buildItem passes on. It is a primitive, so it is
     * 0 until setId is called.
     */
    private long id;
    private String usableRange;
    private String cardNo;
    private String bindingName;
    private String bindingMobile;
    private String bindingIdNo;
    private String bindingDate;
    private String bindingDeadline;
    private String useDeadLine;
    /**
     * status holds the raw code matched against the constants, and statusDesc holds the display
     * text used as the status row's content.
     */
    private String status;
    private String statusDesc;
    private String validity;
    private String cdkey;
    private String denomination;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUsableRange() {
        return usableRange;
    }

    public void setUsableRange(String usableRange) {
        this.usableRange = usableRange;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getBindingDate() {
        return bindingDate;
    }

    public void setBindingDate(String bindingDate) {
        this.bindingDate = bindingDate;
    }

    public String getBindingDeadline() {
        return bindingDeadline;
    }

    public void setBindingDeadline(String bindingDeadline) {
        this.bindingDeadline = bindingDeadline;
    }

    public String getUseDeadLine() {
        return useDeadLine;
    }

    public void setUseDeadLine(String useDeadLine) {
        this.useDeadLine = useDeadLine;
    }

    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    public String getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public String getBindingIdNo() {
        return bindingIdNo;
    }

    public void setBindingIdNo(String bindingIdNo) {
        this.bindingIdNo = bindingIdNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getCdkey() {
        return cdkey;
    }

    public void setCdkey(String cdkey) {
        this.cdkey = cdkey;
    }

    public String getDenomination() {
        return denomination;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    /**
     * Builds twelve rows in a fixed order, with denomination first and status last. It uses the
     * two-argument row constructor, so no colours or actions are set except on the status row.
     * Null fields still produce a row with null content. status must be non-null, since equals is
     * called on it directly.
     */
    public ArrayList<SMTPDetailItemBean> buildItem(Activity context) {
        ArrayList<SMTPDetailItemBean> commonItemBeanArrayList = new ArrayList<>();
        SMTPDetailItemBean commonItemBean = new SMTPDetailItemBean("面额", denomination);
        commonItemBeanArrayList.add(commonItemBean);

        SMTPDetailItemBean commonItemBean1 = new SMTPDetailItemBean("有效期", validity);
        commonItemBeanArrayList.add(commonItemBean1);

        SMTPDetailItemBean commonItemBean2 = new SMTPDetailItemBean("卡号", cardNo);
        commonItemBeanArrayList.add(commonItemBean2);

        SMTPDetailItemBean commonItemBean3 = new SMTPDetailItemBean("绑定码", cdkey);
        commonItemBeanArrayList.add(commonItemBean3);

        SMTPDetailItemBean commonItemBean4 = new SMTPDetailItemBean("使用范围", usableRange);
        commonItemBeanArrayList.add(commonItemBean4);

        SMTPDetailItemBean commonItemBean5 = new SMTPDetailItemBean("绑定出行人", bindingName);
        commonItemBeanArrayList.add(commonItemBean5);

        SMTPDetailItemBean commonItemBean6 = new SMTPDetailItemBean("绑定出行人身份证号", bindingIdNo);
        commonItemBeanArrayList.add(commonItemBean6);

        SMTPDetailItemBean commonItemBean7 = new SMTPDetailItemBean("绑定出行人手机号", bindingMobile);
        commonItemBeanArrayList.add(commonItemBean7);

        SMTPDetailItemBean commonItemBean8 = new SMTPDetailItemBean("绑定日期", bindingDate);
        commonItemBeanArrayList.add(commonItemBean8);

        SMTPDetailItemBean commonItemBean9 = new SMTPDetailItemBean("绑定截止日期", bindingDeadline);
        commonItemBeanArrayList.add(commonItemBean9);

        SMTPDetailItemBean commonItemBean10 = new SMTPDetailItemBean("使用截止日期", useDeadLine);
        commonItemBeanArrayList.add(commonItemBean10);

        SMTPDetailItemBean commonItemBean11 = new SMTPDetailItemBean("状态", statusDesc);
        // Pending and saled both turn the status content red, and only saled also gets an action
        // label and listener. Example: status "saled" gives a red value, a red 立即绑定 action and a
        // click handler; "pending" gives only the red value; "bound" leaves the row at its
        // defaults.
        if (status.equals(STATUS_PENDING) || status.equals(STATUS_SALED)) {

            commonItemBean11.setContentColorRes(R.color.sip_red);
            if (status.equals(STATUS_SALED)) {
                commonItemBean11.setAction("立即绑定");
                commonItemBean11.setActionColorRes(R.color.sip_red);
                // The lambda keeps the Activity passed to buildItem and reads the id field when
                // the click happens, not when the list is built.
                commonItemBean11.setActionListener(v -> {
                        SkipUtils.toBindSmtpCardActivity(context,id);
                });
            }

        }
        // The status row is added only after its styling, so it is always the last element
        // whatever branch ran.
        commonItemBeanArrayList.add(commonItemBean11);
        return commonItemBeanArrayList;
    }
}
