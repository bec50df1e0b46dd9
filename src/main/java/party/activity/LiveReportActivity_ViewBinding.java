/*
 * Binds the live report screen's back image, report text, report list and title by id into the
 * activity's fields; a required view that is missing or of the wrong type makes the constructor
 * throw. unbind nulls them and may run only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class LiveReportActivity_ViewBinding<T extends LiveReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LiveReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_live_report = Utils.findRequiredViewAsType(source, R.id.tv_live_report, "field 'tv_live_report'", TextView.class);
    target.rcl_live_report = Utils.findRequiredViewAsType(source, R.id.rcl_live_report, "field 'rcl_live_report'", RecyclerView.class);
    // The title's id comes from the resources of the NIM UI kit, not the app's own, so the layout
    // must include that view.
    target.title = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_back = null;
    target.tv_live_report = null;
    target.rcl_live_report = null;
    target.title = null;

    this.target = null;
  }
}
