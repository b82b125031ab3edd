/*
 * Extends BusTicketFullBean with presale data: a status code and description, linked tourism ids,
 * a group-buy type, a countdown kept as days plus seconds, commodity and description text, a
 * sold-count string, a total amount, a sold percentage and a list of carousel images. getImage is
 * overridden so that a non-empty groupBuyType switches the cover image to the first carousel
 * image. Several String getters return an empty string in place of null.
 */
package com.quarono.client.bean.presale;

import android.text.TextUtils;

import com.quarono.client.ui.production.BusTicketFullBean;

import java.util.List;

/**
 * <pre>
 *     desc   : 当前预售票实体
 * </pre>
 */
public class PreSellBusTicketBean extends BusTicketFullBean{

    /**
     * 待售（还没到预售开始时间）
     */
    public static final String TICKET_STATUS_WILL_SELL = "TO_SELL";

    /**
     * 预售中
     */
    public static final String TICKET_STATUS_SELLING = "SELLING";

    /**
     * 预售完成（不到结束时间，但是切顺利完成预售数量）
     */
    public static final String TICKET_STATUS_WILL_COMPLETE = "SELL_COMPLETE";

    /**
     * 预售结束
     */
    public static final String TICKET_STATUS_WILL_FINISH = "SELL_FINISH";


    /**
     * 预售票状态描述
     */
    private String statusDesc;

    /**
     * 预售票的状态
     */
    private String status;

    /**
     * 预售票商品信息串联的App主题游id
     */
    private String appTourismIds;

    /**
     * 换票团专有字段
     */
    private String groupBuyType;

    /**
     * 预售截至倒计时（天）
     */
    private int toEndDays;

    /**
     * 倒计时剩余多少秒钟，配合toEndDays使用
     */
    private int toEndSecond;

    /**
     * 商品信息
     */
    private String commodityDetail;

    /**
     * 描述信息
     */
    private String desc;

    /**
     * 销售信息
     */
    private String soldCountStr;

    /**
     * 总量
     */
    private int totalAmount;

    /**
     * 订单比例百分比
     */
    private int soldPercentage;


    /**
     * 轮播图信息
     *
     */
    private List<String> images;

    /**
     * Unlike the String getters below, this returns null when no images were set.
     */
    public List<String> getImages() {
        return images;
    }
    public String getAppTourismIds() {
        return appTourismIds;
    }

    public void setAppTourismIds(String appTourismIds) {
        this.appTourismIds = appTourismIds;
    }

    /**
     * When groupBuyType is null or empty, the parent's image is returned unchanged. Otherwise the
     * first carousel image is used: images [a.jpg, b.jpg] gives a.jpg, and a null or empty list
     * gives an empty string, never the parent's image.
     */
    @Override
    public String getImage() {
        //如果是换票团，则取轮播图第一张
        if (!TextUtils.isEmpty(groupBuyType)){
            return images!=null&&images.size()>0?images.get(0):"";
        }
        return super.getImage();
    }


    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * The value is an int here, so a fractional percentage cannot be held.
     */
    public int getSoldPercentage() {
        return soldPercentage;
    }

    public void setSoldPercentage(int soldPercentage) {
        this.soldPercentage = soldPercentage;
    }

    public String getSoldCountStr() {
        return soldCountStr==null?"":soldCountStr;
    }

    public void setSoldCountStr(String soldCountStr) {
        this.soldCountStr = soldCountStr;
    }

    public String getDesc() {
        return desc==null?"":desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getToEndDays() {
        return toEndDays;
    }

    public void setToEndDays(int toEndDays) {
        this.toEndDays = toEndDays;
    }

    /**
     * Nothing here combines this value with toEndDays; both are stored exactly as given.
     */
    public int getToEndSecond() {
        return toEndSecond;
    }

    public void setToEndSecond(int toEndSecond) {
        this.toEndSecond = toEndSecond;
    }

    public String getGroupBuyType() {
        return groupBuyType;
    }

    public void setGroupBuyType(String groupBuyType) {
        this.groupBuyType = groupBuyType;
    }

    /**
     * A null status comes back as an empty string, so both
     * TICKET_STATUS_SELLING.equals(getStatus()) and getStatus().equals(TICKET_STATUS_SELLING) work
     * without a null check.
     */
    public String getStatus() {
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc==null?"":statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getCommodityDetail() {
        return commodityDetail==null?"":commodityDetail;
    }

    public void setCommodityDetail(String commodityDetail) {
        this.commodityDetail = commodityDetail;
    }

}
