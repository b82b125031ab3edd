/*
 * Non-cancelable dialog with one text field, a submit button and a close control. setContent seeds
 * the field and records the starting text, and submit hands the trimmed input to OnSubmitListener
 * and closes. Close compares the trimmed input with the recorded text; if they differ, it asks for
 * confirmation and reopens this same dialog when the answer is index 1. A text watcher keeps
 * submit enabled only while the trimmed input is non-empty.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.qiyukf.basesdk.utils.ui.KeyboardUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.widget.dialog.ConfirmDialogs.ConfirmListener;

public final class InputDialog extends Dialog implements View.OnClickListener {

	private View closeView;
	private EditText editText;
	private Button submitButton;

	/**
	 * Starting text recorded by setContent, never null after that call. Before it, text is null,
	 * so "".equals(null) is false and closing always prompts.
	 */
	private String text;
	private OnSubmitListener listener;

	public InputDialog(Context context) {
		super(context, R.style.ysf_dialog_default_style);

		View v = LayoutInflater.from(context).inflate(R.layout.ysf_dialog_input_evaluation,
				new LinearLayout(context), false);
		setContentView(v);
		// Back key and outside taps do not dismiss, so closing goes through the close control and
		// its discard check.
		setCancelable(false);

		closeView = v.findViewById(R.id.ysf_dialog_input_close);
		editText = (EditText) v.findViewById(R.id.ysf_dialog_input_edit);
		submitButton = (Button) v.findViewById(R.id.ysf_dialog_input_submit);
		closeView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * Trimmed, so "  hi " submits "hi" and whitespace-only input counts as empty.
	 */
	private String getText() {
		return editText.getText().toString().trim();
	}

	public InputDialog setListener(OnSubmitListener listener) {
		this.listener = listener;
		return this;
	}

	public InputDialog setContent(String text, String hint) {
		this.text = text == null ? "" : text;
		editText.setText(this.text);
		editText.setHint(hint);
		// Puts the cursor at the end of the seeded text.
		editText.setSelection(editText.length());
		return this;
	}

	@Override
	public void cancel() {
		// The keyboard is tied to the edit field, so it is hidden before the window goes away.
		KeyboardUtils.hideKeyboard(editText);
		super.cancel();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v == closeView) {
			// Cancelled before the prompt so only the prompt shows; show() later brings back this
			// instance with its typed text still in place.
			cancel();
			if (!getText().equals(text)) {
				ConfirmDialogs.showConfirmDialog(getContext(), "确定放弃编辑吗？", false, new ConfirmListener() {
					@Override
					public void onClick(int index) {
						if (index == 1) {
							show();
						}
					}
				});
			}
		} else if (v == submitButton) {
			// With no listener set, submit does nothing and the dialog stays open.
			if (listener != null) {
				listener.onSubmit(getText());
				cancel();
			}
		}
	}

	public interface OnSubmitListener {
		void onSubmit(String value);
	}

	/**
	 * Field initialisers run before the constructor body, so this watcher already exists when the
	 * constructor registers it.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every change, including setContent's setText. For example, "   " trims to
			// length 0 and disables submit.
			submitButton.setEnabled(getText().length() > 0);
		}
	};

}
