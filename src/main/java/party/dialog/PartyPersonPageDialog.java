/*
 * Shows one user's profile card as a dialog over a party room and lets the viewer follow,
 * unfollow, report or manage that user. showDialog sets the target user id, room id and role flags
 * on a new instance, then shows it. onCreate works out isSelf from the logged-in id, and
 * onCreateView binds the views and requests the profile through the presenter. The loaded
 * AnchorInfoModel is held in anchorInfo and shared with the click handlers. They read its is_focus
 * flag to choose follow or unfollow, and on success they update that flag, the fan count and the
 * button locally. The change is also posted on the EventBus, and a follow also goes to the
 * optional listener.
 */
package party.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import party.activity.LiveReportActivity;
import party.activity.PartyAnchorActivity;
import party.event.FocusStateChangeEvent;
import party.model.AnchorInfoModel;
import party.presenter.PartyPersonPagekPresenter;

public class PartyPersonPageDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = PartyPersonPageDialog.class.getSimpleName();
    private TextView sexText, followNum, fansNum, sign, followButton;
    private ImageView closeBtn;
    private CircleImageViewByJf headIcon;
    /**
     * Decides whether the manage button appears for other users, and picks the analytics event
     * name used by follow clicks.
     */
    private boolean isAnchor = false;
    private String userId, roomId;
    private Context context;
    private ImageView vipIcon;
    private TextView nickName;
    private View headLayout;
    private String currentUserId = "";
    private PartyPersonPagekPresenter presenter;
    /**
     * Starts true and is only correct once onCreate has compared the ids.
     */
    private boolean isSelf = true;
    /**
     * Is not used here except to be passed on to the activity's manager dialog.
     */
    private boolean clickForMessageList = true;
    private ImageView imManage;
    private ImageView imReport;
    /**
     * Stays null until the profile request succeeds; the manage and follow clicks do nothing while
     * it is null.
     */
    private AnchorInfoModel anchorInfo;
    private OnAttentionStateChangeListener attentionListener;
    /**
     * Only picks the guest variant of the follow analytics events when the viewer is not the
     * anchor.
     */
    private boolean onMic = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated fragment is built by the framework and never goes through showDialog's
        // setters, so the arguments come back from the bundle written in onSaveInstanceState. The
        // default for clickForMessageList matches the field's own default.
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("userId");
            roomId = savedInstanceState.getString("roomId");
            isAnchor = savedInstanceState.getBoolean("isAnchor");
            clickForMessageList = savedInstanceState.getBoolean("clickForMessageList", true);
            onMic = savedInstanceState.getBoolean("onMic");
        }
        // isSelf compares the logged-in id with userId, so userId has to be set before onCreate
        // runs; showDialog sets it before show(), and a recreated dialog restores it from saved state.
        currentUserId = App.getCommonData().getUser().getUserId();
        // The presenter is tied to the host activity, which must already be attached when onCreate
        // runs.
        presenter = new PartyPersonPagekPresenter(getActivity());
        isSelf = currentUserId.equals(this.userId);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads back. The attention listener is not saved, so it
        // is null after recreation.
        outState.putString("userId", userId);
        outState.putString("roomId", roomId);
        outState.putBoolean("isAnchor", isAnchor);
        outState.putBoolean("clickForMessageList", clickForMessageList);
        outState.putBoolean("onMic", onMic);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // A window feature has to be requested before the dialog's content is set, which happens
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//请求无标题
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//去除dialog本身的背景
        View view = inflater.inflate(R.layout.dialog_party_person_page, container);
        initViews(view);
        setClickListeners();
        // Runs after initViews because the result callback writes straight into the bound views.
        loadUserInfo();
        return view;
    }

    private void initViews(View view) {
        imManage = (ImageView) view.findViewById(R.id.im_manage);
        imReport = (ImageView) view.findViewById(R.id.im_report);
        closeBtn = (ImageView) view.findViewById(R.id.close_btn);
        nickName = (TextView) view.findViewById(R.id.tv_nick_name);
        sexText = (TextView) view.findViewById(R.id.tv_meet_item_sex);
        followNum = (TextView) view.findViewById(R.id.tv_follow_num);
        fansNum = (TextView) view.findViewById(R.id.tv_fas_num);
        sign = (TextView) view.findViewById(R.id.tv_sign);
        followButton = (TextView) view.findViewById(R.id.btn_follow);
        headLayout = view.findViewById(com.netease.nim.uikit.R.id.head_layout);
        headIcon = (CircleImageViewByJf) view.findViewById(R.id.iv_head_icon);
        vipIcon = (ImageView) view.findViewById(R.id.im_vip);
    }

    private void setClickListeners() {
        followButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        imManage.setOnClickListener(this);
        imReport.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }

    private void loadUserInfo() {
        // Sends both the viewer's id and the target id. The error callback is empty, so on a
        // network error the views keep their layout defaults.
        presenter.getAnchorUserInfo(currentUserId, this.userId, new ResultCallback() {
            @Override
            public void success(Object t) {
                handleSuccess((NetworkResult) t);
            }

            @Override
            public void failed(Object errorMsg) {
                handleFailure((NetworkResult) errorMsg);
            }

            @Override
            public void error(Throwable e, int errorCode) {

            }

            public void handleSuccess(NetworkResult result) {
                // When anchorInfo is null, every view keeps its layout state.
                anchorInfo = result.getData().getAnchorInfo();
                if (anchorInfo != null) {
                    // Visibility rules: for your own profile, manage, report and follow are all
                    // hidden. For anyone else, follow and report are shown, and manage appears
                    // only when isAnchor is true.
                    if (isSelf) {
                        imManage.setVisibility(View.GONE);
                        imReport.setVisibility(View.GONE);
                        followButton.setVisibility(View.GONE);
                    } else {
                        followButton.setVisibility(View.VISIBLE);
                        if (isAnchor) {
                            imManage.setVisibility(View.VISIBLE);
                            imReport.setVisibility(View.VISIBLE);
                        } else {
                            imManage.setVisibility(View.GONE);
                            imReport.setVisibility(View.VISIBLE);
                        }
                    }
                    Glide.with(context)
                            .load(anchorInfo.getAvator())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.placeholder).into(headIcon);
                    // Only the exact string "0" hides the VIP badge; any other value, including
                    // null, shows it.
                    vipIcon.setVisibility("0".equals(anchorInfo.getIs_membership()) ? View.GONE : View.VISIBLE);
                    nickName.setText(anchorInfo.getNick_name());
                    // A gender of "1" gets the blue badge with the boy icon. Every other value,
                    // null included, gets the pink badge with the girl icon.
                    if ("1".equals(anchorInfo.getGender())) {
                        sexText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                        Drawable left = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                        // setCompoundDrawables draws nothing unless the drawable has bounds, so
                        // the icon's minimum size is applied here first.
                        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                        sexText.setCompoundDrawables(left, null, null, null);
                    } else {
                        sexText.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
                        Drawable left = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                        sexText.setCompoundDrawables(left, null, null, null);
                    }
                    // The age is the badge's text, shown next to the gender icon.
                    sexText.setText(anchorInfo.getAge());
                    followNum.setText(String.format(App.getInstance().getString(R.string.str_follow), anchorInfo.getFocus_num()));
                    fansNum.setText(String.format(App.getInstance().getString(R.string.str_fans), anchorInfo.getFans_num()));
                    // When the signature is null or empty, the same format string is filled with a
                    // fixed Chinese text saying the user has set no signature.
                    if (TextUtils.isEmpty(anchorInfo.getSignature())) {
                        sign.setText(String.format(App.getInstance().getString(R.string.str_sigh), "用户还未设置签名"));
                    } else {
                        sign.setText(String.format(App.getInstance().getString(R.string.str_sigh), anchorInfo.getSignature()));
                    }
                    // "0" means the viewer does not follow this user, so the blue follow button is
                    // shown. Any other value shows the grey-on-white followed style.
                    if ("0".equals(anchorInfo.getIs_focus())) {
                        followButton.setText(R.string.follow);
                        followButton.setTextColor(App.getInstance().getResources().getColor(R.color.color_white));
                        followButton.setBackgroundResource(R.drawable.shape_bg_person_bottom_dialog_blue);
                    } else {
                        followButton.setText(R.string.Concern);
                        followButton.setTextColor(App.getInstance().getResources().getColor(com.netease.nim.uikit.R.color.color_b3b3b3));
                        followButton.setBackgroundResource(R.drawable.shape_bg_person_bottom_dialog_white);
                    }
                }
            }

            //失败
            public void handleFailure(NetworkResult result) {
            }
        });
    }

    //设置type
    private void setAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    private void setClickForMessageList(boolean clickForMessageList) {
        this.clickForMessageList = clickForMessageList;
    }

    private void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void onClick(View v) {
        // The head layout is registered as a click target too, but no case matches its id, so a
        // click on it does nothing.
        switch (v.getId()) {
            case R.id.im_manage:
                // Managing works only while hosted by PartyAnchorActivity and after the profile
                // has loaded. This dialog is passed along with the user id and nickname.
                if (getActivity() instanceof PartyAnchorActivity) {
                    if (anchorInfo != null) {
                        ((PartyAnchorActivity) getActivity()).showManagerDialog(this.clickForMessageList, this.userId, anchorInfo.getNick_name(), this);
                    }
                }
                break;
            case R.id.im_report:
                // The report screen gets only the target user id, and the card closes once it is
                // launched.
                LiveReportActivity.lanuch(getActivity(), userId);
                dismiss();
                break;
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.btn_follow:
                if (anchorInfo != null) {
                    // The button stays disabled while a request is in flight, so taps cannot send
                    // duplicate requests. The success, failed and error paths each enable it
                    // again.
                    followButton.setEnabled(false);
                    if ("0".equals(anchorInfo.getIs_focus())) {
                        presenter.attentionUser(userId, new ResultCallback() {
                            @Override
                            public void success(Object t) {
                                handleSuccess((NetworkResult) t);
                            }

                            @Override
                            public void failed(Object errorMsg) {
                                handleFailure((NetworkResult) errorMsg);
                            }

                            @Override
                            public void error(Throwable e, int errorCode) {
                                followButton.setEnabled(true);
                            }

                            //成功
                            public void handleSuccess(NetworkResult result) {
                                // The event carries the target id and true for followed, and is
                                // posted before the local model and views are updated.
                                EventBus.getDefault().post(new FocusStateChangeEvent("change_focus_state", userId, true));
                                followButton.setEnabled(true);
                                anchorInfo.setIs_focus("1");
                                // Count example: "12" parses and becomes 13. A non-numeric count
                                // throws, the catch increments the initial 0, and the result is 1.
                                int fansnum = 0;
                                try {
                                    fansnum = Integer.valueOf(anchorInfo.getFans_num()) + 1;
                                } catch (NumberFormatException e) {
                                    fansnum++;
                                }
                                anchorInfo.setFans_num("" + fansnum);
                                fansNum.setText(String.format(App.getInstance().getString(R.string.str_fans), anchorInfo.getFans_num()));
                                followButton.setText(R.string.Concern);
                                followButton.setTextColor(App.getInstance().getResources().getColor(com.netease.nim.uikit.R.color.color_b3b3b3));
                                followButton.setBackgroundResource(R.drawable.shape_bg_person_bottom_dialog_white);
                                // The listener is null when showDialog was given none or the
                                // dialog was recreated. Only a follow reaches it; an unfollow does
                                // not call it.
                                if (attentionListener != null) {
                                    attentionListener.onAttentionStateChanged(anchorInfo.getNick_name(), userId);
                                }
                            }

                            //失败
                            public void handleFailure(NetworkResult result) {
                                followButton.setEnabled(true);
                            }
                        });
                        // The analytics event is logged as soon as the request is sent, without
                        // waiting for its result. The anchor variant comes first, then the guest
                        // variant for an on-mic viewer, then the plain one.
                        if (isAnchor) {
                            AppUtils.onEvent(context, context.getString(R.string.add_anchor_follow_button));
                        } else {
                            if (onMic) {
                                AppUtils.onEvent(context, context.getString(R.string.add_guest_follow_button));
                            } else {
                                AppUtils.onEvent(context, context.getString(R.string.add_follow_button));
                            }
                        }
                    } else {
                        presenter.cancelAttentionUser(userId, new ResultCallback() {
                            @Override
                            public void success(Object t) {
                                handleSuccess((NetworkResult) t);
                            }

                            @Override
                            public void failed(Object errorMsg) {
                                handleFailure((NetworkResult) errorMsg);
                            }

                            @Override
                            public void error(Throwable e, int errorCode) {
                                followButton.setEnabled(true);
                            }

                            //成功
                            public void handleSuccess(NetworkResult result) {
                                // The event is the unfollow counterpart of the follow event: the
                                // same type string and user id, with false.
                                EventBus.getDefault().post(new FocusStateChangeEvent("change_focus_state", userId, false));
                                followButton.setEnabled(true);
                                anchorInfo.setIs_focus("0");
                                // The count is clamped at zero. "5" becomes 4, while "0" and "-3"
                                // both become 0. If parsing throws, fansnum is still 0 in the
                                // catch, so the stored count becomes 0.
                                int fansnum = 0;
                                try {
                                    fansnum = Integer.valueOf(anchorInfo.getFans_num());
                                    if (fansnum > 0) {
                                        fansnum = fansnum - 1;
                                    } else {
                                        fansnum = 0;
                                    }
                                } catch (NumberFormatException e) {
                                    if (fansnum > 0) {
                                        fansnum = -1;
                                    } else {
                                        fansnum = 0;
                                    }
                                }
                                anchorInfo.setFans_num("" + fansnum);
                                fansNum.setText(String.format(App.getInstance().getString(R.string.str_fans), anchorInfo.getFans_num()));
                                followButton.setText(R.string.follow);
                                followButton.setTextColor(App.getInstance().getResources().getColor(R.color.color_white));
                                followButton.setBackgroundResource(R.drawable.shape_bg_person_bottom_dialog_blue);
                            }

                            //失败
                            public void handleFailure(NetworkResult result) {
                                followButton.setEnabled(true);
                            }
                        });
                        if (isAnchor) {
                            AppUtils.onEvent(context, context.getString(R.string.cancel_anchor_follow_button));
                        } else {
                            if (onMic) {
                                AppUtils.onEvent(context, context.getString(R.string.cancel_guest_follow_button));
                            } else {
                                AppUtils.onEvent(context, context.getString(R.string.cancel_follow_button));
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * userId and the other arguments read in onCreate are set before show(). The listener and
     * onMic are only read later, while handling clicks, so setting them after show() still takes
     * effect.
     */
    public static void showDialog(BaseActivity activity, String userId, String roomId, boolean isAnchor, boolean isClickForMessageList,
                                  OnAttentionStateChangeListener listener, boolean isOnMic) {
        PartyPersonPageDialog mPartyPersonPageDialog = new PartyPersonPageDialog();
        mPartyPersonPageDialog.setAnchor(isAnchor);
        mPartyPersonPageDialog.setUserId(userId);
        mPartyPersonPageDialog.setRoomId(roomId);
        mPartyPersonPageDialog.setClickForMessageList(isClickForMessageList);
        // The fragment tag is the host activity's simple class name.
        mPartyPersonPageDialog.show(activity.getSupportFragmentManager(), activity.getClass().getSimpleName());
        mPartyPersonPageDialog.setAttentionListener(listener);
        mPartyPersonPageDialog.setOnMic(isOnMic);
    }

    public void setAttentionListener(OnAttentionStateChangeListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * Receives the nickname and id of a user the viewer has just followed, called from the follow
     * success path only.
     */
    public interface OnAttentionStateChangeListener {
        void onAttentionStateChanged(String nickName, String userId);
    }

    //是否在麦上
    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }
}
