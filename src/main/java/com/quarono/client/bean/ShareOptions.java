/*
 * Serializable holder of what a push message opens: the constructor fills the link, title and html
 * content, and the share details are attached afterwards through setShareEntity. Every field also
 * has a plain setter with no checks.
 */
package com.quarono.client.bean;

import com.quarono.client.bean.bus.ShareEntity;

import java.io.Serializable;

/**
 * What a push message opens: a link or page type, its title and html content, and what to share.
 */
public class ShareOptions implements Serializable {

    private String link;
    private String title;
    private String htmlContent;
    /**
     * Null until setShareEntity is called, because the constructor does not take it.
     */
    private ShareEntity shareEntity;

    /**
     * The three Strings come in the order title, htmlContent, link, which is not the field order;
     * swapped arguments still compile, so keep call sites in this order.
     */
    public ShareOptions(String title, String htmlContent, String link) {
        this.title = title;
        this.htmlContent = htmlContent;
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHtmlContent() {
        return htmlContent;
    }

    public void setHtmlContent(String htmlContent) {
        this.htmlContent = htmlContent;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }
}
