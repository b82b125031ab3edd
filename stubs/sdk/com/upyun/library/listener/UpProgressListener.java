// Replacement for the UpYun upload SDK (not served by any registry): stores uploads in a local folder.
package com.upyun.library.listener;

/** Told, on the main thread, how many bytes of an upload have been written so far. */
public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
