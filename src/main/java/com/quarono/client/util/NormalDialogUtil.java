/*
 * Builds and shows platform AlertDialogs: item pickers, a province-change confirmation and a
 * footprint prompt. Each dialog is shown through VdsAgent.showDialog, because a freshly created
 * AlertDialog always passes the instanceof check. The instrumented click handlers report to
 * VdsAgent before they dismiss. Only the footprint dialog acts on a choice itself, by opening
 * TravelFootprintActivity; the others leave the outcome to the caller's listener.
 */
package com.quarono.client.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.ui.travel.TravelFootprintActivity;

public class NormalDialogUtil {

    /**
     * 列表选择弹窗
     * @param context
     * @param title
     * @param mItems
     * @param listener
     */
    public static void createListDialog(Context context, int title, int mItems, DialogInterface.OnClickListener listener) {

        // mItems is an array resource id; listener receives the index of the tapped item.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(mItems, listener);
        AlertDialog dialog = builder.create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog(dialog);
        }else {dialog.show();}

    }

    /**
     * Works the same as the method above, but takes the labels directly as strings.
     */
    public static void createListDialog(Context context, int title, String[] mItems, DialogInterface.OnClickListener listener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(mItems, listener);
        AlertDialog dialog = builder.create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog(dialog);
        }else {dialog.show();}

    }

    public static void creatAreaDialog(Context context,String province,DialogInterface.OnClickListener sureListener){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.promot));
        // province is supplied for two placeholders in change_area_promote.
        String msg = String.format(context.getString(R.string.change_area_promote),province,province);
        builder.setMessage(msg);

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.btn_ok, sureListener);
        // The cancel button only dismisses, so only sureListener sees a confirmation.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);
                dialogInterface.dismiss();

            }
        });
        AlertDialog dialog = builder.create();
        if (dialog instanceof AlertDialog) {
            VdsAgent.showDialog(dialog);
        }else {dialog.show();}

    }


    public static void showFootRemarkDialog(final Context context, final long footmarkId){
        // A footmarkId of zero or less shows nothing.
        if (footmarkId > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.promot));
            builder.setMessage(R.string.foot_remark_promote);

            builder.setCancelable(true);
            builder.setPositiveButton(R.string.look_foot_now, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    dialogInterface.dismiss();
                    // The id is sent as a long extra under com.quarono.client.KEY_INTENT_DATA. No
                    // FLAG_ACTIVITY_NEW_TASK is set, so context must be an Activity.
                    Intent intent = new Intent(context, TravelFootprintActivity.class);
                    intent.putExtra("com.quarono.client.KEY_INTENT_DATA", footmarkId);
                    context.startActivity(intent);
                }
            });
            // This button only dismisses the dialog.
            builder.setNegativeButton(R.string.share_now, new DialogInterface.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    dialogInterface.dismiss();

                }
            });
            AlertDialog dialog = builder.create();
            if (dialog instanceof AlertDialog) {
                VdsAgent.showDialog(dialog);
            }else {dialog.show();}

        }
    }
}
