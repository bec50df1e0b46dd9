/*
 * Wires CallMeActivity's views from a source view. The constructor fills the four bound fields and
 * attaches listeners to the idea field and the submit button, both forwarding to titleClick.
 * unbind reverses all of this.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class CallMeActivity_ViewBinding<T extends CallMeActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener attached to the idea field.
   */
  private View ideaClickView;

  private View submitClickView;

  @UiThread
  public CallMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the id is missing from the layout, using the quoted
    // description in the message.
    target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.titleBarView, "field 'mTitleBarView'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.et_feed_book_idea, "field 'mEdtIdea' and method 'titleClick'");
    target.mEdtIdea = Utils.castView(view, R.id.et_feed_book_idea, "field 'mEdtIdea'", EditText.class);
    ideaClickView = view;
    // The debouncing listener drops rapid repeat clicks before calling titleClick, which limits
    // duplicate feedback submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    target.mTvContact = Utils.findRequiredViewAsType(source, R.id.et_feed_book_contact, "field 'mTvContact'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_call_me_commit, "field 'submit' and method 'titleClick'");
    target.submit = Utils.castView(view, R.id.btn_call_me_commit, "field 'submit'", Button.class);
    submitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarView = null;
    target.mEdtIdea = null;
    target.mTvContact = null;
    target.submit = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // released activity.
    ideaClickView.setOnClickListener(null);
    ideaClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;

    this.target = null;
  }
}
