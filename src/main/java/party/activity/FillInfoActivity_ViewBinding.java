/*
 * Binds the fill-in screen's views by id into the activity's fields: toolbar, name and
 * identity-code inputs, agree checkbox, progress bar, and two text views whose clicks go to the
 * activity's click method. A required view that is missing or of the wrong type makes the
 * constructor throw. unbind clears every field and both listeners and may run only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class FillInfoActivity_ViewBinding<T extends FillInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listeners from these two views.
   */
  private View view_tv_protocol;
  private View view_tv_confirm_show;

  @UiThread
  public FillInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.base_toolbar, "field 'toolbar'", Toolbar.class);
    // Found once and used both as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'click'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view_tv_protocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_show, "field 'tvConfirmShow' and method 'click'");
    target.tvConfirmShow = Utils.castView(view, R.id.tv_confirm_show, "field 'tvConfirmShow'", TextView.class);
    view_tv_confirm_show = view;
    // Shares the click method with the protocol view; the activity tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_input_name, "field 'etName'", EditText.class);
    target.etIdentityCode = Utils.findRequiredViewAsType(source, R.id.et_input_identity_code, "field 'etIdentityCode'", EditText.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    // The progress bar id is bound as a LinearLayout, so the layout must hold a LinearLayout under
    // that id or the cast fails.
    target.llBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'llBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tvProtocol = null;
    target.tvConfirmShow = null;
    target.etName = null;
    target.etIdentityCode = null;
    target.cbAgree = null;
    target.llBar = null;

    // Listeners are cleared so the views no longer reach the activity through their click
    // handlers.
    view_tv_protocol.setOnClickListener(null);
    view_tv_protocol = null;
    view_tv_confirm_show.setOnClickListener(null);
    view_tv_confirm_show = null;

    this.target = null;
  }
}
