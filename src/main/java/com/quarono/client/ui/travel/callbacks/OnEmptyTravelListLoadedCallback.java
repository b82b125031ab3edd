/*
 * Declares a single no-argument method, so it can be written as a lambda.
 */
package com.quarono.client.ui.travel.callbacks;

public interface OnEmptyTravelListLoadedCallback {
    void onEmptyTravelListLoaded();
}
