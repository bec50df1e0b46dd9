/*
 * Connects PartyStarDetailsActivity's WebView and subscribe-icon fields, and its click handler, to
 * views in the layout, acting as ButterKnife's Unbinder for it. The constructor looks each view up
 * by id and fails with a descriptive message if one is missing or has the wrong type. Each of the
 * three buttons gets a DebouncingOnClickListener that forwards the click to
 * handleDetailClickEvent. unbind detaches those listeners, clears the target's fields and may run
 * only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;

public class PartyStarDetailsActivity_ViewBinding<T extends PartyStarDetailsActivity> implements Unbinder {

    protected T target;

    /**
     * Kept only so unbind can remove the listeners set here.
     */
    private View subscribeView, backView, shareView;

    @UiThread
    public PartyStarDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.wvStarDetailsContent = Utils.findRequiredViewAsType(source, R.id.wv_star_details_content, "field 'wvStarDetailsContent'", WebView.class);
        // The subscribe view is both a bound field and a click source, so it is looked up once and
        // then cast to ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_star_details_subscribe, "field 'ivStarDetailsSubscribe' and method 'handleDetailClickEvent'");
        target.ivStarDetailsSubscribe = Utils.castView(view, R.id.iv_star_details_subscribe, "field 'ivStarDetailsSubscribe'", ImageView.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleDetailClickEvent(p0);
            }
        });

        // The back and share views are not stored on the target; they are found only to attach the
        // click handler.
        view = Utils.findRequiredView(source, R.id.iv_star_details_back, "method 'handleDetailClickEvent'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleDetailClickEvent(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_star_details_share, "method 'handleDetailClickEvent'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleDetailClickEvent(p0);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of touching views that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wvStarDetailsContent = null;
        target.ivStarDetailsSubscribe = null;

        subscribeView.setOnClickListener(null);
        subscribeView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
