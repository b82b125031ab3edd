/*
 * Builds a dialog that shows a trip's QR code picture. Builder holds a Travel and a context.
 * create() inflates the ticket layout, centres the window, and fills the image through
 * base64ToPic, which writes the Travel's qrcode string to a file and shows it. Any touch on the
 * layout closes the dialog.
 */
package com.quarono.client.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarono.client.R;
import com.quarono.client.ui.travel.bean.Travel;
import com.quarono.client.util.ImageLoaderUtil;

/**
 * 功能：展示二维码
 */
public class TicketDialog extends Dialog {
    public TicketDialog(Context context) {
        super(context);
    }

    public TicketDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    public static class Builder {
        private Travel travel;
        private Context context;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set dialog data object
         *
         * @param message
         * @return
         */
        public Builder setPicData(Travel message) {
            // Null travel is allowed. create() then skips base64ToPic and leaves the image view as
            // the layout defines it.
            this.travel = message;
            return this;
        }

        /**
         * Set the ContentView for the dialog
         */

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public TicketDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the custom dialog with its style
            final TicketDialog dialog = new TicketDialog(context, R.style.SeatDialog);
            View layout = inflater.inflate(R.layout.dialog_ticket_display, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window dialogWindow = dialog.getWindow();
            dialogWindow.getAttributes();
            // Centres the dialog window on the screen.
            dialogWindow.setGravity(Gravity.CENTER);

            if (travel != null) {
                ImageView pic = (ImageView) layout.findViewById(R.id.iv_qrcode);
                base64ToPic(travel, pic);
            }

            // A touch anywhere on the inflated layout dismisses the dialog. Returning true
            // consumes the event, so it goes no further.
            layout.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dialog.dismiss();
                    return true;
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }
    }

    /**
     * Turns the Travel's qrcode string into an image file through ImageLoaderUtil.base64ToImage,
     * passing a per-order directory and the tourism id. The file is shown with Universal Image
     * Loader. A null or empty path from the decoder falls back to the default square drawable.
     */
    public static void base64ToPic(Travel travel, ImageView ivTicketsImg) {
        // For example, orderItemId 42 gives the directory ticket/42.
        String dir = "ticket/" + travel.getOrderItemId();

        String imgPath = ImageLoaderUtil.base64ToImage(travel.getQrcode(), dir, travel.getTourismId());
        if (!TextUtils.isEmpty(imgPath)) {
            ImageLoader.getInstance().displayImage("file://" + imgPath, ivTicketsImg);
        } else {
            ivTicketsImg.setImageResource(R.drawable.default_img_square);
        }
    }


}
