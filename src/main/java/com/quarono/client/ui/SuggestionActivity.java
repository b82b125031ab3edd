/*
 * Shows a feedback screen with a text box, a live character counter and a send action in the title
 * bar. initView attaches the counter and creates the presenter that onClick later uses, so a send
 * needs initView to have run first. On send, blank text only shows a prompt. Otherwise the text
 * goes to doUserFeedBack, and the callback closes the screen only when the returned bean is
 * non-null and available; every other outcome shows a failure toast.
 */
package com.quarono.client.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.drivingassisstantHouse.library.tools.ToolToast;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quarono.client.R;
import com.quarono.client.activity.BaseTitleActivity;
import com.quarono.client.bean.CommonBean;
import com.quarono.client.point.RCallback;
import com.quarono.client.presenter.CommenPresenter;
import com.quarono.client.view.title.BaseTextStyleActivityTitle;

/**
 * 意见反馈
 */
public class SuggestionActivity extends BaseTitleActivity implements View.OnClickListener {


    /**
     * Set by SuggestionActivity$$ViewBinder.bind and cleared by its unbind, so it is null outside
     * that span.
     */
    @Bind(R.id.et_suggestion_content)
    EditText etSuggestionContent;
    @Bind(R.id.tv_suggestion_number)
    TextView tvSuggestionNumber;

    /**
     * Created in initView. onClick depends on it being non-null.
     */
    private CommenPresenter commenPresenter;

    @Override
    public int bindLayout() {
        // This activity is passed as the title's listener, so title-bar clicks arrive at onClick.
        BaseTextStyleActivityTitle mTile = new BaseTextStyleActivityTitle(this, getResources().getString(
                R.string.btn_suggestion), 0, getResources().getString(R.string.chat_send_text), "", this);
        mTile.barRight.setTextColor(getResources().getColor(R.color.sip_red));
        addActivityHeader(mTile);
        setSupportActionBar(mTile.getToolbar());
        mTile.setNavigationBackListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        return R.layout.activity_suggestion;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        etSuggestionContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length against 300, and whitespace counts. For
                // example, typing "hi there" shows 8/300.
                tvSuggestionNumber.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //评论接口
        commenPresenter = new CommenPresenter();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Both right title-bar ids take the same submit path.
            case R.id.toolebar_title_right1:
            case R.id.toolebar_title_right2:
                String feedStr = etSuggestionContent.getText().toString();
                // Whitespace-only input counts as empty. For example, "   " trims to "", so the
                // prompt toast shows and nothing is sent.
                if (feedStr.trim().toString().equals("")) {
                    ToolToast.showShort(this, getResources().getString(R.string.suggestion_plz_input));
                } else {
                    // The text is sent untrimmed. Only the trim check above used the trimmed form.
                    commenPresenter.doUserFeedBack(etSuggestionContent.getText().toString(), new RCallback<CommonBean>(this) {
                        @Override
                        public void success(CommonBean o) {
                            // A null bean and a bean whose available() is false both end in the
                            // same failure toast. Only an available bean confirms the send and
                            // finishes the activity.
                            if (o != null) {
                                if (o.available()) {
                                    ToolToast.showShort(SuggestionActivity.this, SuggestionActivity.this.getResources().getString(R.string.suggestion_submit));
                                    SuggestionActivity.this.finish();
                                } else {
                                    ToolToast.showShort(SuggestionActivity.this, SuggestionActivity.this.getResources().getString(R.string.suggestion_submit_failed));
                                }
                            } else {
                                ToolToast.showShort(SuggestionActivity.this, SuggestionActivity.this.getResources().getString(R.string.suggestion_submit_failed));
                            }
                        }

                        // The error string is not shown. The user gets the generic failure
                        // message.
                        @Override
                        public void failure(String error) {
                            ToolToast.showShort(SuggestionActivity.this, SuggestionActivity.this.getResources().getString(R.string.suggestion_submit_failed));
                        }
                    });
                }
                break;
        }
    }
}
