/*
 * Serializable traveller record that turns itself into label/value rows for order-detail screens.
 * It holds name, mobile, ID data, optional English names and a per-traveller list of exchange
 * records. buildCustomerDetail emits personal rows and adds the English-name rows only for
 * passport holders. buildCustomerPayDetail emits three rows per exchange record. The English-name
 * getters never return null, so callers can test them with TextUtils.isEmpty without a null check.
 */
package com.quarono.client.bean;

import android.text.TextUtils;

import com.quarono.client.R;
import com.quarono.client.app.QuaronoApp;
import com.quarono.client.ui.usercenter.order.bean.OrderDetailItemChild;

import java.io.Serializable;
import java.util.ArrayList;

public class Customer implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 1183327785373238616L;
    private String idTypeDesc;

    private String name;
    private String mobile;
    private String id;
    private String idType;
    private String idNo;
    private String firstNameEn = null; //英文名
    private String lastNameEn = null;  //英文姓

    private String personalAmount;

    /**
     * setIsChecked and setChecked both write this one flag.
     */
    private boolean isChecked = false;

    //每个常旅都添加的支付信息
    private ArrayList<SMTPExchangeInfo> exchangeInfos = new ArrayList<>();

    public Customer() {
    }

    public Customer(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getPersonalAmount() {
        return personalAmount;
    }

    public void setPersonalAmount(String personalAmount) {
        this.personalAmount = personalAmount;
    }

    public ArrayList<SMTPExchangeInfo> getExchangeInfos() {
        return exchangeInfos;
    }

    public void setExchangeInfos(ArrayList<SMTPExchangeInfo> exchangeInfos) {
        this.exchangeInfos = exchangeInfos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdType() {
        return idType;
    }

    /**
     * Null or empty input is ignored, so an earlier ID type is kept rather than cleared.
     */
    public void setIdType(String idType) {
        if (!TextUtils.isEmpty(idType)) {
            this.idType = idType;
        }
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }


    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getIdTypeDesc() {
        return idTypeDesc;
    }

    public void setIdTypeDesc(String idTypeDesc) {
        this.idTypeDesc = idTypeDesc;
    }

    /**
     * Maps null to "" on read and leaves the field null.
     */
    public String getFirstNameEn() {
        return firstNameEn == null ? "" : firstNameEn;
    }

    public void setFirstNameEn(String firstNameEn) {
        this.firstNameEn = firstNameEn;
    }

    /**
     * Unlike getFirstNameEn, this writes "" back into the field, so after one call the stored
     * value is no longer null.
     */
    public String getLastNameEn() {
        lastNameEn = (lastNameEn == null ? "" : lastNameEn);
        return lastNameEn;
    }

    public void setLastNameEn(String lastNameEn) {
        this.lastNameEn = lastNameEn;
    }

    /**
     * Row order is name, then English last and first names (passport only, each only if
     * non-empty), then mobile, then the ID row, which uses idTypeDesc as its label. For example, a
     * passport holder with last name "LI" and no first name gets 4 rows. The passport test
     * compares idType with the app's passport string resource.
     */
    public ArrayList<OrderDetailItemChild> buildCustomerDetail() {
        ArrayList<OrderDetailItemChild> children = new ArrayList<>();
        OrderDetailItemChild detailChild = new OrderDetailItemChild("姓名", name, -1, false);
        children.add(detailChild);
        if (TextUtils.equals(getIdType(), QuaronoApp.getInstance().getString(R.string.card_type_passport))) {
            if (!TextUtils.isEmpty(getLastNameEn())) {
                detailChild = new OrderDetailItemChild("英文姓：", getLastNameEn(), -1, false);
                children.add(detailChild);
            }
            if (!TextUtils.isEmpty(getFirstNameEn())) {
                detailChild = new OrderDetailItemChild("英文名：", getFirstNameEn(), -1, false);
                children.add(detailChild);
            }
        }
        detailChild = new OrderDetailItemChild("手机号", mobile, -1, false);
        children.add(detailChild);
        detailChild = new OrderDetailItemChild(idTypeDesc, idNo, -1, false);
        children.add(detailChild);
        return children;
    }

    /**
     * A null or empty exchange list yields an empty list. Each record adds card name, card number
     * and a red deducted-days row. That row's flag is true for every record except the last. For 2
     * records, size 0 gives 0 != 1 (true) and size 1 gives 1 != 1 (false), so 6 rows in all.
     */
    public ArrayList<OrderDetailItemChild> buildCustomerPayDetail() {
        ArrayList<OrderDetailItemChild> children = new ArrayList<>();
        if (null == exchangeInfos || exchangeInfos.isEmpty()) {
            return children;
        }
        int size = 0;
        for (SMTPExchangeInfo exchangeInfo : exchangeInfos) {
            OrderDetailItemChild detailChild = new OrderDetailItemChild("卡名", exchangeInfo.getCardName(), -1, false);
            children.add(detailChild);
            detailChild = new OrderDetailItemChild("卡号", exchangeInfo.getCardNo(), -1, false);
            children.add(detailChild);
            detailChild = new OrderDetailItemChild("本次兑换扣除", exchangeInfo.getExchangeDays(), R.color.sip_red, size != exchangeInfos.size() - 1, true);
            children.add(detailChild);
            size++;
        }
        return children;
    }
}
