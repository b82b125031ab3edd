// Replacement for the UpYun upload SDK (not served by any registry): stores uploads in a local folder.
package com.upyun.library.listener;

/** Signs an upload: given the raw string to sign, returns its signature. */
public interface SignatureListener {
    String getSignature(String raw);
}
