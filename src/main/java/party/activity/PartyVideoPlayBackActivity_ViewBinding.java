/*
 * Binds only the replay screen's back view, whose clicks go to the activity's onViewClicked; the
 * activity gets no view fields. unbind removes the listener and may run only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class PartyVideoPlayBackActivity_ViewBinding<T extends PartyVideoPlayBackActivity> implements Unbinder {
  protected T target;

  private View view_iv_back;

  @UiThread
  public PartyVideoPlayBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound for its click alone, so the view is kept here only for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view_iv_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if called again after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view_iv_back.setOnClickListener(null);
    view_iv_back = null;

    this.target = null;
  }
}
