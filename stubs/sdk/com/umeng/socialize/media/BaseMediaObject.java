// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize.media;

/** Media attached to a share: an image, music, video or emoji, by URL. */
public abstract class BaseMediaObject {

    protected final String url;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
