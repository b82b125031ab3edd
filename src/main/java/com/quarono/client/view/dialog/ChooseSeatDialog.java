/*
 * Builds a seat-choice dialog from a fixed layout that shows an image, a title, an optional
 * message and a close button. Builder setters store values, with int overloads resolving string
 * resources through the context. create() applies the stored values to dialog_promote_choose_seat
 * under the alert_dialog theme. It places the window by the chosen gravity, with a different body
 * background when that gravity is BOTTOM. It sizes the window through DialogUtli. The close button
 * calls the negative listener if one is set and otherwise dismisses the dialog.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.util.DialogUtli;

public class ChooseSeatDialog extends Dialog {


    public ChooseSeatDialog(Context context) {
        super(context);
    }

    public ChooseSeatDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private int ImgRes;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * The dialog sits at the top of the screen unless setGravity is called.
         */
        private int gravity = Gravity.TOP;
        private OnClickListener
                positiveButtonClickListener,
                nagativeButtonClickListener;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // context.getText returns a CharSequence, so this cast only works for plain string
            // resources; a styled resource gives a spanned value that is not a String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setImage(int res) {
            this.ImgRes = res;
            return this;
        }


        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Any Gravity value is passed to the window; only Gravity.BOTTOM also changes the body
         * background in create().
         */
        public Builder setGravity(int loaction) {
            this.gravity = loaction;
            return this;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            // The same plain-string rule as the int setMessage applies to this cast.
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.nagativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.nagativeButtonClickListener = listener;
            return this;
        }

        public ChooseSeatDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ChooseSeatDialog dialog = new ChooseSeatDialog(context, R.style.alert_dialog);
            // The window is taken before the content is added, because lp below is the window's
            // own attribute object.
            Window dialogWindow = dialog.getWindow();
            View layout = inflater.inflate(R.layout.dialog_promote_choose_seat, null);
            // The layout is added with fill-parent width and wrap-content height before the body
            // views are looked up and set.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // lp is read here, but its height is only used once the layout is in place, when
            // create() sizes the window.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(gravity);
            LinearLayout bodyLayout = (LinearLayout) layout.findViewById(R.id.body_linear_layout);
            // A bottom dialog uses the white background with two rounded corners; every other
            // gravity uses the plain white background.
            if (gravity == Gravity.BOTTOM) {
                bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white_2_cornor);
            } else {
                bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white);
            }
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_pic);
            // With no image set (ImgRes is zero), the iv_pic view keeps the image from the layout.
            if (ImgRes > 0) imageView.setImageResource(ImgRes);
            TextView titleView = ((TextView) layout.findViewById(R.id.title_tview));
            // A null title shows as empty text instead of failing.
            titleView.setText(title);
            ImageButton cancleBtn = (ImageButton) layout.findViewById(R.id.close_btn);
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // When a negative listener is set, it gets the dialog and BUTTON_NEGATIVE and
                    // must dismiss the dialog itself; only when no listener is set does the button
                    // dismiss it.
                    if (nagativeButtonClickListener != null) {
                        nagativeButtonClickListener.onClick(dialog,
                                Dialog.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            // A null message leaves content_tView with the text from the layout.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.content_tView)).setText(message);
            }
            dialog.setContentView(layout);
            // The window size is set through DialogUtli, using the layout-params height read from
            // the window earlier in create().
            DialogUtli.windowDeployNoFull(0, lp.height, dialog);
            return dialog;
        }
    }
}
