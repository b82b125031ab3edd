package com.quarono.client.ui.update;

import java.io.Serializable;

/**
 * Result of an update check as handed to {@link UpdateListener}: whether the offered version is
 * newer than the installed one, and the offered version's details.
 */
public class UpdateResponse implements Serializable {

    private boolean hasUpdate;
    private int versionCode;
    private String versionName;
    private String url;
    private String description;
    private boolean forceUpdate;

    public UpdateResponse() {
    }

    /**
     * From the server's offer and the installed version code. No offer means no update; an offer
     * counts as an update only when its version code is higher than the installed one.
     */
    public UpdateResponse(UpdateBean bean, int installedVersionCode) {
        if (bean != null) {
            hasUpdate = bean.getVersionCode() > installedVersionCode;
            versionCode = bean.getVersionCode();
            versionName = bean.getVersionName();
            url = bean.getUrl();
            description = bean.getDescription();
            forceUpdate = bean.isForceUpdate();
        }
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
