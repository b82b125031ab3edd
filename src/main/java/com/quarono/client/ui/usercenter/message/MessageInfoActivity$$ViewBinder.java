/*
 * Connects MessageInfoActivity's content TextView to its layout: bind looks up
 * tv_message_info_content, failing if it is missing, and stores the cast view in the field; unbind
 * clears the field so the view is not held afterwards.
 */
package com.quarono.client.ui.usercenter.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quarono.client.R;

public class MessageInfoActivity$$ViewBinder<T extends MessageInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_info_content, "field 'tvMessageInfoContent'");
    target.tvMessageInfoContent = finder.castView(view, R.id.tv_message_info_content, "field 'tvMessageInfoContent'");
  }

  @Override public void unbind(T target) {
    target.tvMessageInfoContent = null;
  }
}
