// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize.media;

/** Shared media at a URL. */
public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
