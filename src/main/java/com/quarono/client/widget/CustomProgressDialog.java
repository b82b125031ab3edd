/*
 * The constructor builds the whole content in code: a translucent dark rounded box in a
 * transparent window, holding a 36dp spinner and a message view that starts hidden. setMessage
 * only changes that text and its visibility, so it works whether or not the dialog is showing, and
 * no other setup is needed before show().
 */
package com.quarono.client.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal "loading" box: a spinner above an optional message. Touching outside does not
 * close it; the back key does.
 */
public class CustomProgressDialog extends Dialog {

    private TextView tvMessage;

    public CustomProgressDialog(Context context) {
        super(context);
        // init runs from the constructor so the no-title feature is requested before
        // setContentView, as the window requires.
        init();
    }

    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int padding = dp(context, 18);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        // An ARGB colour: alpha 0xCC (204 of 255) over black, so the screen behind shows faintly
        // through the box.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        box.setBackgroundDrawable(background);

        ProgressBar progressBar = new ProgressBar(context);
        box.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMessage.setGravity(Gravity.CENTER);
        // GONE rather than INVISIBLE, so a box without a message takes no room for the text and
        // holds only the spinner.
        tvMessage.setVisibility(android.view.View.GONE);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(context, 10);
        box.addView(tvMessage, messageParams);

        setContentView(box);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the dialog stays cancelable, which is why the back key
        // still closes it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows message under the spinner; an empty message hides the text.
     */
    public void setMessage(String message) {
        tvMessage.setText(message);
        // Null and "" hide the text; a string of spaces is not empty and is shown as a blank line.
        tvMessage.setVisibility(message == null || message.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
