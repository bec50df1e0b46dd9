/*
 * Serves as the abstract base for the app's screens, running a fixed creation sequence (event ids,
 * subclass data, layout, view binding, status bar, subclass views) and hooking lifecycle callbacks
 * for analytics, portrait lock, network checks and a local-broadcast receiver for kick-out,
 * suspension and update notices. On each resume, outside a list of excluded screens, it reads the
 * clipboard for shared meeting text, decodes an embedded key, asks PartyApi whether the room is
 * live, and shows either a join dialog or a meeting-finished dialog. The keyIsShow and isShowing
 * flags limit those dialogs to one per visible period, and clearPassword empties the clipboard so
 * the same text is not offered again. It also wraps permission requests behind a listener, passes
 * its own event id to started screens, and provides toolbar, keyboard and share-popup helpers.
 */
package com.bratato.wechatmeetingassistant.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.MainPresenter;
import com.bratato.wechatmeetingassistant.api.RegisterPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.EasyPermissions;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.activity.AdActivity;
import com.bratato.wechatmeetingassistant.ui.activity.DetailsActivity;
import com.bratato.wechatmeetingassistant.ui.activity.InformationActivity;
import com.bratato.wechatmeetingassistant.ui.activity.LaunchActivity;
import com.bratato.wechatmeetingassistant.ui.activity.MainActivity;
import com.bratato.wechatmeetingassistant.ui.activity.RegisterActivity;
import com.bratato.wechatmeetingassistant.ui.activity.RegisterBindPhoneActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedQQActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWXActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWeiBoActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SplashActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.ImUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.regex.Pattern;

import party.activity.PartyAudienceActivity;
import party.api.PartyApi;

/**
 * Subclasses supply the layout id, initData and initView. The permission callbacks it implements
 * come back through onRequestPermissionsResult.
 */
public abstract class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Set in onCreate from getSupportFragmentManager, so it is null until then.
     */
    protected FragmentManager fragmentManager;
    /**
     * Holds this activity; the instanceof checks on it decide which screens skip the network,
     * clipboard and broadcast handling.
     */
    protected Activity mContext;
    /**
     * Replaced in onCreate by the concrete class name, so log lines name the subclass.
     */
    protected String TAG = "BaseActivity";
    /**
     * Created in onCreate and used for both the seize-login call and the logout call.
     */
    private RegisterPresenter presenter;
    /**
     * activity实现单点登录监听
     */
    private ConnectionActionReceiver receiver;
    /**
     * 账号被抢登录的处理
     */
    private AlertDialog seizeDialog;
    /**
     * 当前是否处于可见状态
     */
    public boolean isShowing;
    /**
     * Filled from the current User only after a successful seize login, then passed to
     * NimLoginUtils.login.
     */
    private String wyUser, wyPwd;

    // 权限申请
    protected static final int RC_PERM = 123;
    /**
     * Holds only the most recent listener; each checkPermission call overwrites it, and
     * onPermissionsAllGranted notifies whichever listener is current.
     */
    private PermissionListener mListener;

    /*************           EventBus相关          *****************/
    /**
     * eventBus标志id
     */
    protected long mEventBusId;
    /**
     * 上个activity eventbus标志id
     */
    protected long mPreEventBusId;
    /**
     * Intent extra key shared by startActivity (writer) and doSomething (reader), so both must use
     * this same string.
     */
    private final String LAST_EVENTBUS_ID="last_eventbus_id";

    /*************           EventBus相关          *****************/


    /*************           剪贴板口令相关          *****************/
    private ClipboardManager clipboard;
    /**
     * Holds the clip read by testPassword, or the empty clip written by clearPassword.
     */
    private ClipData mClipData;
    /*************           剪贴板口令相关          *****************/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no saved
        // fragment state; initData below still receives the real bundle.
        super.onCreate(null);
        TAG = getClass().getName();
        presenter = new RegisterPresenter(this);
        partyImpl = new PartyApi(this);
        // Registers this screen in the App-wide list; onDestroy removes it again.
        App.getInstance().addActivity((AppCompatActivity) this);
        fragmentManager = getSupportFragmentManager();
        mContext = this;
        // Runs before initData so subclasses already see mEventBusId and mPreEventBusId there.
        doSomething();
        initData(savedInstanceState);
        // initData runs before the layout exists, so it must not touch views. ButterKnife binding
        // has to follow setContentView, and both come before initView so bound views are ready.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        // Created here but registered in onStart and unregistered in onStop, so broadcasts are
        // only handled while the screen is started.
        receiver = new ConnectionActionReceiver();
        DateUtils.setStatusBarTranslucent(this, true);
        DateUtils.setStatusBarLightMode(this, true);
        initView();
    }

    /**
     * The current creation time in milliseconds becomes this screen's id. The previous screen's id
     * comes from the intent, defaulting to 0 when the screen was not started through this class's
     * startActivity.
     */
    private void doSomething() {
        //设置当前activity的EventBus标志id
        mEventBusId = System.currentTimeMillis();
        //当前activity是从上一个activity跳转过来的，获取上一个activity的EventBus标志id
        mPreEventBusId = getIntent().getLongExtra(LAST_EVENTBUS_ID,0);
    }

    /**
     * 校验权限
     */
    public void checkPermission(PermissionListener listener, String resString, String... mPerms) {
        // Stored before any branch so a grant that arrives later through onPermissionsAllGranted
        // reaches this listener.
        mListener = listener;
        // When this returns true the listener is told at once; otherwise the other overload is
        // called with the rationale text, RC_PERM and the same permissions, and the result arrives
        // later through the callbacks.
        if (EasyPermissions.a(this, mPerms)) {
            if (mListener != null) {
                mListener.onGranted();
            }
        } else {
            EasyPermissions.a(this, resString,
                    RC_PERM, mPerms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.a(requestCode, permissions, grantResults, this);
        // Results go to both EasyPermissions and MPermission, so requests made through either
        // helper get their answer.
        uikit.permission.MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is handled only by the super call.
        if (requestCode == 16061) {//从设置界面回来
            backFromSetting();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null) {
            mListener.onGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Passes the rationale message, the two button labels, a null argument and the denied
        // permissions to the helper overload.
        EasyPermissions.a(
                this,
                "当前应用缺少必要权限。\n" +
                        "请点击\"设置\"-\"权限\"-打开所需权限。",
                "设置", "取消", null, perms);

    }

    public interface PermissionListener {
        void onGranted();
    }

    /**
     * Empty by default; subclasses override it to react when request code 16061 comes back.
     */
    protected void backFromSetting() {
        //最好重写该方法，从设置界面返回的时候再判断权限是否都正常，是否需要关闭界面
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Three local action strings; ConnectionActionReceiver switches on exactly these, so
        // adding an action needs a matching case there.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ui.fragment.TopicsFragment.killAccount");
        filter.addAction("ui.fragment.TopicsFragment.SuspendAccount");
        filter.addAction("ui.baseActivity.apk.update");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        isShowing = true;
        // Forces portrait on every resume, even if a subclass changed the orientation earlier.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Only portrait supported :
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // 检查网络是否连接
        if (!(mContext instanceof SplashActivity) && !(mContext instanceof MainActivity)) {
            // Runs on every resume of other screens, so while offline each resume shows a fresh
            // dialog.
            hintNetworkState();
        }

        // One-shot flag: it is reset to false right after the dialog is shown, so the notice
        // appears once per time another part of the app sets it.
        boolean alertP = (boolean) SharedPrefUtils.get("alertP", false);
        if (alertP) {
            DialogHelper dialog = new DialogHelper(this);
            dialog.showSingleConfirm("由于您未开启悬浮窗权限，微信开会助手将无法收到约聊提醒。请在手机管理中打开该权限", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            SharedPrefUtils.put("alertP", false);
        }
        // A pending clear request takes priority: the clipboard is emptied and no check runs this
        // time. The flag is reset so only one resume is affected.
        if (App.clearClipboardOnResume) {
            clearPassword();
            App.clearClipboardOnResume = false;
        } else if((mContext instanceof SplashActivity) || (mContext instanceof InformationActivity)
               || (mContext instanceof RegisterActivity) || (mContext instanceof LaunchActivity)
               || (mContext instanceof RegisterBindPhoneActivity) || (mContext instanceof AdActivity)){
        }else {
            // Reached only when no clear is pending and the screen is not one of the six excluded
            // types, which skip the clipboard check entirely.
            testPassword();
        }
    }

    /**
     * 剪贴板的口令判断
     */
    private void testPassword() {
        // Stored in the field so clearPassword can reuse the same manager.
        clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String decodeHead = "http://meetinghost.example/?";
        // 判断 剪贴板中是否含有数据
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            mClipData = clipboard.getPrimaryClip();
            // Only the first item of the clip is examined.
            ClipData.Item item = mClipData.getItemAt(0);
            // The text must begin with the fixed share prefix; other clipboard text is ignored
            // without changes.
            if (item.getText() != null && item.getText().toString().startsWith("复制整段信息，打开【微商开会助手】即可直接进入会议房间，")) {
                // The key is the second-to-last #-separated segment. For example "prefix#abc#tail"
                // splits into three parts and yields "abc"; text with fewer than three parts is
                // skipped.
                String[] splitText = item.getText().toString().split(Pattern.quote("#"));
                if (splitText.length > 2) {
                   String key = splitText[splitText.length - 2];
                    // A decode failure returns "", which then fails the prefix check below.
                    String decodeKey = getUidFromBase64(key);
                    if (decodeKey.startsWith(decodeHead)) {
                        // The part after the header is split on &. In a decoded value of header
                        // plus "r1&x&y&u9&Ann", roomid is "r1", anchorId is "u9" and nick is
                        // "Ann"; fields 1 and 2 are not read.
                        String[] twoSplit = decodeKey.substring(decodeHead.length(), decodeKey.length()).split("&");
                        try {
                            String roomid = twoSplit[0];
                            String anchorId = twoSplit[3];
                            String nick = twoSplit[4];
                            // Links made by the current user for their own room are ignored. Fewer
                            // than five & fields throws IndexOutOfBoundsException, which is caught
                            // below so the check ends quietly.
                            if (!anchorId.equals(App.getCommonData().getUser().getUserId())) {
                                //判断key是否正确
                                judgeParty(anchorId, roomid, key, nick);
                                // Records an analytics event each time a key from another user is
                                // checked.
                                AppUtils.onEvent(this,"密钥次数");
                            }
                        } catch (IndexOutOfBoundsException e1) {
                            e1.printStackTrace();
                        }

                    }
                }
            }
        }
    }


    /**
     * @param base64Id 某个id Base64 格式
     *                 获取被解码后的uid
     */
    public static String getUidFromBase64(String base64Id) {
        // Stays "" for empty or null input and when decoding fails, so callers get a non-null
        // string.
        String result = "";
        if (!TextUtils.isEmpty(base64Id)) {
            try {
                // URL_SAFE expects the - and _ alphabet; invalid input throws
                // IllegalArgumentException, which is caught below.
                byte[] data = Base64.decode(base64Id, Base64.URL_SAFE);
                result = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Both buttons empty the clipboard first, so the same shared text is not offered again on the
     * next resume.
     */
    void showDialog(final String roomId, final String secret, String nick) {
        final Dialog dialog = new Dialog(this, R.style.DialogAlert);
        dialog.setCanceledOnTouchOutside(false);
        // Inflated with a null parent because the dialog sets it as its whole content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_password_layout, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(nick + "正在开会");
        dialog.setContentView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPassword();
                dialog.dismiss();
            }
        });
        //点击进入直播间
        tvEnter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPassword();
                // Opens the audience screen with the room id and the original encoded key as the
                // secret.
                PartyAudienceActivity.launch(mContext, roomId, secret);
                dialog.dismiss();
            }
        });
        dialog.show();
        // Blocks further join or finished dialogs from judgeParty responses until onPause sets the
        // flag back to true.
        keyIsShow = false;


    }

    /**
     * Overwrites the primary clip with empty plain text, which no longer matches the share prefix
     * in testPassword.
     */
    private void clearPassword() {
        // 剪贴板可能尚未在testPassword中初始化
        if (clipboard == null) {
            clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        }
        mClipData = ClipData.newPlainText("text", "");
        clipboard.setPrimaryClip(mClipData);
    }

    /**
     * Created in onCreate with this activity.
     */
    private PartyApi partyImpl;
    /**
     * Starts true and is reset to true in every onPause; each shown join or finished dialog sets
     * it to false.
     */
    private boolean keyIsShow = true;

    /**
     * user_id is the anchor id taken from the decoded key, and key is the still-encoded segment
     * sent to getPullUrlByKey.
     */
    public void judgeParty(final String user_id, final String room_id, final String key, final String nick) {
        // A successful lookup offers to join the room and a failed one shows the meeting-finished
        // dialog, each only while the screen shows. A transport error is only logged, so the user
        // sees nothing.
        partyImpl.getPullUrlByKey(key, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                LogUtils2.debug(TAG, "----------成功进入直播间");
                // Skipped when a dialog was already shown in this visible period, or when the
                // screen was paused before the response arrived.
                if (keyIsShow && isShowing) {
                    showDialog(room_id, key, nick);
                }
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils2.error(TAG, "-----获取拉流地址失败" + networkResult.getErrMsg() + "--" + networkResult.getCode());
                if (keyIsShow && isShowing) {
                    // Receives room_id as its first argument, nick as the second and user_id as
                    // the third; the third is what the home-page button opens.
                    showFinishDialog(room_id, nick, user_id);
                }

            }

            @Override
            public void error(Throwable t, int code1) {
                LogUtils2.error(TAG, "-----获取拉流地址失败" + code1);
            }
        });
    }

    /**
     * 会议已经结束的dialog展示
     */
    void showFinishDialog(final String anchorId, String nick, final String userId) {
        final Dialog dialog = new Dialog(this, R.style.DialogAlert);
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_party_finish_layout, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // Replaces the labels from the layout so both buttons fit this case.
        tvContent.setText("很抱歉，" + nick + "组织的会议已经结束");
        tvCancel.setText("知道了");
        tvEnter.setText("查看主页");
        dialog.setContentView(view);
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPassword();
                dialog.dismiss();
            }
        });
        //查看主播的主页
        tvEnter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clearPassword();
                // Opens the details screen for userId, the third argument.
                DetailsActivity.launch(mContext, userId);
                dialog.dismiss();
            }
        });
        dialog.show();
        keyIsShow = false;


    }

    /**
     * Handles the three actions registered in onStart. Splash and Launch screens ignore all of
     * them.
     */
    private class ConnectionActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // 被踢出的操作
                case "ui.fragment.TopicsFragment.killAccount":
                    if ((mContext instanceof SplashActivity) || (mContext instanceof LaunchActivity)) {
                    } else {
                        // Clears the handled flag and stores the message in hint before showing
                        // the dialog.
                        App.kickOutHandled = false;
                        hint = intent.getStringExtra("hint");
                        MainPresenter.showKickOutDialog();
                    }
                    break;
                //状态异常
                case "ui.fragment.TopicsFragment.SuspendAccount":
                    if ((mContext instanceof SplashActivity) || (mContext instanceof LaunchActivity)) {
                    } else {
                        // Defaults to -1 when the broadcast carries no ret extra; the dialog's
                        // button logs the user out.
                        int ret = intent.getIntExtra("ret", -1);
                        DialogHelper.showErrorCode(mContext, ret, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logoutCurrentUser();
                                dialog.dismiss();
                            }
                        });
                    }
                    break;
                //检查更新
                case "ui.baseActivity.apk.update":
                    LogUtils2.debug(TAG, "-----AppUtils.getChannel(App.getContext()))=" + DateUtils.getChannel(App.getAppContext()));
                    if ((mContext instanceof SplashActivity) || (mContext instanceof LaunchActivity)) {

                    } else {
                        hint = intent.getStringExtra("hint");
                        // A missing or empty hint falls back to the default update message.
                        if (TextUtils.isEmpty(hint)) {
                            hint = "发现新版本，立即更新!";
                        }
                        // One specific channel value uses ImUtils.checkUpdate; all others get the
                        // force-update dialog.
                        if("_360".equals(DateUtils.getChannel(App.getAppContext()))){
                            ImUtils.checkUpdate(mContext,true);
                        }else {
                            DialogHelper.showForceUpdate(hint, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Reads update_url first, with the value stored under
                                        // UPDATE_URL as its default and "" as the last fallback.
                                        // An empty or unusable URI makes startActivity throw,
                                        // which is caught to show the toast instead.
                                        String uri = (String) SharedPrefUtils.get("update_url", SharedPrefUtils.get("UPDATE_URL", ""));
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(uri));
                                        startActivity(i);
                                        dialog.dismiss();
                                    } catch (Exception e) {
                                        Toast.makeText(context, "无法为您提供更新", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }

                                }
                            });
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Shared between the receiver, which writes it, and kickOutAccount, which uses it as the
     * dialog message.
     */
    private String hint;

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onStart; broadcasts sent while the screen is stopped are
        // not received.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so the App list does not keep finished screens.
        App.getInstance().removeActivity(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 弹出toast
     *
     * @param toastContent toast内容
     */
    public void showToast(String toastContent) {
        ToastUtils.show(toastContent);
    }

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    public abstract int getContentViewId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState bundle
     */
    public abstract void initData(@Nullable Bundle savedInstanceState);

    /**
     * 初始化视图
     */
    public abstract void initView();

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Together with keyIsShow reset to true, this lets the next visible period show one new
        // clipboard dialog, while responses that arrive during a pause show nothing.
        isShowing = false;
        keyIsShow = true;
    }


    /**
     * 账号被抢登时弹出抢登提示
     *
     * @param context context
     */
    private void kickOutAccount(Context context) {
        //这里判断当前用户是否已被退出，不再执行抢登操作
        if (App.loginState != 1) {
            LogUtils.debug(TAG, "Strong login--context--" + context.getClass().getName());
            //不论处于什么页面，都执行抢登操作。抢登成功后判断当前页面不是MainActivity，跳转到MainActivity
            LogUtils.debug(TAG, "Strong login--mContext-" + mContext.getClass().getName());
            // Built once and reused, so the message is read from hint only when the dialog is
            // first created. Later calls just show it again if it is hidden.
            if (seizeDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("温馨提示");
                builder.setMessage(hint);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel clears local login data and logs out on the server.
                        logoutCurrentUser();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the flags mark the seize as done, the stored wy credentials
                        // are passed to NimLoginUtils.login, and MainActivity is opened unless it
                        // is the current screen. On failure the app goes to LaunchActivity and
                        // finishes this screen. A transport error only marks the kick-out handled
                        // and leaves the user here.
                        presenter.loadAgreement(new ResultCallback() {
                            @Override
                            public void failed(Object o) {
                                handleFailure((NetworkResult) o);
                            }

                            @Override
                            public void success(Object o) {
                                handleSuccess((NetworkResult) o);
                            }

                            public void handleSuccess(NetworkResult networkResult) {
                                LogUtils.debug(TAG, "抢行登录成功");
                                showToast("抢登成功~");
                                User user = App.getCommonData().getUser();
                                wyUser = user.getWyUser();
                                wyPwd = user.getWyPwd();
                                App.kickOutHandled = true;
                                App.loginState = 1;
                                App.seizeLoginSuccess = true;
                                // Logs in with the wy credentials just copied from the current
                                // User.
                                NimLoginUtils.login(wyUser, wyPwd);
                                //抢行后跳转到MainActivity
                                if (!"MainActivity".equals(mContext.getClass().getSimpleName())) {
                                    //如果当前页面不是MainActivity，跳转到MainActivity
                                    LogUtils.debug(TAG, "SplashActivity---start MainActivity");
                                    Intent mainIntent = new Intent(mContext, MainActivity.class);
                                    startActivity(mainIntent);
                                }
                            }

                            public void handleFailure(NetworkResult networkResult) {
                                LogUtils.debug(TAG, "抢行登录失败:" + networkResult.getMsg());
                                App.kickOutHandled = true;
                                // Failure sends the user to LaunchActivity and closes this screen;
                                // the kick-out is still marked handled.
                                Intent intent = new Intent(mContext, LaunchActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void error(Throwable t, int code1) {
                                LogUtils.debug(TAG, t.getMessage());
                                showToast("网络错误,请检查网络是否连接");
                                App.kickOutHandled = true;
                            }
                        });
                        dialog.dismiss();
                    }
                });
                // Not cancelable, so only one of the two buttons closes it.
                builder.setCancelable(false);
                seizeDialog = builder.create();
            }
            // Avoids a second show() call when a broadcast arrives while the dialog is already up.
            if (!seizeDialog.isShowing()) {
                seizeDialog.show();
            }

        }
    }

    private void logoutCurrentUser() {
        //登出操作
        DateUtils.clearLoginData(mContext);
        // All outcomes are only logged, except a transport error, which also shows a toast.
        presenter.loadRegisterInfo(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                LogUtils.debug(TAG, "登出成功");
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug(TAG, "logout:" + networkResult.getMsg());
            }

            @Override
            public void error(Throwable t, int code1) {
                LogUtils.debug(TAG, t.getMessage());
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * 检查网络状况
     */
    public void hintNetworkState() {
        if (!NetworkUtils.isConnected(mContext)) {
            // A new dialog is built on each offline call, and nothing is shown when the network is
            // connected.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("温馨提示");
            builder.setMessage(R.string.network_error_set);
            // Not cancelable, so the user must pick a button; the confirm button opens settings
            // and leaves this dialog in place.
            builder.setCancelable(false);
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 结束除MainActivity以外的所有Activity
                    if (!(mContext instanceof MainActivity)) {
                        // Passes the simple class name of MainActivity; on MainActivity itself the
                        // button only dismisses.
                        App.getInstance().finishActivitiesExceptClass(MainActivity.class.getSimpleName());
                    }
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NetworkUtils.openSetting(mContext, mContext);
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    private InputMethodManager inputMethodManager;

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Fetched lazily on the first call and reused afterwards.
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Does nothing when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN, or when
        // no view has focus to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            View v = getCurrentFocus();
            if (v != null) {
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent passed through this one-argument overload carries this screen's id, which
        // the started screen reads in doSomething as its previous id. Other start methods are not
        // covered.
        intent.putExtra(LAST_EVENTBUS_ID,mEventBusId);
        super.startActivity(intent);
    }

    /**
     * 传入toolbar，给toolbar配值
     *
     * @param toolbar Toolbar
     * @param title   标题
     */
    protected void setToolBar(Toolbar toolbar, String title) {
        // The toolbar layout must contain a view with id base_toolbar_title, or this cast result
        // is null and setText throws.
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.base_toolbar_title);
        tvTitle.setText(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // 不显示title
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            //显示返回图标
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            //打开返回功能
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        //设置返回键
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void showSharedPopupWindow(String shareUrl, String title, String content) {

        // Full width with content height, focusable and closable by an outside touch; the
        // transparent background drawable is set for the outside touch to work on older platform
        // versions.
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(mContext, R.layout.popup_party_live_share_layout, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(R.color.transparent)));
        //添加弹出、弹入的动画
        popupWindow.setAnimationStyle(R.style.pop_anim);
        LinearLayout ll_share = (LinearLayout) view.findViewById(R.id.ll_share);
        TextView tv_shared_cancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        TextView tv_share_friend = (TextView) view.findViewById(R.id.tv_share_friend);
        TextView tv_share_wechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tv_share_wc_friend = (TextView) view.findViewById(R.id.tv_share_wc_friend);
        TextView tv_share_qq = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tv_share_space = (TextView) view.findViewById(R.id.tv_share_space);
        TextView tv_share_sina = (TextView) view.findViewById(R.id.tv_share_sina);

        TextView space_view_1 = (TextView) view.findViewById(R.id.space_view_1);
        // The first share option and its spacer are hidden, so the remaining buttons close up.
        tv_share_friend.setVisibility(View.GONE);
        space_view_1.setVisibility(View.GONE);

        //取消
        tv_shared_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });

        //微信好友
        tv_share_wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This and the next button call the same share activity, differing only in the
                // fifth boolean.
                SharedWXActivity.launch(BaseActivity.this, true, title, shareUrl, true, content);
                popupWindow.dismiss();
            }
        });
        //微信朋友圈
        tv_share_wc_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedWXActivity.launch(BaseActivity.this, true, title, shareUrl, false, content);
                popupWindow.dismiss();
            }
        });
        //QQ好友
        tv_share_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The next two buttons also share one activity and likewise flip only the fifth
                // argument.
                SharedQQActivity.launch(BaseActivity.this, true, title, shareUrl, false, content);
                popupWindow.dismiss();
            }
        });
        //QQ空间
        tv_share_space.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedQQActivity.launch(BaseActivity.this, true, title, shareUrl, true, content);
                popupWindow.dismiss();
            }
        });
        //新浪微博
        tv_share_sina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Also passes the share logo resource for this target.
                SharedWeiBoActivity.launch(BaseActivity.this, true, title, shareUrl, content, R.mipmap.logo_share);
                popupWindow.dismiss();
            }
        });
        // Anchored to the bottom of the window that holds the inflated view, with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }
}
