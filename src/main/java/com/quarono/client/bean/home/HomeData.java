/*
 * Aggregates the home page response for one area: a top banner list, a middle banner, tourism and
 * package lists, a service phone number, template types, a footmark id, an activity prompt and
 * customer services. objectFromData parses the whole tree in one Gson call, which fills the nested
 * AdsBanner, BaseBusBean, HomeTemplate, HomeActivityPrompt and CustomerService objects from the
 * matching keys. No getter supplies a default, so any list or nested object may be null, and
 * footmarkId is 0 when absent.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;
import com.quarono.client.bean.seat.CustomerService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 首页数据类
 *
 */
public class HomeData implements Serializable{

    /**
     * A fixed serial version keeps serialized instances readable while the fields stay compatible.
     */
    private static final long serialVersionUID = -8649921691716015498L;
    private String areaId;
    private String areaName;
    //顶部轮播条
    private List<AdsBanner> topAds;
    //活动
    private AdsBanner middleAd;
    private List<BaseBusBean> tourisms;
    private List<BaseBusBean> packages;
    private String serviceMobile;
    private ArrayList<HomeTemplate> templateTypes;
    //推荐编码；点击进入线路详情
    private long footmarkId;
    private HomeActivityPrompt activityPrompt;
    private List<CustomerService> customerServices;


    public List<CustomerService> getCustomerServices() {
        return customerServices;
    }

    public void setCustomerServices(List<CustomerService> customerServices) {
        this.customerServices = customerServices;
    }

    /**
     * Creates a new Gson on each call. Null input gives null, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static HomeData objectFromData(String str) {

        return new Gson().fromJson(str, HomeData.class);
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public AdsBanner getMiddleAd() {
        return middleAd;
    }

    public void setMiddleAd(AdsBanner middleAd) {
        this.middleAd = middleAd;
    }

    public List<AdsBanner> getTopAds() {
        return topAds;
    }

    public void setTopAds(List<AdsBanner> topAds) {
        this.topAds = topAds;
    }

    public List<BaseBusBean> getTourisms() {
        return tourisms;
    }

    public void setTourisms(List<BaseBusBean> tourisms) {
        this.tourisms = tourisms;
    }

    public List<BaseBusBean> getPackages() {
        return packages;
    }

    public void setPackages(List<BaseBusBean> packages) {
        this.packages = packages;
    }

    public String getServiceMobile() {
        return serviceMobile;
    }

    public void setServiceMobile(String serviceMobile) {
        this.serviceMobile = serviceMobile;
    }

    /**
     * Returns the stored ArrayList itself, so changes made through it show up in this object.
     */
    public ArrayList<HomeTemplate> getTemplateTypes() {
        return templateTypes;
    }

    public void setTemplateTypes(ArrayList<HomeTemplate> templateTypes) {
        this.templateTypes = templateTypes;
    }

    public long getFootmarkId() {
        return footmarkId;
    }

    public void setFootmarkId(long footmarkId) {
        this.footmarkId = footmarkId;
    }

    public HomeActivityPrompt getActivityPrompt() {
        return activityPrompt;
    }

    public void setActivityPrompt(HomeActivityPrompt activityPrompt) {
        this.activityPrompt = activityPrompt;
    }
}
