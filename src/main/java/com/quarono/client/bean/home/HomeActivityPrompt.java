/*
 * Holds the home page activity prompt: a jump URL, a prompt URL and an access image URL, plus the
 * flags prompted, showAccess and needLogin. Every getter returns its field unchanged, so the URLs
 * may be null and each flag is false until set.
 */
package com.quarono.client.bean.home;

import java.io.Serializable;

/**
 * 活动提示信息bean类
 */
public class HomeActivityPrompt implements Serializable {

    private String jumpUrl;
    private boolean prompted;
    private String promptUrl;
    private String accessImage;
    private boolean showAccess;
    private boolean needLogin;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Uses the get prefix for a boolean, as getShowAccess does, while needLogin uses is.
     */
    public boolean getPrompted() {
        return prompted;
    }

    public void setPrompted(boolean prompted) {
        this.prompted = prompted;
    }

    public String getPromptUrl() {
        return promptUrl;
    }

    public void setPromptUrl(String promptUrl) {
        this.promptUrl = promptUrl;
    }

    public String getAccessImage() {
        return accessImage;
    }

    public void setAccessImage(String accessImage) {
        this.accessImage = accessImage;
    }

    public boolean getShowAccess() {
        return showAccess;
    }

    public void setShowAccess(boolean showAccess) {
        this.showAccess = showAccess;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
