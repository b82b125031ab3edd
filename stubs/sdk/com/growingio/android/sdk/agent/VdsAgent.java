// Stand-in for the GrowingIO tracking SDK (not served by any registry); not the real SDK.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;

/**
 * The tracking hooks the GrowingIO plugin wove into the code. Hooks that only observe an event do
 * nothing here. Two hooks stand in place of the platform call they wrap, so they still make that
 * call: {@link #showDialog} shows the dialog and {@link #setWebChromeClient} sets the client.
 */
public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, RadioGroup group, int checkedId) {
    }

    public static void onChildClick(Object listener, ExpandableListView parent, View view, int groupPosition,
                                    int childPosition, long id) {
    }

    public static void onGroupClick(Object listener, ExpandableListView parent, View view, int groupPosition,
                                    long id) {
    }

    /** Records the value a click handler returned; the handler returns that value itself. */
    public static void handleClickResult(Boolean result) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onReceiveLocation(Object listener, BDLocation location) {
    }

    /** Replaces {@code dialog.show()} in the woven code, so it shows the dialog. */
    public static void showDialog(Dialog dialog) {
        dialog.show();
    }

    /** Replaces {@code webView.setWebChromeClient(client)} in the woven code, so it sets the client. */
    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
        webView.setWebChromeClient(client);
    }
}
