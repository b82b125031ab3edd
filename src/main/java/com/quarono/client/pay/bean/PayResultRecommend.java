/*
 * Serializable pairing of a PagingX page of FunWayResource items with one
 * PayResultRecommendAdvertising ad, exposed through plain getters and setters; both fields start
 * null.
 */
package com.quarono.client.pay.bean;

import com.quarono.client.bean.PagingX;
import com.quarono.client.bean.home.funway.FunWayResource;

import java.io.Serializable;

public class PayResultRecommend implements Serializable{

    private PagingX<FunWayResource> experiencesProducts;

    private PayResultRecommendAdvertising ad;

    public PagingX<FunWayResource> getExperiencesProducts() {
        return experiencesProducts;
    }

    public void setExperiencesProducts(PagingX<FunWayResource> experiencesProducts) {
        this.experiencesProducts = experiencesProducts;
    }

    public PayResultRecommendAdvertising getAd() {
        return ad;
    }

    public void setAd(PayResultRecommendAdvertising ad) {
        this.ad = ad;
    }
}
