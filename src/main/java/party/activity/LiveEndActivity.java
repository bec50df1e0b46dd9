/*
 * Shows the end-of-live summary for a party room. It tells the server the current user left the
 * room, then fills in the returned live duration and audience count. It also shows the host's
 * nickname over a sharp avatar, with a blurred copy of the cover as the background. The viewer is
 * treated as the host when the anchor id from the extras matches the logged-in user or is absent;
 * the host sees a host-only section, while others get a button to the host's details page. Both
 * cases offer a button back to the main screen's first tab, and back closes the whole activity
 * stack.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import party.api.PartyApi;

public class LiveEndActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "LiveEndActivity";

    @BindView(R.id.iv_main_back)
    ImageView iv_main_back;

    @BindView(R.id.iv_live_icon)
    ImageView iv_live_icon;

    @BindView(R.id.tv_live_nick)
    TextView tv_live_nick;

    @BindView(R.id.tv_detail_follow)
    TextView tv_detail_follow;

    @BindView(R.id.tv_live_state)
    TextView tv_live_state;

    @BindView(R.id.tv_to_mian)
    TextView tv_to_mian;

    @BindView(R.id.tv_to_detail)
    TextView tv_to_detail;

    @BindView(R.id.tv_look_num)
    TextView tv_look_num;

    @BindView(R.id.tv_get_num)
    TextView tv_get_num;

    @BindView(R.id.ll_anchor_self)
    LinearLayout ll_anchor_self;


    /**
     * True for the host's own view; decided once in initData and read by showView.
     */
    private boolean isAnchor;

    /**
     * Room id sent to the server in the exit call; initData overwrites the empty default, and the
     * value is null if the extra is missing.
     */
    String partyRoomId = "";
    private String cover;
    private String nick_name;

    private String anchorId;

    private PartyApi partyImpl;

    /**
     * Packs room, anchor, cover and nickname into the extras that initData reads back under the
     * same keys.
     */
    public static void startLiveEndActivity(Activity context, String partyRoomId, String anchorId, String cover, String nick_name) {
        Intent intent = new Intent(context, LiveEndActivity.class);
        intent.putExtra("partyRoomId", partyRoomId);
        intent.putExtra("anchorId", anchorId);
        intent.putExtra("cover", cover);
        intent.putExtra("nick_name", nick_name);

        ActivityLauncher.start(context, intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        partyRoomId = getIntent().getStringExtra("partyRoomId");

        anchorId = getIntent().getStringExtra("anchorId");
        cover = getIntent().getStringExtra("cover");
        nick_name = getIntent().getStringExtra("nick_name");

        // A missing anchor id counts as the host's own view; otherwise the id must equal the
        // logged-in user's id exactly.
        if (anchorId != null) {
            isAnchor = anchorId.equals(App.getCommonData().getUser().getUserId());

        } else {
            isAnchor = true;
        }

        // Client for the room-exit request made in getImageData.
        partyImpl = new PartyApi(mContext);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_end;
    }

    @Override
    public void initView() {
        App.getInstance().addActivityToStack(this);
        // Only the two navigation buttons have cases in onClick; clicks on the other views fall to
        // the default branch and do nothing.
        iv_live_icon.setOnClickListener(this);
        tv_live_nick.setOnClickListener(this);
        tv_detail_follow.setOnClickListener(this);
        tv_live_state.setOnClickListener(this);
        tv_look_num.setOnClickListener(this);
        tv_to_mian.setOnClickListener(this);
        tv_to_detail.setOnClickListener(this);

        // Sends the exit notification and fills the statistics when the response arrives; showView
        // fills the rest without waiting for it.
        getImageData();

        showView();

    }

    private void getImageData() {
        // The exit call carries the logged-in user's id, not the anchor id, so it reports this
        // user leaving.
        partyImpl.exitRoom(partyRoomId, App.getCommonData().getUser().getUserId(), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                LogUtils2.log(TAG, "-----通知服务器退出直播间-----success");

                if (networkResult != null) {
                    if (networkResult.getData() != null) {
                        // Live time is divided by 60 with truncation and shown with the minutes
                        // label, so 150 shows as 2.
                        tv_get_num.setText(toMin(networkResult.getData().getLiveTime()) + "分钟");

                        String audience = networkResult.getData().getAudience();

                        // An empty audience value leaves the count view as laid out. A numeric
                        // value is shown as its absolute value, so -35 shows as 35.
                        if (!TextUtils.isEmpty(audience)) {
                            long aLong = Long.parseLong(audience);
                            tv_look_num.setText(String.valueOf(Math.abs(aLong)));

                        }

                    }
                }
            }

            @Override
            public void failed(NetworkResult networkResult) {

                // Failures and errors are only logged; the statistics views keep their layout
                // text.
                LogUtils2.log(TAG, "-----通知服务器退出直播间-----fail-" + networkResult.getMsg());
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils2.log(TAG, "-----通知服务器退出直播间-----error");
            }
        });

    }

    /**
     * Integer division drops the remainder, so 59 gives 0 and 119 gives 1. Null or non-numeric
     * input makes parseInt throw, and the method then returns the default 0.
     */
    private String toMin(String liveTime) {
        String min = "0";
        try {
            min = "" + Integer.parseInt(liveTime) / 60;
        } catch (Exception e) {

        }

        return min;

    }

    /**
     * 设置状态栏透明
     */
    private void setWindowState() {
        /** 设置状态栏以及导航栏同时透明 */
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, the translucent flags are cleared and the content is laid out behind
            // both system bars, which are then drawn in transparent colours.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 the translucent flags give the nearest effect; below 19 nothing
            // changes.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    private void showView() {
        setWindowState();
        // Skips all view and image work once onDestroy has run.
        if (!isDestory) {
            if (isAnchor) {
                ll_anchor_self.setVisibility(View.VISIBLE);
                // The follow button is hidden for host and viewer alike; only the host section and
                // the details button differ.
                tv_detail_follow.setVisibility(View.GONE);
                tv_to_detail.setVisibility(View.GONE);
                tv_to_mian.setVisibility(View.VISIBLE);
            } else {
                ll_anchor_self.setVisibility(View.GONE);
                tv_detail_follow.setVisibility(View.GONE);
                tv_to_detail.setVisibility(View.VISIBLE);
                tv_to_mian.setVisibility(View.VISIBLE);

            }
            // String concatenation turns a null nickname into the text null.
            tv_live_nick.setText("" + nick_name);
            // The same cover is loaded twice: centre-cropped with a placeholder for the avatar,
            // and blurred with radius 100 for the background.
            Glide.with(mContext).load(cover).asBitmap().centerCrop().placeholder(R.drawable.vip_avatar_placeholder).into(iv_live_icon);
            Glide.with(mContext).load(cover).crossFade().bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(mContext, 100)}).into(iv_main_back);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_to_mian:

                AppUtils.onEvent(this,mContext.getString(R.string.go_main_button));

                // Opens the main screen on tab 0 and finishes only this activity, unlike back,
                // which closes the whole stack.
                MainActivity.launchWithTab(this, 0);
                finish();
                break;
            case R.id.tv_to_detail:
                // Concatenation passes the text null when the anchor id is missing; this screen
                // stays open.
                DetailsActivity.launch(mContext, "" + anchorId);
                AppUtils.onEvent(this,mContext.getString(R.string.go_detail_button));
                break;
            default:
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page analytics call paired with the one in onPause, which passes 1 instead of 0.
        AppUtils.onPage(this,mContext.getString(R.string.live_end), 0);

    }

    @Override
    protected void onPause() {
        super.onPause();

        AppUtils.onPage(this,mContext.getString(R.string.live_end), 1);
    }


    /**
     * Becomes true in onDestroy and is never reset.
     */
    private boolean isDestory = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
    }

    @Override
    public void onBackPressed() {
        // The stack is closed before the default back handling, the reverse of the order
        // FillInfoActivity uses.
        App.getInstance().finishStackActivities();
        super.onBackPressed();

    }
}
