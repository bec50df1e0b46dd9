/*
 * Connects the views of AnchorPreviewActivity's layout to its fields and routes clicks on eight of
 * them to its click method. The constructor looks up each view by id and fails with the quoted
 * field description if the view is missing or of the wrong type. It keeps every clickable view in
 * a field of its own. unbind reverses this: it nulls the activity's sixteen view fields, removes
 * the eight click listeners and drops the target, so it can run only once.
 */
package party.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bratato.wechatmeetingassistant.R;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class AnchorPreviewActivity_ViewBinding<T extends AnchorPreviewActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; unbind sets it to null, which is how a second
     * unbind is detected.
     */
    protected T target;

    /**
     * Each of these holds one clickable view so that unbind can detach its listener; the
     * constructor assigns all eight.
     */
    private View view2131755203;
    private View view2131755204;
    private View view2131755202;
    private View view2131755215;
    private View view2131755216;
    private View view2131755211;
    private View view2131755213;
    private View view2131755212;

    /**
     * Must run on the main thread; source is the root view searched for every id.
     */
    @UiThread
    public AnchorPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Views without a click handler are looked up and cast in one step.
        target.videoRender = Utils.findRequiredViewAsType(source, R.id.video_render, "field 'videoRender'", AVChatSurfaceViewRenderer.class);
        // For clickable views the lookup and the cast are split, so the same View can be assigned
        // to the field and also given a listener; the description names both the field and the
        // method for error messages.
        View view = Utils.findRequiredView(source, R.id.iv_switch_camera, "field 'ivSwitch' and method 'click'");
        target.ivSwitch = Utils.castView(view, R.id.iv_switch_camera, "field 'ivSwitch'", ImageView.class);
        view2131755203 = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, then
        // forwards the View to target.click, which tells the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'click'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131755204 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_beauty, "field 'ivBeauty' and method 'click'");
        target.ivBeauty = Utils.castView(view, R.id.iv_beauty, "field 'ivBeauty'", ImageView.class);
        view2131755202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start_party, "field 'tvStartParty' and method 'click'");
        target.tvStartParty = Utils.castView(view, R.id.tv_start_party, "field 'tvStartParty'", TextView.class);
        view2131755215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cover, "field 'tvCover' and method 'click'");
        target.tvCover = Utils.castView(view, R.id.tv_cover, "field 'tvCover'", TextView.class);
        view2131755216 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvBeauty = Utils.findRequiredViewAsType(source, R.id.tv_beauty, "field 'tvBeauty'", TextView.class);

        target.llPartyPrivate = Utils.findRequiredViewAsType(source, R.id.ll_party_private, "field 'llPartyPrivate'", LinearLayout.class);

        target.etPartyContent = Utils.findRequiredViewAsType(source, R.id.et_party_content, "field 'etPartyContent'", EditText.class);

        // These three private-option views also report to click; tvPrivateFans is cast as a
        // TextView and the two that follow as CheckBox.
        view = Utils.findRequiredView(source, R.id.rb_private_fans, "field 'tvPrivateFans' and method 'click'");
        target.tvPrivateFans = Utils.castView(view, R.id.rb_private_fans, "field 'tvPrivateFans'", TextView.class);
        view2131755211 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_private_qq, "field 'cbPrivateQQ' and method 'click'");
        target.cbPrivateQQ = Utils.castView(view, R.id.rb_private_qq, "field 'cbPrivateQQ'", CheckBox.class);
        view2131755213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_private_wechat, "field 'cbPrivateWechat' and method 'click'");
        target.cbPrivateWechat = Utils.castView(view, R.id.rb_private_wechat, "field 'cbPrivateWechat'", CheckBox.class);
        view2131755212 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        // The remaining display-only views are bound without listeners.
        target.tvNotifyFriend = Utils.findRequiredViewAsType(source, R.id.tv_notify_friend, "field 'tvNotifyFriend'", TextView.class);
        target.tvPriWechat = Utils.findRequiredViewAsType(source, R.id.tv_pri_wechat, "field 'tvPriWechat'", TextView.class);
        target.tvPriQQ = Utils.findRequiredViewAsType(source, R.id.tv_pri_qq, "field 'tvPriQQ'", TextView.class);
        target.rlPriHint = Utils.findRequiredViewAsType(source, R.id.rl_pri_hint, "field 'rlPriHint'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws instead of touching fields that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields means the activity no longer holds references to its views after
        // unbinding.
        target.videoRender = null;
        target.ivSwitch = null;
        target.ivClose = null;
        target.ivBeauty = null;
        target.tvStartParty = null;
        target.tvCover = null;
        target.tvBeauty = null;
        target.llPartyPrivate = null;
        target.etPartyContent = null;
        target.tvPrivateFans = null;
        target.cbPrivateQQ = null;
        target.cbPrivateWechat = null;
        target.tvNotifyFriend = null;
        target.tvPriWechat = null;
        target.tvPriQQ = null;
        target.rlPriHint = null;
        // Each listener holds the target, so removing it keeps the activity from staying reachable
        // through its views.
        view2131755203.setOnClickListener(null);
        view2131755203 = null;
        view2131755204.setOnClickListener(null);
        view2131755204 = null;
        view2131755202.setOnClickListener(null);
        view2131755202 = null;
        view2131755215.setOnClickListener(null);
        view2131755215 = null;
        view2131755216.setOnClickListener(null);
        view2131755216 = null;
        view2131755211.setOnClickListener(null);
        view2131755211 = null;
        view2131755213.setOnClickListener(null);
        view2131755213 = null;
        view2131755212.setOnClickListener(null);
        view2131755212 = null;

        // Clearing target last is what makes any further unbind call throw.
        this.target = null;
    }
}
