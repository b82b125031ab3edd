/*
 * Builds a styled alert dialog with an optional image, title and message, and either up to two
 * text buttons or a close icon, placed at the top, centre or bottom of the screen. Builder only
 * records settings; create does all the work. It inflates dialog_common_show, shows or hides views
 * according to what was set, and wires clicks to the stored listeners. The image and most colour
 * fields use zero to mean unset, so only positive resource ids are applied. Each create call
 * returns a new dialog, so one Builder can produce several.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.util.DialogUtli;

/**
 * The constructors only pass through to Dialog. Builder.create uses the second one, with the
 * Common_Alert_Dialog style.
 */
public class CommonDialog extends Dialog {
    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }


    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private int ImgRes;
        private int positiveBtnColor;
        /**
         * Unlike the other colours this one has a default, so the negative button text is always
         * coloured when the button is shown.
         */
        private int negativeBtnColor = R.color.sip_gray_dark2;
        /**
         * Shared by the negative button and the close icon; both report BUTTON_NEGATIVE.
         */
        private OnClickListener nagativeButtonClickListener;
        private int titleColor;
        private int messageColor;
        /**
         * Defaults to the top of the screen. Only Gravity.BOTTOM changes the background and window
         * sizing in create.
         */
        private int gravity = Gravity.TOP;
        /**
         * Controls both cancelling with the back key and cancelling by a touch outside the dialog.
         */
        private boolean isCanCanle = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setMessageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder setPositiveBtnColor(int color) {
            this.positiveBtnColor = color;
            return this;
        }

        public Builder setNegativeBtnColor(int color) {
            this.negativeBtnColor = color;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setImage(int imageRes) {
            this.ImgRes = imageRes;
            return this;
        }


        /**
         * Resource ids of zero or below are ignored, so any title set earlier stays in place.
         */
        public Builder setTitle(int title) {
            if (title > 0)
                this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setIsCanCanle(boolean canCanle) {
            this.isCanCanle = canCanle;
            return this;
        }

        /**
         * Gravity.Top  上面，Gravity.center 中间，Gravity.bottom 下面
         */
        public Builder setGravity(int loaction) {
            this.gravity = loaction;
            return this;
        }

        /**
         * A null listener makes the button simply dismiss the dialog. A non-null listener replaces
         * that behaviour, so it must dismiss the dialog itself if needed.
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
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

        /**
         * Every view lookup below depends on ids in dialog_common_show, which is why the content
         * view is set first.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(context,
                    R.style.Common_Alert_Dialog);

            dialog.setContentView(R.layout.dialog_common_show);
            dialog.setCancelable(isCanCanle);
            dialog.setCanceledOnTouchOutside(isCanCanle);

            Window dialogWindow = dialog.getWindow();
            // Gravity is applied to the window, so it positions the whole dialog on screen, not
            // its text.
            dialogWindow.setGravity(gravity);

            FrameLayout bodyLayout = (FrameLayout) dialog.findViewById(R.id.body_frame_layout);
            // Bottom placement gets the rounded background and a non-full window sized from the
            // window's current height. Every other gravity uses the plain white background.
            if (gravity == Gravity.BOTTOM) {
                bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white_2_cornor);
                DialogUtli.windowDeployNoFull(0, dialogWindow.getAttributes().height, dialog);
            } else {
                bodyLayout.setBackgroundResource(R.drawable.bg_rentage_white);
            }

            ImageView imageView = (ImageView) dialog.findViewById(R.id.iv_pic);
            // An ImgRes of zero, the default, hides the image view.
            if (ImgRes > 0) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(ImgRes);
            } else {
                imageView.setVisibility(View.GONE);
            }

            TextView titleTview = (TextView) dialog.findViewById(R.id.title_tview);
            View titleLine = dialog.findViewById(R.id.diver_line);
            // A null or empty title hides both the title and its divider line, so a message-only
            // dialog has no header.
            if (TextUtils.isEmpty(title)) {
                titleTview.setVisibility(View.GONE);
                titleLine.setVisibility(View.GONE);
            } else {
                if (titleColor > 0) {
                    titleTview.setTextColor(context.getResources().getColor(titleColor));
                }
                titleTview.setVisibility(View.VISIBLE);
                titleLine.setVisibility(View.VISIBLE);
                titleTview.setText(title);
            }


            TextView contentTview = (TextView) dialog.findViewById(R.id.content_tView);
            // An empty message leaves whatever text the layout defines.
            if (!TextUtils.isEmpty(message)) {
                contentTview.setText(message);
            }
            if (messageColor > 0) {
                contentTview.setTextColor(context.getResources().getColor(messageColor));
            }

            TextView cancleBtn = (TextView) dialog.findViewById(R.id.btn_left_tview);
            TextView lpositiveBtn = (TextView) dialog.findViewById(R.id.btn_right_tview);
            View verticalLine = dialog.findViewById(R.id.diver_vertical_line);
            LinearLayout btnLayout = (LinearLayout) dialog.findViewById(R.id.btn_layout);
            View bottomGrayLine = dialog.findViewById(R.id.diver_bottom_line);
            ImageButton closeBtn = (ImageButton) dialog.findViewById(R.id.close_btn);
            View redBottm = dialog.findViewById(R.id.ticket_type_color_view);
            // without any button text only the close button is shown
            if (TextUtils.isEmpty(positiveButtonText) && TextUtils.isEmpty(negativeButtonText)) {
                closeBtn.setVisibility(View.VISIBLE);
                redBottm.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.GONE);
                bottomGrayLine.setVisibility(View.GONE);
            } else {
                // With at least one button text, the button row replaces the close icon. A missing
                // side hides its button and the vertical divider, so giving only a positive text
                // leaves a single button in the row.
                btnLayout.setVisibility(View.VISIBLE);
                bottomGrayLine.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.GONE);
                redBottm.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(positiveButtonText)) {
                    lpositiveBtn.setText(positiveButtonText);
                    if (positiveBtnColor > 0) {
                        lpositiveBtn.setTextColor(context.getResources().getColor(positiveBtnColor));
                    }
                    lpositiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The listener field is read at click time, so a tap uses the
                            // Builder's value at that moment, not its value when create ran.
                            if (positiveButtonClickListener != null) {
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    verticalLine.setVisibility(View.GONE);
                    lpositiveBtn.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(negativeButtonText)) {
                    cancleBtn.setText(negativeButtonText);
                    // negativeBtnColor is applied without the positive check the other colours
                    // get, relying on its non-zero default.
                    cancleBtn.setTextColor(context.getResources().getColor(negativeBtnColor));
                    cancleBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (nagativeButtonClickListener != null) {
                                nagativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    cancleBtn.setVisibility(View.GONE);
                    verticalLine.setVisibility(View.GONE);
                }
            }

            // The close icon gets its handler even when it is hidden. It shares the negative
            // listener, so the caller cannot tell a close tap from a negative-button tap.
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (nagativeButtonClickListener != null) {
                        nagativeButtonClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEGATIVE);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            return dialog;
        }
    }

}
