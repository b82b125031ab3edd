// Replacement for the UpYun upload SDK (not served by any registry): stores uploads in a local folder.
package com.upyun.library.listener;

/** Told, on the main thread, how an upload ended; result is the service's JSON answer. */
public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
