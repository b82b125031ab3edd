package com.quarono.client.config;

/**
 * Switches for the developer tools built into the app.
 */
public class SDKConfig {
    /**
     * Shows the server configuration entry in the settings screen, so the server address and
     * version can be changed on the device. It is on because the only backend this app talks to is
     * one whose address the person running it chooses.
     */
    public static final boolean DEVELOP_MODE = true;
}
