// Stand-in for the Meiqia customer-service SDK (not served by any registry); not the real SDK.
package com.meiqia.meiqiasdk.util;

/** Voice-message player of the chat SDK. This stand-in plays nothing, so there is nothing to resume. */
public class MQAudioPlayerManager {

    public static void resume() {
    }
}
