/*
 * Extends BaseProductBean, so it carries every base field (ids, type, prices, booking rules) plus
 * the detail page's text, rating, collection state, second confirmation setting and share data. It
 * is Serializable through that superclass and adds no logic, only a getter and setter per added
 * field.
 */
package com.quarono.client.bean.home.funway;

import com.quarono.client.bean.bus.ShareEntity;

import java.util.List;

/**
 * Detail of a fun-way product. isCollected is 1 when the user has collected it; score is a
 * decimal string such as "4.5".
 */
public class FunWayProductDetail extends BaseProductBean {

    /**
     * Text beside the inherited numeric type; nothing here keeps the two in step.
     */
    private String typeDesc;
    private String picUrl;
    /**
     * A third price string beside the inherited price and oldPrice; none of them is derived from
     * another here.
     */
    private String sellingPrice;
    private String feature;
    private String productDescription;
    /**
     * Text, so ranking by score needs parsing; surveyCount is held separately and not checked
     * against it.
     */
    private String score;
    private int surveyCount;
    private List<String> tagNames;
    /**
     * An int flag, 0 until set, which under the rule above means not collected.
     */
    private int isCollected;
    /**
     * False until set; confirmTwicePrompt is stored on its own and is not cleared or checked
     * against this flag.
     */
    private boolean needConfirmTwice;
    private String confirmTwicePrompt;
    private ShareEntity shareData;

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSurveyCount() {
        return surveyCount;
    }

    public void setSurveyCount(int surveyCount) {
        this.surveyCount = surveyCount;
    }

    public List<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(List<String> tagNames) {
        this.tagNames = tagNames;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isNeedConfirmTwice() {
        return needConfirmTwice;
    }

    public void setNeedConfirmTwice(boolean needConfirmTwice) {
        this.needConfirmTwice = needConfirmTwice;
    }

    public String getConfirmTwicePrompt() {
        return confirmTwicePrompt;
    }

    public void setConfirmTwicePrompt(String confirmTwicePrompt) {
        this.confirmTwicePrompt = confirmTwicePrompt;
    }

    public ShareEntity getShareData() {
        return shareData;
    }

    public void setShareData(ShareEntity shareData) {
        this.shareData = shareData;
    }
}
