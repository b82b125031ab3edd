// Stand-in for the Qiyu (Unicorn) SDK internals the first-commit dialog files build on; not the real SDK.
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.ui.ScreenUtils;
import com.qiyukf.unicorn.R;

/**
 * Base of the chat SDK's dialog builders. It makes a centred dialog with a message, a
 * content area that subclasses fill, and a positive and a negative button (hidden until given a
 * label). Subclasses report the user's choice to {@link #listener} by index.
 *
 * @param <T> the concrete builder, returned by the fluent setters
 */
public class BaseDialogBuilder<T extends BaseDialogBuilder<T>> {

    /** The dialog a builder fills. Its parts are open to the builders. */
    public static class BuilderDialog extends Dialog {

        public final TextView messageView;
        public final LinearLayout contentLayout;
        public final Button positiveButton;
        public final Button negativeButton;

        BuilderDialog(Context context) {
            super(context, R.style.ysf_dialog_default_style);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundResource(R.drawable.ysf_dialog_bg);
            int pad = ScreenUtils.dpToPx(16);

            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setTextColor(Color.parseColor("#333333"));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setPadding(pad, pad, pad, pad);
            messageView.setVisibility(View.GONE);
            root.addView(messageView, matchWrap());

            contentLayout = new LinearLayout(context);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            root.addView(contentLayout, matchWrap());

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            negativeButton = new Button(context);
            negativeButton.setVisibility(View.GONE);
            positiveButton = new Button(context);
            positiveButton.setVisibility(View.GONE);
            buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(buttons, matchWrap());

            setContentView(root);
        }

        private static LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = getContext().getResources().getDimensionPixelSize(R.dimen.ysf_dialog_width);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        }
    }

    protected final Context context;
    protected final BuilderDialog dialog;
    protected ConfirmDialogs.ConfirmListener listener;

    public BaseDialogBuilder(Context context) {
        this.context = context;
        this.dialog = new BuilderDialog(context);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setMessage(CharSequence message) {
        dialog.messageView.setText(message);
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return self();
    }

    public T setListener(ConfirmDialogs.ConfirmListener listener) {
        this.listener = listener;
        return self();
    }

    /** Finishes the dialog before it is shown: the message shows only when it has text. */
    public void build() {
        dialog.messageView.setVisibility(TextUtils.isEmpty(dialog.messageView.getText()) ? View.GONE : View.VISIBLE);
    }

    /** Builds and shows the dialog. */
    public Dialog show() {
        build();
        dialog.show();
        return dialog;
    }
}
