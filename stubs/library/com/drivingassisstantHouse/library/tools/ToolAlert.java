// Stands in for the unpublished library com.drivingassisstantHouse.library (alert dialogs).
package com.drivingassisstantHouse.library.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple alert dialogs.
 */
public final class ToolAlert {

    private ToolAlert() {
    }

    /**
     * Shows a dialog with an OK button that calls {@code okListener}.
     */
    public static AlertDialog dialog(Context context, String title, String message,
                                     DialogInterface.OnClickListener okListener) {
        return dialog(context, title, message, okListener, null);
    }

    /**
     * Shows a dialog with an OK button that calls {@code okListener} and, when
     * {@code cancelListener} is not null, a Cancel button that calls it.
     */
    public static AlertDialog dialog(Context context, String title, String message,
                                     DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener);
        if (cancelListener != null) {
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
