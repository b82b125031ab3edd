// Stands in for the unpublished library com.drivingassisstantHouse.library (loading/empty/error container).
package com.drivingassisstantHouse.library.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RelativeLayout whose children are the screen's content, and which can cover them with a
 * loading, empty or error state shown in its centre.
 * <p>
 * Showing loading, empty or error hides every visible child except the views whose ids are in
 * the skip list (a child holding a skipped view deeper inside stays, and only its other children
 * are hidden); {@link #showContent()} shows again the views this view hid (views hidden by anyone
 * else stay hidden), leaving the views with skipped ids as they are. The state views are built
 * in code and drawn over the centre.
 */
public class ProgressView extends RelativeLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private int state = STATE_CONTENT;

    /** Children this view has hidden and will show again. */
    private final Set<View> hiddenByUs = new HashSet<>();

    private ProgressBar loadingView;
    private LinearLayout messageView;
    private ImageView messageImage;
    private TextView messageTitle;
    private TextView messageContent;
    private Button messageButton;

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @return whether the loading state is showing */
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public void showContent() {
        showContent(Collections.<Integer>emptyList());
    }

    /** Shows the content, leaving the child with {@code skipId} as it is. */
    public void showContent(int skipId) {
        showContent(Collections.singletonList(skipId));
    }

    /** Shows the content, leaving the children with the given ids as they are. */
    public void showContent(List<Integer> skipIds) {
        state = STATE_CONTENT;
        hideStateViews();
        List<Integer> skip = safe(skipIds);
        for (View child : new ArrayList<>(hiddenByUs)) {
            if (!skip.contains(child.getId()) && child.getVisibility() == View.GONE) {
                child.setVisibility(View.VISIBLE);
            }
            if (!skip.contains(child.getId())) {
                hiddenByUs.remove(child);
            }
        }
    }

    public void showLoading() {
        showLoading(Collections.<Integer>emptyList());
    }

    /** Shows the loading state, leaving the child with {@code skipId} visible. */
    public void showLoading(int skipId) {
        showLoading(Collections.singletonList(skipId));
    }

    /** Shows the loading state, leaving the children with the given ids visible. */
    public void showLoading(List<Integer> skipIds) {
        state = STATE_LOADING;
        hideContent(skipIds);
        ensureStateViews();
        messageView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    /** Shows the empty state with an image, a title and a text (each may be null). */
    public void showEmpty(Drawable image, String title, String content) {
        showEmpty(image, title, content, Collections.<Integer>emptyList());
    }

    /** Shows the empty state, leaving the children with the given ids visible. */
    public void showEmpty(Drawable image, String title, String content, List<Integer> skipIds) {
        state = STATE_EMPTY;
        showMessage(image, title, content, null, null, skipIds);
    }

    /**
     * Shows the error state with an image, a title, a text and a button that calls
     * {@code onClickListener} (the button is hidden when its text is empty or the listener null).
     */
    public void showError(Drawable image, String title, String content, String buttonText,
                          View.OnClickListener onClickListener) {
        showError(image, title, content, buttonText, onClickListener, Collections.<Integer>emptyList());
    }

    /** Shows the error state, leaving the children with the given ids visible. */
    public void showError(Drawable image, String title, String content, String buttonText,
                          View.OnClickListener onClickListener, List<Integer> skipIds) {
        state = STATE_ERROR;
        showMessage(image, title, content, buttonText, onClickListener, skipIds);
    }

    private void showMessage(Drawable image, String title, String content, String buttonText,
                             View.OnClickListener listener, List<Integer> skipIds) {
        hideContent(skipIds);
        ensureStateViews();
        loadingView.setVisibility(View.GONE);
        messageImage.setImageDrawable(image);
        messageImage.setVisibility(image == null ? View.GONE : View.VISIBLE);
        setText(messageTitle, title);
        setText(messageContent, content);
        if (listener != null && !TextUtils.isEmpty(buttonText)) {
            messageButton.setText(buttonText);
            messageButton.setOnClickListener(listener);
            messageButton.setVisibility(View.VISIBLE);
        } else {
            messageButton.setOnClickListener(null);
            messageButton.setVisibility(View.GONE);
        }
        messageView.setVisibility(View.VISIBLE);
        messageView.bringToFront();
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    private void hideContent(List<Integer> skipIds) {
        hideChildren(this, safe(skipIds));
    }

    /**
     * Hides the visible children of {@code group}, except skipped views; a child holding a
     * skipped view somewhere inside stays visible and its own children are handled the same way.
     */
    private void hideChildren(ViewGroup group, List<Integer> skip) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child == loadingView || child == messageView) {
                continue;
            }
            if (child.getId() != View.NO_ID && skip.contains(child.getId())) {
                continue;
            }
            if (child instanceof ViewGroup && containsAny((ViewGroup) child, skip)) {
                hideChildren((ViewGroup) child, skip);
                continue;
            }
            if (child.getVisibility() != View.GONE) {
                child.setVisibility(View.GONE);
                hiddenByUs.add(child);
            }
        }
    }

    private static boolean containsAny(ViewGroup group, List<Integer> ids) {
        for (Integer id : ids) {
            if (id != null && group.findViewById(id) != null) {
                return true;
            }
        }
        return false;
    }

    private void hideStateViews() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    private static List<Integer> safe(List<Integer> ids) {
        return ids == null ? Collections.<Integer>emptyList() : ids;
    }

    private void ensureStateViews() {
        if (loadingView != null) {
            return;
        }
        Context context = getContext();
        loadingView = new ProgressBar(context);
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(CENTER_IN_PARENT);
        addView(loadingView, loadingParams);

        messageView = new LinearLayout(context);
        messageView.setOrientation(LinearLayout.VERTICAL);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(16);
        messageView.setPadding(pad, pad, pad, pad);

        messageImage = new ImageView(context);
        messageView.addView(messageImage, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageTitle = new TextView(context);
        messageTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageTitle.setTextColor(Color.parseColor("#4f545b"));
        messageTitle.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        messageView.addView(messageTitle, titleParams);

        messageContent = new TextView(context);
        messageContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageContent.setTextColor(Color.parseColor("#999999"));
        messageContent.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(6);
        messageView.addView(messageContent, contentParams);

        messageButton = new Button(context);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        messageView.addView(messageButton, buttonParams);

        LayoutParams messageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageParams.addRule(CENTER_IN_PARENT);
        addView(messageView, messageParams);
        hideStateViews();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
