/*
 * Shows a list of tappable text rows in a dialog, optionally under a title bar, with a close
 * control, and reports the tapped row's position to a ConfirmListener. The constructor's type
 * argument is a Gravity value that picks the style and background, and in onCreate it also sets
 * the window width and gravity. Gravity.CENTER gives a fixed-width dialog, and any other value
 * gives a full-width popup. setItems can be called again to rebuild the rows, and tapping a row or
 * the close control cancels the dialog.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.widget.dialog.ConfirmDialogs.ConfirmListener;

public final class CategoryDialog extends Dialog implements View.OnClickListener {

	private View titleLayout;
	private View closeView;
	private TextView titleView;
	private LinearLayout itemContainer;

	/**
	 * Gravity constant from the constructor; onCreate reuses it both as the window gravity and as
	 * the switch between a fixed width and MATCH_PARENT.
	 */
	private int type;
	private ConfirmListener listener;

	public CategoryDialog(@NonNull Context context, int type) {
		// The style must be chosen in the super call before the field is assigned, so the test
		// reads the parameter, not the field.
		super(context, type == Gravity.CENTER ? R.style.ysf_dialog_default_style : R.style.ysf_popup_dialog_style);
		this.type = type;
		View v = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_category, null);
		if (type == Gravity.CENTER) {
			v.setBackgroundResource(R.drawable.ysf_dialog_bg);
		} else {
			v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ysf_white));
		}
		titleLayout = v.findViewById(R.id.ysf_dialog_category_title_layout);
		closeView = v.findViewById(R.id.ysf_dialog_category_close);
		titleView = (TextView) v.findViewById(R.id.ysf_dialog_category_title);
		itemContainer = (LinearLayout) v.findViewById(R.id.ysf_dialog_category_item_container);
		closeView.setOnClickListener(this);

		setContentView(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window attributes are applied here from the stored type. For example, Gravity.BOTTOM
		// gives MATCH_PARENT width and WRAP_CONTENT height, pinned to the bottom.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = type == Gravity.CENTER ? getContext().getResources().getDimensionPixelSize(R.dimen.ysf_dialog_width) : ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.gravity = type;
		getWindow().setAttributes(params);
	}

	@Override
	public void setTitle(CharSequence title) {
		// A null title hides the title bar, while an empty string keeps it visible with blank
		// text.
		titleLayout.setVisibility(title == null ? View.GONE : View.VISIBLE);
		titleView.setText(title);
	}

	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}

	public void setItems(String[] items) {
		// Clearing first lets a second call replace the rows instead of appending; items must not
		// be null.
		itemContainer.removeAllViews();
		for (int i = 0; i < items.length; i++) {
			View v = LayoutInflater.from(getContext()).inflate(R.layout.ysf_dialog_category_item,
					itemContainer, false);
			TextView nameView = (TextView) v.findViewById(R.id.ysf_dialog_category_item_name);
			View dividerView = v.findViewById(R.id.ysf_dialog_category_item_divider);
			nameView.setText(items[i]);
			// Only the last row hides its divider: with three items, rows 0 and 1 show one and row
			// 2 does not.
			dividerView.setVisibility(i == items.length - 1 ? View.GONE : View.VISIBLE);
			// Copied into a final local so each anonymous listener captures its own row position.
			final int index = i;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					// The dialog is cancelled before the listener is told the index, and a null
					// listener just closes it.
					cancel();
					if (listener != null) {
						listener.onClick(index);
					}
				}
			});
			itemContainer.addView(v);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the analytics agent before handling it; close is the only view this
		// listener is registered on.
		VdsAgent.onClick(this, v);
		if (v == closeView) {
			cancel();
		}
	}
}
