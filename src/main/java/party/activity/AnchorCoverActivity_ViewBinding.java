/*
 * Binds the cover screen's views by id into the activity's fields, and sends clicks on the upload,
 * back and complete views to the activity's click method. A required view missing from the layout
 * or of the wrong type makes the constructor throw, with a message naming the field or method.
 * unbind clears the fields and click listeners and may be called only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;

public class AnchorCoverActivity_ViewBinding<T extends AnchorCoverActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach the listeners; the back and complete views have no field
   * on the activity.
   */
  private View view_iv_cover_back;
  private View view_iv_cover_complete;
  private View view_tv_upload_cover;

  @UiThread
  public AnchorCoverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", RoundAngleImageView.class);
    // This view is both a field and a click target, so it is looked up once, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_upload_cover, "field 'tvUploadCover' and method 'click'");
    target.tvUploadCover = Utils.castView(view, R.id.tv_upload_cover, "field 'tvUploadCover'", TextView.class);
    view_tv_upload_cover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one click method, and the activity tells them apart by the view it
        // receives.
        target.click(p0);
      }
    });
    // Bound only for its click; the activity keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.iv_cover_back, "method 'click'");
    view_iv_cover_back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cover_complete, "method 'click'");
    view_iv_cover_complete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
    target.ivCover = null;
    target.tvUploadCover = null;

    // Removing the listeners stops the views from still holding the activity through their click
    // handlers.
    view_iv_cover_back.setOnClickListener(null);
    view_iv_cover_back = null;
    view_iv_cover_complete.setOnClickListener(null);
    view_iv_cover_complete = null;
    view_tv_upload_cover.setOnClickListener(null);
    view_tv_upload_cover = null;

    this.target = null;
  }
}
