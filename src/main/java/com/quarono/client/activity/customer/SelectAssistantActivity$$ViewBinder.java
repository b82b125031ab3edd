/*
 * Looks up each required view of the select-assistant screen by id in the given source, casts it
 * into the matching field of the target activity, and wires three click handlers (search box,
 * confirm button, skip text) that call methods on the target. bind must run once the layout is in
 * place so every id resolves, and unbind later nulls the same view fields. The quoted text passed
 * with each lookup names the field or method involved, for the library's message when an id is
 * missing.
 */
package com.quarono.client.activity.customer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quarono.client.R;

public class SelectAssistantActivity$$ViewBinder<T extends com.quarono.client.activity.customer.SelectAssistantActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when an id is absent, so every field is
   * non-null once bind returns. The shared local view is reused, so each listener must be set
   * right after its own lookup and before the next one overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_progress, "field 'groupProgress'");
    target.groupProgress = finder.castView(view, R.id.group_progress, "field 'groupProgress'");
    view = finder.findRequiredView(source, R.id.et_ass_search, "field 'etAssSearch' and method 'goSearchAssistant'");
    target.etAssSearch = finder.castView(view, R.id.et_ass_search, "field 'etAssSearch'");
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap opens the search screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.goSearchAssistant();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
    target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
    view = finder.findRequiredView(source, R.id.list_assistants, "field 'listAssistants'");
    target.listAssistants = finder.castView(view, R.id.list_assistants, "field 'listAssistants'");
    view = finder.findRequiredView(source, R.id.iv_un_select_assistant, "field 'ivUnSelectAssistant'");
    target.ivUnSelectAssistant = finder.castView(view, R.id.iv_un_select_assistant, "field 'ivUnSelectAssistant'");
    view = finder.findRequiredView(source, R.id.group_select_assistant, "field 'groupSelectAssistant'");
    target.groupSelectAssistant = finder.castView(view, R.id.group_select_assistant, "field 'groupSelectAssistant'");
    view = finder.findRequiredView(source, R.id.tv_select_assistant_name, "field 'tvSelectAssistantName'");
    target.tvSelectAssistantName = finder.castView(view, R.id.tv_select_assistant_name, "field 'tvSelectAssistantName'");
    view = finder.findRequiredView(source, R.id.tv_assistant_no, "field 'tvAssistantNo'");
    target.tvAssistantNo = finder.castView(view, R.id.tv_assistant_no, "field 'tvAssistantNo'");
    view = finder.findRequiredView(source, R.id.tv_select_title, "field 'tvSelectTitle'");
    target.tvSelectTitle = finder.castView(view, R.id.tv_select_title, "field 'tvSelectTitle'");
    view = finder.findRequiredView(source, R.id.tv_select_tips, "field 'tvSelectTips'");
    target.tvSelectTips = finder.castView(view, R.id.tv_select_tips, "field 'tvSelectTips'");
    view = finder.findRequiredView(source, R.id.group_assistants_list, "field 'groupAssistantList'");
    target.groupAssistantList = finder.castView(view, R.id.group_assistants_list, "field 'groupAssistantList'");
    // This id feeds both the btnConfirm field and the click handler, so the button enabled state
    // that getData toggles also gates doSelectAssistant.
    view = finder.findRequiredView(source, R.id.btn_select_assistant, "field 'btnConfirm' and method 'doSelectAssistant'");
    target.btnConfirm = finder.castView(view, R.id.btn_select_assistant, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.doSelectAssistant();
      }
    });
    // The skip text is bound only for its click and is not stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_skip_select, "method 'skipSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.skipSelect();
      }
    });
  }

  /**
   * Clears the twelve view fields assigned in bind so the target no longer holds the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.groupProgress = null;
    target.etAssSearch = null;
    target.tvClose = null;
    target.listAssistants = null;
    target.ivUnSelectAssistant = null;
    target.groupSelectAssistant = null;
    target.tvSelectAssistantName = null;
    target.tvAssistantNo = null;
    target.tvSelectTitle = null;
    target.tvSelectTips = null;
    target.groupAssistantList = null;
    target.btnConfirm = null;
  }
}
