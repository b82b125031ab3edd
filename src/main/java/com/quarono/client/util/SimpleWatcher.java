package com.quarono.client.util;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Ties a clear icon to an input field: the icon shows while the field holds text and hides when it
 * is empty, and a tap on it empties the field.
 */
public class SimpleWatcher extends SimpleTextWatcher {

    private final EditText editText;
    private final ImageView clearView;

    public SimpleWatcher(EditText editText, ImageView clearView) {
        this.editText = editText;
        this.clearView = clearView;
        if (clearView != null) {
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SimpleWatcher.this.editText != null) {
                        SimpleWatcher.this.editText.setText("");
                    }
                }
            });
            updateClearView(editText == null ? null : editText.getText());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateClearView(s);
    }

    private void updateClearView(CharSequence text) {
        if (clearView != null) {
            clearView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
