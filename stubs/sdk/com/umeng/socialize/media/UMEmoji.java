// Stand-in for the Umeng share SDK (not served by any registry); not the real SDK.
package com.umeng.socialize.media;

import android.content.Context;

/** Shared media at a URL. */
public class UMEmoji extends BaseMediaObject {

    public UMEmoji(Context context, String url) {
        super(url);
    }
}
