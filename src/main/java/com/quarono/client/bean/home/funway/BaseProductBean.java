/*
 * Carries one product's identity, prices, sale count, booking rules (identity types, needed
 * details, remark) and customer service numbers as plain fields with getters and setters and no
 * logic. FunWayProductDetail extends it and FunWayResourceDetail holds a list of it. A new
 * instance has the numeric fields at 0, abroad false and every reference field null, so callers
 * must null-check lists and strings before use.
 */
package com.quarono.client.bean.home.funway;

import com.quarono.client.bean.seat.CustomerService;

import java.io.Serializable;
import java.util.List;

/**
 * A bookable product of a resource. type is a ProductType value; productId is the core product
 * id the price calendar and orders use; sourceId is the source the product was reached from
 * (0 or less for none). needRemark is 1 when the order needs a remark, named remarkName, with
 * remarkContent as the hint.
 */
public class BaseProductBean implements Serializable {

    /**
     * Entry id, held apart from productId; both are long and 0 until set.
     */
    private long id;
    private long productId;
    private long sourceId;
    private int type;
    private String name;
    /**
     * A String, unlike the numeric ids above.
     */
    private String companyId;
    /**
     * Prices are text, so any sum or comparison needs the caller to parse them; oldPrice has the
     * same form.
     */
    private String price;
    private String oldPrice;
    private int saleCount;
    /**
     * Deadline kept as text; nothing here parses it.
     */
    private String deadLineStr;
    private String instructions;
    /**
     * Read through getAbroad, not an is-getter; false until set.
     */
    private boolean abroad;
    /**
     * The id type list and idTypesDesc are stored separately; neither is built from the other
     * here.
     */
    private List<String> idTypes;
    private String idTypesDesc;
    private List<String> needInfo;
    /**
     * 0 until set, which under the rule above means no remark is asked for.
     */
    private int needRemark;
    private String remarkName;
    private String remarkContent;
    /**
     * Stored by reference; null until set.
     */
    private List<CustomerService> customerServices;

    /**
     * Boolean getter under the get- name, paired with setAbroad further down.
     */
    public boolean getAbroad() {
        return abroad;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public String getDeadLineStr() {
        return deadLineStr;
    }

    public void setDeadLineStr(String deadLineStr) {
        this.deadLineStr = deadLineStr;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setAbroad(boolean abroad) {
        this.abroad = abroad;
    }

    public List<String> getIdTypes() {
        return idTypes;
    }

    public void setIdTypes(List<String> idTypes) {
        this.idTypes = idTypes;
    }

    public String getIdTypesDesc() {
        return idTypesDesc;
    }

    public void setIdTypesDesc(String idTypesDesc) {
        this.idTypesDesc = idTypesDesc;
    }

    public List<String> getNeedInfo() {
        return needInfo;
    }

    public void setNeedInfo(List<String> needInfo) {
        this.needInfo = needInfo;
    }

    public int getNeedRemark() {
        return needRemark;
    }

    public void setNeedRemark(int needRemark) {
        this.needRemark = needRemark;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRemarkContent() {
        return remarkContent;
    }

    public void setRemarkContent(String remarkContent) {
        this.remarkContent = remarkContent;
    }

    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }
}
