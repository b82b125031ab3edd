/*
 * Wraps a single AdsBanner under the key ad. objectFromData parses it with Gson, and getAd returns
 * null when that key is missing.
 */
package com.quarono.client.bean.home;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * description 首页底部横幅广告
 */
public class RecommendBanner implements Serializable {
    private AdsBanner ad;

    public static RecommendBanner objectFromData(String str) {

        return new Gson().fromJson(str, RecommendBanner.class);
    }

    public void setAd(AdsBanner ad) {
        this.ad = ad;
    }

    public AdsBanner getAd() {
        return ad;
    }
}
