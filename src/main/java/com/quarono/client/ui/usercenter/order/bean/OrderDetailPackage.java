package com.quarono.client.ui.usercenter.order.bean;

import java.io.Serializable;

/**
 *
 * <p>
 *  订单套餐信息
 */
public class OrderDetailPackage implements Serializable{

    /**
     * 酒店
     */
    public static final String PACKAGE_TYPE_HOTEL = "hotel";
    /**
     * 景点
     */
    public static final String PACKAGE_TYPE_SCENIC = "scenic";
    /**
     * 演艺
     */
    public static final String PACKAGE_TYPE_ENTERTAINMENT = "entertainment";
    /**
     * 巴士
     */
    public static final String PACKAGE_TYPE_BUS = "bus";
    /**
     * 接驳车
     */
    public static final String PACKAGE_TYPE_SHUTTLE = "shuttle_bus";
    /**
     * 餐饮
     */
    public static final String PACKAGE_TYPE_CATERING = "catering";
    /**
     * 赠品
     */
    public static final String PACKAGE_TYPE_GIFT = "gift";
    
    /**
     * 套餐名称
     */
    private String name;
    /**
     * 套餐数量
     */
    private String count;
    /**
     * 套餐类型
     */
    private String type;

    /**
     * 设置套餐名称
     * @param name 名称
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置套餐数量
     * @param count 数量
     */
    public void setCount(String count) {
        // Count stays text and is never parsed here, so empty or non-numeric values pass through
        // unchanged.
        this.count = count;
    }

    /**
     * 设置套餐类型
     * @param type 类型
     */
    public void setType(String type) {
        // Expected to be one of the PACKAGE_TYPE_* values, but any string, including null, is
        // stored unchecked.
        this.type = type;
    }

    /**
     * 获取套餐名称
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * 获取套餐数量
     * @return 数量
     */
    public String getCount() {
        return count;
    }

    /**
     * 获取套餐类型
     * @return 类型
     */
    public String getType() {
        return type;
    }
}
