/*
 * Search bar built in code. init() inflates the common search layout, binds its views and wires
 * three behaviours. The clear icon empties the input. The keyboard search action or Enter passes
 * the trimmed text to onSearchClickCallback. A text watcher keeps inputContent in step with the
 * field and shows the clear icon only while there is text. setNavigationBackListener makes the
 * back group visible and binds it to the activity's back press. The cancel view gets a listener
 * only when a non-null one is passed.
 */
package com.quarono.client.view.title;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivingassisstantHouse.library.base.BaseActivity;
import com.quarono.client.R;

public class BaseSearchActivityTitle extends FrameLayout {

    public View backGroup;
    public EditText keyEditText;
    public TextView cancleView;
    public ImageView backImgView;
    public ImageView delImgView;
    public LinearLayout rootLayout;
    public LinearLayout searchContentLayout;
    public ImageView searchIconView;
    /**
     * Null by default. A search key press then does nothing except consume the editor action.
     */
    public OnSearchClickCallback onSearchClickCallback;

    public OnSearchClickCallback getOnSearchClickCallback() {
        return onSearchClickCallback;
    }

    public void setOnSearchClickCallback(OnSearchClickCallback onSearchClickCallback) {
        this.onSearchClickCallback = onSearchClickCallback;
    }

    /**
     * Takes a colour resource and sets it as the background resource, so the view resolves the id
     * itself.
     */
    public void setRootLayoutBgColor(@ColorRes int color) {
        rootLayout.setBackgroundResource(color);
    }

    public View getBackView() {
        return backGroup;
    }

    public ImageView getBackImgView() {
        return backImgView;
    }

    /**
     * These view setters replace only the field. The view already in the layout, and the listeners
     * init() attached to it, stay as they are.
     */
    public void setBackImgView(ImageView backImgView) {
        this.backImgView = backImgView;
    }

    public ImageView getDelImgView() {
        return delImgView;
    }

    public void setDelImgView(ImageView delImgView) {
        this.delImgView = delImgView;
    }

    public EditText getKeyEditText() {
        return keyEditText;
    }

    public void setKeyEditText(EditText keyEditText) {
        this.keyEditText = keyEditText;
    }

    public TextView getCancleView() {
        return cancleView;
    }

    public void setCancleView(TextView cancleView) {
        this.cancleView = cancleView;
    }

    /**
     * Copy of the field's text, refreshed by the text watcher after each edit and set to null by
     * the clear icon. setInputContent changes only this copy, not the EditText.
     */
    private String inputContent;


    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public BaseSearchActivityTitle(Context context, String hint) {
        // Passes a null listener, so cancel taps do nothing until setCanleListener is called with
        // one.
        this(context, hint, null);
    }

    public BaseSearchActivityTitle(Context context, String hint, View.OnClickListener listener) {
        super(context);
        init(context);
        initData(hint, listener);
    }

    private void initData(String hint, View.OnClickListener listener) {
        // An empty or null hint keeps whatever hint the layout defines.
        if (!TextUtils.isEmpty(hint)) {
            keyEditText.setHint(hint);
        }
        setCanleListener(listener);
    }

    /**
     * navigation back listener
     */
    public void setNavigationBackListener(final BaseActivity context) {
        backGroup.setVisibility(VISIBLE);
        backGroup.setOnClickListener(v -> context.onBackPressed());
    }

    /**
     * 搜索触发接口回调
     */
    public interface OnSearchClickCallback {
        void onSearchClick(String searchContent);
    }

    public void setCanleListener(View.OnClickListener onClickListener) {
        // Null is ignored, so this cannot remove a listener that is already set.
        if (onClickListener != null) {
            cancleView.setOnClickListener(onClickListener);
        }
    }

    private void init(Context context) {
        // Lets child views draw outside this view's bounds.
        setClipChildren(false);
        LayoutInflater.from(context).inflate(
                R.layout.layout_common_search, this);
        rootLayout = (LinearLayout) findViewById(R.id.group_common_search_root);
        backGroup = findViewById(R.id.group_back);
        searchContentLayout = (LinearLayout) findViewById(R.id.search_layout);
        searchIconView = (ImageView) findViewById(R.id.iv_scope);
        backImgView = (ImageView) findViewById(R.id.iv_back);
        delImgView = (ImageView) findViewById(R.id.iv_ass_clear_search);
        delImgView.requestFocus();
        keyEditText = (EditText) findViewById(R.id.et_ass_search);
        cancleView = (TextView) findViewById(R.id.tv_close);

        // Clearing the text fires the watcher, which hides the icon and sets inputContent to an
        // empty string. The null assignment that follows then overwrites it.
        delImgView.setOnClickListener(v -> {
            BaseSearchActivityTitle.this.keyEditText.getText().clear();
            inputContent = null;
        });

        // 回车事件监听
        this.keyEditText.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action and a hardware Enter key both trigger a search. The callback
            // gets trimmed text, e.g. "  tea " becomes "tea". Returning true marks every editor
            // action as handled, including ones that match neither test.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                if (onSearchClickCallback != null) {
                    onSearchClickCallback.onSearchClick(keyEditText.getText().toString().trim());
                }
            }

            return true;
        });

        // 输入框改变监听
        keyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the whole field after each edit. Moving the selection to the end keeps
                // the cursor after the last character.
                inputContent = keyEditText.getText().toString();
                Selection.setSelection(s, inputContent.length());
                // The clear icon is shown only while the field holds text.
                if (TextUtils.isEmpty(inputContent)) {
                    delImgView.setVisibility(GONE);
                } else {
                    delImgView.setVisibility(VISIBLE);
                }
            }
        });
    }

}
