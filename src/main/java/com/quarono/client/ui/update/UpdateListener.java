/*
 * Callback that receives an integer result code together with its update response.
 */
package com.quarono.client.ui.update;

public interface UpdateListener {

    void onUpdateReturned(int resturnCode, UpdateResponse updateInfo);
}
