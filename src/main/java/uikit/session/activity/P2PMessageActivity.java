/*
 * Shows a one-to-one chat screen: it hosts the message fragment, puts the contact's nickname in a
 * custom title view and online state in the subtitle, and offers a follow / report / block sheet
 * for that contact. onCreate registers with EventBus, the user-info, friend-data and
 * custom-notification sources, and the online-state listeners, and onDestroy reverses each of them
 * with the same register flag. Typing notices from the peer appear as toasts only while the screen
 * is resumed. A successful block or a MainTabChangeEvent on EventBus closes the screen.
 */
package uikit.session.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.im.ContactIdHolder;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import party.event.MainTabChangeEvent;

import uikit.NimUIKit;
import uikit.OnlineStateChangeListener;
import uikit.cache.FriendDataCache;
import uikit.model.ToolBarOptions;
import uikit.session.SessionCustomization;
import uikit.session.fragment.MessageFragment;
import uikit.uinfo.UserInfoHelper;
import uikit.uinfo.UserInfoObservable;

/**
 * 点对点聊天界面
 * <p/>
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * Set true in onResume and false in onStop, not onPause, so command toasts still show while
     * the screen is paused but visible.
     */
    private boolean isResume = false;
    /**
     * Created lazily once and reused, so unregistering passes the same instance that was
     * registered.
     */
    private UserInfoObservable.UserInfoObserver uinfoObserver;
    /**
     * Kept so onBackPressed can forward the key to the fragment built in fragment().
     */
    private MessageFragment fragment;
    private TextView tvTitlt;
    private ImageView ivReport;


    /**
     * 启动聊天
     *
     * @param context 上下文
     * @param contactId 联系人帐号
     * @param customization 定制化
     */
    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        // The extras written here are "account" (the contact id), "customization" and the optional
        // "anchor" message; fragment() later passes all of them to the MessageFragment as its
        // arguments.
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        if (anchor != null) {
            intent.putExtra("anchor", anchor);
        }
        intent.setClass(context, P2PMessageActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an existing instance of this activity in the
        // task is brought forward and the activities above it are removed, instead of a second
        // chat screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration must be undone in onDestroy, or the bus would keep a reference to
        // the finished activity.
        EventBus.getDefault().register(this);
        displayOnlineState();
        registerObservers(true);
        // Both calls use the flag form so onDestroy can reverse them by passing false.
        registerOnlineStateChangeListener(true);

        tvTitlt = (TextView) findViewById(R.id.tv_title);
        ivReport = (ImageView) findViewById(R.id.iv_report);
        // The report icon starts hidden; its click listener is still attached below, so the sheet
        // opens only if something later makes the icon visible.
        ivReport.setVisibility(View.GONE);

        // Title text comes from the locally cached user info; if the SDK has no entry yet, the
        // title stays empty until the user-info observer triggers requestBuddyInfo.
        if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
            String nick = NIMClient.getService(UserService.class).getUserInfo(sessionId).getName();
            // Names longer than 8 characters are cut to 8 plus an ellipsis, e.g. "abcdefghij" (10
            // chars) becomes "abcdefgh..."; a name of exactly 8 is shown whole.
            if (nick.length()>8) {
               String substring = nick.substring(0, 8);
                tvTitlt.setText(String.format("%s...",substring));
            } else {
                tvTitlt.setText(nick);
            }

        }

        ivReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReportListener(P2PMessageActivity.this, sessionId);
            }
        });


    }

    /**
     * Builds and shows the top-level action sheet, then hands it to commonReport, which attaches
     * the click handler; attaching after show() still works because item clicks arrive only later.
     */
    private void setReportListener(Context context, String userId) {
        final String[] stringItems = {"关注", "举报", "拉黑"};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(context, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(context, com.bratato.wechatmeetingassistant.R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(context, com.bratato.wechatmeetingassistant.R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();

        commonReport(context, stringItems, userId, outsideDialog);
    }

    /**
     * Dispatches on the label text of the clicked item rather than its position, so the case
     * strings must match the entries of stringItems exactly.
     */
    private static void commonReport(final Context context, final String[] stringItems, final String userId, final ActionSheetDialog outsideDialog) {
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (stringItems[position]) {
                    case "关注":
                        AppUtils.onEventNoop(context, context.getString(com.bratato.wechatmeetingassistant.R.string.Message_focus_btn_click));
                        new NetworkService(context).followUser(userId, new ResultCallback<NetworkResult>() {
                            @Override
                            public void success(NetworkResult networkResult) {
                                //关注成功
                                ToastUtils.show("已关注");
                            }

                            @Override
                            public void failed(NetworkResult networkResult) {
                                //关注失败
                                LogUtils.log("session", "-----failed------" + networkResult.getCode() + "====" + networkResult.getErrMsg() + "----" + networkResult.getMsg());
                                // Codes -788 and -763 both produce the same toast; any other
                                // failure code is only logged.
                                if (String.valueOf(-788).equals(networkResult.getCode())) {
                                    ToastUtils.show("不能重复关注");
                                } else if (String.valueOf(-763).equals(networkResult.getCode())) {
                                    ToastUtils.show("不能重复关注");
                                }
                            }

                            @Override
                            public void error(Throwable throwable, int responseCode) {
                                LogUtils.log("session", "------error-----==" + responseCode);
                            }
                        });
                        break;
                    case "举报":
                        AppUtils.onEventNoop(context, context.getString(com.bratato.wechatmeetingassistant.R.string.Message_report_btn_click));
                        // Selecting "举报" opens a second sheet of reasons; the chosen reason text
                        // itself is sent as the report content.
                        final String stringItems1[] = {"头像、资料作假", "骚扰广告", "诈骗/托", "色情低俗", "其它"};
                        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems1, null);
                        // 举报
                        dialog.itemTextColor(ContextCompat.getColor(context, com.bratato.wechatmeetingassistant.R.color.color_sheet_textColor));
                        dialog.cancelTextColor(ContextCompat.getColor(context, com.bratato.wechatmeetingassistant.R.color.color_SheetDialog));
                        dialog.itemTextSize(20.0F);
                        dialog.itemHeight(55.0F);
                        dialog.cancelTextSize(20.0F);
                        dialog.cornerRadius(12.0F);
                        dialog.title("举报该用户\r\n \r\n请告诉我们举报原因，帮助我们让'微商开会助手'变得更好。").titleTextSize_SP(13.0F).titleHeight(80.0F).show();
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            String stringItem = null;

                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The reason is looked up by position in stringItems1, so the
                                // order of that array is the order shown in the sheet.
                                stringItem = stringItems1[position];
                                new NetworkService(context).reportUser(userId, stringItem, new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        ToastUtils.show("举报成功");
                                    }

                                    @Override
                                    public void failed(NetworkResult result) {
                                        Toast.makeText(context, "举报失败" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable throwable, int responseCode) {
                                        Toast.makeText(context, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // The reason sheet is dismissed right after the request is
                                // started, without waiting for its result callback.
                                dialog.dismiss();
                            }
                        });
                        break;
                    case "拉黑":
                        AppUtils.onEventNoop(context, context.getString(com.bratato.wechatmeetingassistant.R.string.Message_black_btn_click));
                        // Blocking needs an extra confirmation; the request is sent only from the
                        // confirm button's handler.
                        new DialogHelper(context).showConfirmDialog("拉黑后将不会收到对方的邀请，可在\"设置->黑名单\"中解除。是否确认？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new NetworkService(context).addToBlackList(userId, new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        ToastUtils.show("拉黑成功");
                                        // Posts the blocked contact's id on EventBus so other
                                        // subscribers can react to the block.
                                        EventBus.getDefault().post(new ContactIdHolder(userId));
                                        // Only closes the screen when the sheet was opened from
                                        // this activity; the two-second delay leaves the success
                                        // toast on screen before finish().
                                        if (context instanceof P2PMessageActivity) {
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    ((P2PMessageActivity) context).finish();
                                                }
                                            }, 2000);
                                        }
                                    }

                                    @Override
                                    public void failed(NetworkResult result) {
                                        Toast.makeText(context, "拉黑失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable throwable, int responseCode) {
                                        Toast.makeText(context, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });

                        break;
                }
                // Runs after every branch, so the top-level sheet always closes once an item is
                // chosen, while any follow-up dialog stays open.
                outsideDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onCreate: EventBus, then the user-info, friend-data and notification
        // observers, then the online-state listener.
        EventBus.getDefault().unregister(this);
        registerObservers(false);
        registerOnlineStateChangeListener(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResume = false;
    }

    /**
     * Every friend-list or blacklist change refreshes the activity title from cached user info,
     * whatever accounts the change lists; this path uses setTitle, not the custom tvTitlt view.
     */
    FriendDataCache.FriendDataChangedObserver friendDataChangedObserver = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
                setTitle(NIMClient.getService(UserService.class).getUserInfo(sessionId).getName());
            }
        }
    };

    /**
     * Ignores updates that do not include the current contact, so other contacts' state changes
     * leave the subtitle alone.
     */
    OnlineStateChangeListener onlineStateChangeListener = new OnlineStateChangeListener() {
        @Override
        public void onlineStateChange(Set<String> accounts) {
            // 更新 toolbar
            if (accounts.contains(sessionId)) {
                displayOnlineState();
            }
        }
    };

    /**
     * Repeats the title logic from onCreate, including the 8-character cut, and is called when the
     * user-info observer reports a change for this contact.
     */
    private void requestBuddyInfo() {
        if (NIMClient.getService(UserService.class).getUserInfo(sessionId) != null) {
            String name = NIMClient.getService(UserService.class).getUserInfo(sessionId).getName();
            if (name.length()>8) {
                String substring = name.substring(0, 8);
                tvTitlt.setText(String.format("%s...",substring));
            } else {
                tvTitlt.setText(name);
            }

        }
    }

    /**
     * One flag drives both directions: true registers the user-info, friend-data and
     * custom-notification observers, false removes the same three instances.
     */
    private void registerObservers(boolean register) {

        if (register) {
            registerUserInfoObserver();
        } else {
            unregisterUserInfoObserver();
        }

        FriendDataCache.getInstance().registerFriendDataChangedObserver(friendDataChangedObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);

    }

    /**
     * Returns early in both directions when online state is disabled, so add and remove stay
     * paired.
     */
    private void registerOnlineStateChangeListener(boolean register) {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }

        if (register) {
            NimUIKit.addOnlineStateChangeListeners(onlineStateChangeListener);
        } else {
            NimUIKit.removeOnlineStateChangeListeners(onlineStateChangeListener);
        }
    }

    /**
     * Subtitle text comes from the kit's online-state content provider for this session id; when
     * online state is disabled the subtitle is left untouched.
     */
    private void displayOnlineState() {
        if (!NimUIKit.enableOnlineState()) {
            return;
        }
        String detailContent = NimUIKit.getOnlineStateContentProvider().getDetailDisplay(sessionId);
        setSubTitle(detailContent);
    }

    private void registerUserInfoObserver() {
        if (uinfoObserver == null) {
            uinfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    // Only reacts when the changed accounts include this chat's contact.
                    if (accounts.contains(sessionId)) {
                        requestBuddyInfo();
                    }
                }
            };
        }

        UserInfoHelper.registerObserver(uinfoObserver);
    }

    private void unregisterUserInfoObserver() {
        if (uinfoObserver != null) {
            UserInfoHelper.unregisterObserver(uinfoObserver);
        }
    }

    /**
     * Custom notifications arrive for every session, so this filter keeps only P2P notifications
     * whose session id matches the current contact.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }

            showCommandMessage(message);
        }
    };

    /**
     * Expects JSON content with an integer "id"; id 1 shows a typing toast and any other value
     * echoes the raw content. If the content cannot be parsed or read, the exception is swallowed
     * and nothing is shown.
     */
    protected void showCommandMessage(CustomNotification message) {
        // Skipped after onStop, so notifications received while the screen is not visible are
        // dropped, not queued.
        if (!isResume) {
            return;
        }

        String content = message.getContent();
        try {
            JSONObject json = JSON.parseObject(content);
            int id = json.getIntValue("id");
            if (id == 1) {
                Toast.makeText(this, "对方正在输入...", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected MessageFragment fragment() {
        // Reuses the launching intent's extras as the fragment's arguments and adds the session
        // type, so the fragment sees the account, customization, anchor and "type" keys together.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    /**
     * Uses a default ToolBarOptions, so whether a navigation icon appears depends on that class's
     * defaults.
     */
    @Override
    protected void initToolBar() {
        ToolBarOptions options = new ToolBarOptions();
        Toolbar toolbar = (Toolbar) findViewById(com.netease.nim.uikit.R.id.toolbar);
        // Clears the toolbar's own title so only the custom tvTitlt view shows the contact name.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (options.isNeedNavigate) {
            // 设置导航按钮图标，设置了才有效果。
            toolbar.setNavigationIcon(options.navigateId);
            toolbar.setContentInsetStartWithNavigation(0);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation first calls the base class handler, then records the back-button
                    // click event.
                    onNavigateUpClicked();
                    AppUtils.onEventNoop(P2PMessageActivity.this, getString(com.bratato.wechatmeetingassistant.R.string.Message_back_btn_click));
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The base handler runs first, so the fragment's onKeyDown is invoked after the activity
        // has already begun finishing.
        super.onBackPressed();
        if (fragment != null) fragment.onKeyDown();
    }


    /**
     * Runs on the main thread for any MainTabChangeEvent posted while registered, and closes this
     * chat screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keepTimeEvent(MainTabChangeEvent e) {
        finish();
    }
}
