/*
 * Holds an order's contact details as string fields filled through setters and turns them into
 * display rows. buildContactDetail reads those fields and returns a new list of
 * OrderDetailItemChild label/value rows, so the fields must be set before it is called.
 */
package com.quarono.client.ui.usercenter.order.bean;

import android.text.TextUtils;

import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 订单详情基础信息Bean
 */
public class OrderDetailBasicInfo implements Serializable {

    private String idTypeDesc;
    private String contact;
    private String lastNameEn;
    private String firstNameEn;
    private String contactMobile;
    private String idType;
    private String idNo;
    private String createdTime;
    private String noteName;
    private String noteValue;

    public void setIdTypeDesc(String idTypeDesc) {
        this.idTypeDesc = idTypeDesc;
    }

    public String getIdTypeDesc() {
        return idTypeDesc;
    }

    public String getLastNameEn() {
        return lastNameEn;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    public String getFirstNameEn() {
        return firstNameEn;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setNoteValue(String noteValue) {
        this.noteValue = noteValue;
    }

    public String getContact() {
        return contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getNoteValue() {
        return noteValue;
    }

    /**
     * 获取联系人信息
     * @return 数据
     */
    public ArrayList<OrderDetailItemChild> buildContactDetail() {
        // Rows come out in a fixed order: name, then the passport-only English name rows, then
        // mobile, then the ID row. The name and mobile rows are added even when their values are
        // null or empty; the other rows are skipped when empty.
        ArrayList<OrderDetailItemChild> children = new ArrayList<>();
        OrderDetailItemChild child = new OrderDetailItemChild("姓名", contact, -1, false);
        children.add(child);
        // TextUtils.equals is null-safe, so a null idType fails the match against the
        // card_type_passport string resource and no English name rows are added. The resource is
        // read through the app instance, which must exist when this runs.
        if (TextUtils.equals(getIdType(), QuaronoApp.getInstance().getString(R.string.card_type_passport))) {
            // Each English name part is checked separately; for example, a firstNameEn of "Wei"
            // with an empty lastNameEn yields only the 英文名： row.
            if (TextUtils.isEmpty(getFirstNameEn()) == false) {
                OrderDetailItemChild first = new OrderDetailItemChild("英文名：", getFirstNameEn(), -1, false);
                children.add(first);
            }
            if (TextUtils.isEmpty(getLastNameEn()) == false) {
                OrderDetailItemChild second = new OrderDetailItemChild("英文姓：", getLastNameEn(), -1, false);
                children.add(second);
            }
        }
        OrderDetailItemChild third = new OrderDetailItemChild("手机号", contactMobile, -1, false);
        children.add(third);
        // The ID type description and the number must both be non-empty, and the description
        // itself becomes the row label. Example: a passport order with firstNameEn "Wei", an empty
        // lastNameEn and both ID fields set gives four rows: 姓名, 英文名：, 手机号, then the description
        // row.
        if (TextUtils.isEmpty(idTypeDesc) == false && TextUtils.isEmpty(idNo) == false) {
            OrderDetailItemChild forth = new OrderDetailItemChild(idTypeDesc, idNo, -1, false);
            children.add(forth);
        }
        return children;
    }

}
