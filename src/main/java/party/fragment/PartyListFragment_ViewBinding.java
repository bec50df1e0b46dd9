/*
 * Fills the fragment's four annotated view fields from the inflated view, and clears them again
 * when unbind is called.
 */
package party.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.CustomViewPagerRefreshLayout;

public class PartyListFragment_ViewBinding<T extends PartyListFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field if the id is missing from the view or the
   * view has another type.
   */
  @UiThread
  public PartyListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", CustomViewPagerRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.tv_title, "field 'tv_title'", TextView.class);
      target.imv_friend = Utils.findRequiredViewAsType(source, R.id.imv_friend, "field 'imv_friend'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Works only once: a second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.tv_title = null;
        target.imv_friend = null;

        this.target = null;
    }
}
