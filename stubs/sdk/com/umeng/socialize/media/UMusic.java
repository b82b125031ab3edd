// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize.media;

/** Shared media at a URL. */
public class UMusic extends BaseMediaObject {

    public UMusic(String url) {
        super(url);
    }
}
