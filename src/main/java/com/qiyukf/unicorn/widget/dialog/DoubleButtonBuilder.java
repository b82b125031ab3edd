/*
 * Replaces the base builder's dialog content with a two-button row and reports the tapped button
 * to the inherited listener, 0 for left and 1 for right. Either button cancels the dialog before
 * the listener runs.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.unicorn.R;

final class DoubleButtonBuilder extends BaseDialogBuilder<DoubleButtonBuilder> implements View.OnClickListener {

	private Button leftButton;
	private Button rightButton;

	public DoubleButtonBuilder(Context context) {
		super(context);

		View v = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_content_double_btn, null);
		leftButton = (Button) v.findViewById(R.id.ysf_dialog_btn_left);
		rightButton = (Button) v.findViewById(R.id.ysf_dialog_btn_right);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		// Existing content is removed so the button row becomes the only child of the content
		// area.
		dialog.contentLayout.removeAllViews();
		dialog.contentLayout.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public DoubleButtonBuilder setButtonTexts(CharSequence leftText, CharSequence rightText) {
		// Null or empty text keeps the layout's default label, so one button can be relabelled
		// alone.
		if (!TextUtils.isEmpty(leftText)) {
			leftButton.setText(leftText);
		}
		if (!TextUtils.isEmpty(rightText)) {
			rightButton.setText(rightText);
		}
		return this;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		dialog.cancel();
		if (listener != null) {
			// Any view other than the left button maps to 1; only the two buttons register this
			// listener.
			listener.onClick(v == leftButton ? 0 : 1);
		}
	}
}
