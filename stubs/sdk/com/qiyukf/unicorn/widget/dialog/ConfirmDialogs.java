// Stand-in for the Qiyu (Unicorn) SDK internals the first-commit dialog files build on; not the real SDK.
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/** Yes/no question dialogs of the chat SDK. */
public class ConfirmDialogs {

    /** Told which button closed a confirm dialog: 0 for "确定" (left), 1 for "取消" (right). */
    public interface ConfirmListener {
        void onClick(int index);
    }

    /**
     * Shows the message with a "确定" and a "取消" button. Either button closes the dialog and
     * tells the listener its index.
     */
    public static Dialog showConfirmDialog(Context context, String message, boolean cancelable,
                                           ConfirmListener listener) {
        return new DoubleButtonBuilder(context)
                .setButtonTexts("确定", "取消")
                .setMessage(message)
                .setCancelable(cancelable)
                .setListener(listener)
                .show();
    }
}
