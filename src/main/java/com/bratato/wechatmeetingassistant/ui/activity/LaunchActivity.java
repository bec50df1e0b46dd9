/*
 * Runs the launch and login screen: a looping carousel of four fixed images with matching
 * indicator dots, a service-agreement checkbox, and buttons for WeChat, QQ, Weibo or phone login.
 * A click is handled only after the four runtime permissions have produced a device id and the
 * agreement box is checked. Each third-party path hands control to its SDK. The returned token
 * goes to RegisterPresenter with the device id, and the server code then picks a route: "1" signs
 * in and opens MainActivity, "-696" opens InformationActivity with a user type. The WeChat result
 * arrives as an EventBus event, while QQ and Weibo results come through onActivityResult. The two
 * flags waitingAuthResult and qqLoginInProgress let onResume hide a progress bubble that was left
 * behind when the user came back without an answer.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.RegisterPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.RefreshEvent;
import com.bratato.wechatmeetingassistant.event.WXLogin;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.LaunchData;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.LaunchViewPager;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mContext, showToast and the initData/getContentViewId/initView hooks are not declared here and
 * come from the BaseActivity chain; mContext is used as an Activity (isFinishing), not just a
 * Context.
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Sends the three kinds of server login; it is created in initData and released and set to
     * null in onDestroy.
     */
    private RegisterPresenter accountApi;
    @BindView(R.id.ll_point)
     LinearLayout ll_point;

    @BindView(R.id.launch_viewpager)
     LaunchViewPager launchViewPager;
    private List<LaunchData> launchDataList = new ArrayList<>();
    /**
     * Always kept in 0..size-1 because onPageSelected reduces the pager position modulo the image
     * count; addDots enables the dot at this index first.
     */
    private int currentDotIndex = 0; //导航白点的索引
    @BindView(R.id.rb_weixin_login)
    ImageView rb_weixin_login;

    @BindView(R.id.rb_qq_login)
    ImageView rb_qq_login;

    @BindView(R.id.rb_phone_login)
    ImageView rb_phone_login;

    @BindView(R.id.rb_weibo_login)
    ImageView rb_weibo_login;

    @BindView(R.id.rg_login_mode)
    LinearLayout rg;

    @BindView(R.id.tv_register_apply)
    TextView applyTv;

    //微信
    private IWXAPI wxApi;

    //QQ
    private Tencent qqTencent;
    /**
     * The same instance goes to qqTencent.login and to handleLoginData in onActivityResult, so
     * both routes report into one QqAuthListener.
     */
    private IUiListener qqAuthListener;

    //微博
    private AuthInfo weiboAuthInfo;
    /**
     * Bound to weiboAuthInfo; onActivityResult forwards every OK result whose request code is not
     * the QQ one to this handler.
     */
    private SsoHandler weiboSsoHandler;
    private IUiListener unusedAuthListener;
    private String unusedString;

    @BindView(R.id.isSelected)
    CheckBox isSelected;

    private InputStream inputStream;
    private UserInfo qqUserInfo;
    //QQ头像
    private String qqAvatarUrl;

    /**
     * Filled only by the WeChat success path by parsing the server code string, and read later by
     * the delayed runnable that picks the route.
     */
    private int loginResultCode;

    /**
     * True from the moment QQ hands back a token until the delayed runnable runs or the server
     * call fails or errors; while it is set, onResume leaves the progress bubble showing.
     */
    private boolean qqLoginInProgress;
    /**
     * Set just before control goes to WeChat or QQ. Example: the user opens QQ and returns with no
     * callback, so onResume sees true/false and hides the bubble; if a QQ token had arrived,
     * qqLoginInProgress would be true and the bubble would stay.
     */
    private boolean waitingAuthResult;

    @Override
    public void initData(Bundle savedInstanceState) {
        //隐藏状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature only works before the content view is set, so this hook has to run
        // before the layout from getContentViewId is applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The API is registered with the same app id it was created with; registration must happen
        // before loginWeixin calls sendReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        //EventBus Activity传值
        EventBus.getDefault().register(this);
        //MVP
        accountApi = new RegisterPresenter(this);

        //qq
        qqTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        // The Tencent instance is built from the application context, while the listener is an
        // inner class that reads and writes this activity's fields.
        qqAuthListener = new QqAuthListener();
        //weibo
        weiboAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The scope string lists the Weibo permissions the authorize call in onClick asks the user
        // to grant.
        weiboSsoHandler = new SsoHandler(this, weiboAuthInfo);

    }

    @Override
    public int getContentViewId() {

        return R.layout.activity_launch;
    }

    @Override
    public void initView() {

        // The string must have at least 7 characters, or the second setSpan below throws an index
        // error.
        String agreement = AppUtils.getString(R.string.Login_representative_agreement);

        LogUtils.log("LaunchActivity", "length" + agreement.length());
        SpannableString text = new SpannableString(agreement);

        // End indices are exclusive. For a 20-character string, characters 0–5 get style0,
        // character 6 stays unstyled, and characters 7–19 get style1.
        text.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new TextAppearanceSpan(this, R.style.style1), 7, agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        applyTv.setText(text, TextView.BufferType.SPANNABLE);

        //初始化要显示的图片data
        initLaunchData();
        //添加导航
        addDots();
        //启动页
        launchViewPager.setData(this,launchDataList);
        // The adapter and offscreen limit are set up after setData so that they see the four
        // images.
        launchViewPager.setupAdapter();
        launchViewPager.setOffscreenPageLimit(1);
        //设置初始的selectedPosition
        launchViewPager.setCurrentItem(launchDataList.size() * 10000);
        //设置滑动到某页时的导航点
        setupPageListener();

        // Requested at startup so that deviceId is usually filled before any login button is
        // tapped; onClick asks again if it is still empty.
        requestPermissions();

    }

    /**
     * 添加导航
     */
    private void addDots() {
        // Builds one dot per image, so the dot order follows the order in launchDataList.
        for (int i = 0; i < launchDataList.size(); i++) {
            ImageView ivDot = new ImageView(this);
            ivDot.setImageResource(R.drawable.launch_dot_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getResources().getDimensionPixelOffset(
                            R.dimen.space_8), getResources()
                    .getDimensionPixelOffset(R.dimen.space_8));
            // This margin is in raw pixels, unlike the 8dp size, so the spacing varies with screen
            // density.
            params.leftMargin = 20;
            // Each dot starts disabled; the selector drawable draws the enabled state as the
            // current page.
            ivDot.setEnabled(false);
            ll_point.addView(ivDot, params);
        }
        // Without images there are no children, and getChildAt would return null.
        if(launchDataList.size()!=0) {
            ll_point.getChildAt(currentDotIndex).setEnabled(true);
        }
    }

    /**
     * 设置滑动到某页时的导航点
     */
    private void setupPageListener() {

        launchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The pager position runs far past the image count, so it is reduced
                        // modulo the count. Example: position 40005 % 4 = 1, the second dot.
                        ImageView currentDot = (ImageView) ll_point
                                .getChildAt(position % launchDataList.size());
                        if (currentDot != null) {
                            currentDot.setEnabled(true);
                            // The previous dot is switched off and the new index is stored, so
                            // exactly one dot is meant to be enabled.
                            ll_point.getChildAt(currentDotIndex)
                                    .setEnabled(false);
                            currentDotIndex = position % launchDataList.size();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
    }

    /**
     * 初始化启动页
     * 不用数据库，写死在界面上
     */
    private void initLaunchData() {
        // Four fixed drawables with empty text; adding or removing one changes both the dot count
        // and the starting index math in initView.
        launchDataList.add(new LaunchData(R.drawable.launch_1,""));
        launchDataList.add(new LaunchData(R.drawable.launch_2,""));
        launchDataList.add(new LaunchData(R.drawable.launch_3,""));
        launchDataList.add(new LaunchData(R.drawable.launch_4,""));

    }

    @OnClick({R.id.rb_phone_login,R.id.rb_weixin_login, R.id.rb_qq_login,R.id.rb_weibo_login})
    public void onClick(View view) {
        // deviceId is filled only when all permissions were granted, so an empty value means some
        // were refused; the request is shown again and the click is dropped.
        if(TextUtils.isEmpty(deviceId)){
            ToastUtils.show(AppUtils.getString(R.string.You_need_access_rights));
            requestPermissions();
            return;
        }
        // The agreement checkbox is checked only after the permission gate, so a user missing both
        // sees only the permission message.
        if(!isSelected.isChecked()){
            ToastUtils.show(AppUtils.getString(R.string.xingXingServiceClause));
            return ;
        }
        switch (view.getId()) {
            case R.id.rb_weixin_login:
                //微信login 防止2秒内连续点击
                if(DateUtils.isClickAllowed(2000L)){
                    AppUtils.onEventNoop(mContext,AppUtils.getString(R.string.WeChat_authorized_click));
                    loginWeixin(mContext,wxApi);
                }
                break;
            case R.id.rb_qq_login:
                //QQ Login
                if(DateUtils.isDefaultClickAllowed()){
                    AppUtils.onEventNoop(mContext,AppUtils.getString(R.string.QQ_authorization_click));
                    // The bubble and waitingAuthResult are set before handing over to QQ, so
                    // onResume can clear the bubble if the user returns without a callback.
                    LemonBubble.showRoundProgress(this, AppUtils.getString(R.string.Shaking_hands_with_QQ));
                    waitingAuthResult = true;
                    qqTencent.login(this, "all", qqAuthListener);
                }
                break;
            case R.id.rb_weibo_login:
                //微博授权
                if(DateUtils.isClickAllowed(2000L)){
                    AppUtils.onEventNoop(mContext,AppUtils.getString(R.string.Micro_blog_authorized_click));
                    // The bubble is not shown until onComplete, so the exception and cancel
                    // callbacks have no bubble to hide.
                    weiboSsoHandler.authorize(new WeiboAuthListener() {
                        @Override
                        public void onComplete(Bundle bundle) {
                            //回调成功 授权返回信息
                            LogUtils.log("LaunchActivity", "微博---onComplete---用户授权成功");
                            Log.d("LaunchActivity", "onComplete---bundle-" + (bundle != null ? bundle.keySet() : null));
                            // access_token and uid are read from the SDK bundle and passed
                            // straight to the server with this device's id.
                            String accessToken = bundle.getString("access_token");

                            String uid = bundle.getString("uid");
                            LemonBubble.showRoundProgress(mContext, AppUtils.getString(R.string.In_authorization));

                            LogUtils.log("login", "==========" + deviceId);
                            accountApi.loginWithUid(uid, accessToken,deviceId, new ResultCallback() {

                                @Override
                                public void failed(Object bean) {
                                    NetworkResult networkResult = (NetworkResult) bean;
                                    handleFailure(networkResult);
                                }

                                @Override
                                public void success(Object bean) {
                                    NetworkResult networkResult = (NetworkResult) bean;
                                    handleSuccess(networkResult);
                                }

                                // The success bubble stays for one second before the delayed
                                // runnable routes the user; any code other than "-696" or "1" only
                                // hides the bubble.
                                public void handleSuccess(NetworkResult networkResult) {
                                    LemonBubble.showRight(mContext, AppUtils.getString(R.string.License_success));

                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            // "-696" opens the information form with user type
                                            // "3", and "1" follows the signed-in path.
                                            if ("-696".equals(networkResult.getCode())) {
                                                //第一次授权登录  跳转到填写信息页面
                                                openInformation(networkResult, "3", null);
                                            } else if ("1".equals(networkResult.getCode())) {
                                                Data bean = networkResult.getData();
                                                TalkingDataAppCpa.onLogin(bean.getUser().getUserId());
                                                com.umeng.analytics.MobclickAgent.onProfileSignIn(bean.getUser().getUserId());
                                                List<String> devices = new ArrayList<>();
                                                devices = bean.getUser().getDeviceList();
                                                //如果device列表为空，则不是强行下线
                                                if (devices != null && devices.size() > 0) {
                                                    // Server devices are appended to the activity-wide
                                                    // list, which is never cleared except in onDestroy.
                                                    deviceList.addAll(devices);
                                                }
                                                //登陆成功跳转
                                                handleLoginData(bean);
                                                //当前设备不在设备列表中时清除消息
                                                if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                                    LogUtils.log("login","=====clearbase=====");
                                                    App.getInstance().setClearMessage("clear_msg");
                                                }
                                            }
                                            LemonBubble.hide();
                                        }
                                    }, 1000);
                                }

                                // Weibo server failures only log and hide the bubble; no toast is
                                // shown, unlike the QQ path.
                                public void handleFailure(NetworkResult networkResult) {
                                    LogUtils.log("LaunchActivity", "onComplete---failed-" + networkResult.getMsg());
                                    LemonBubble.hide();
                                }

                                @Override
                                public void error(Throwable error, int error_code) {
                                    LemonBubble.hide();
                                    showToast("网络错误,请检查网络是否连接");
                                }
                            });
                        }

                        @Override
                        public void onWeiboException(WeiboException e) {
                            showToast("微博授权失败");
                        }

                        @Override
                        public void onCancel() {
                            showToast("微博授权失败");
                        }
                    });
                }
                break;
            case R.id.rb_phone_login:
                //普通登录
                AppUtils.onEventNoop(mContext,AppUtils.getString(R.string.Login_Click));
                // The activity is removed from App's tracking but not finished before
                // RegisterActivity starts.
                Intent intent = new Intent(this, RegisterActivity.class);
                App.getInstance().removeActivity(this);
                startActivity(intent);

                break;
        }
    }

    /**
     * 服务协议
     */
    @OnClick(R.id.tv_register_apply)
    public void applyClick(View view) {
        // Logs an analytics event, then opens the agreement page inside WapActivity.
        AppUtils.onEventNoop(mContext,AppUtils.getString(R.string.Gorilla_service_clause));
        WapActivity.startPage(mContext, "https://share.meetingapp.example/protocol/meet/zh/userprotocol.html",getString(R.string.User_agreement));
    }


    /**
     * 微信授权登录
     */
    public  void loginWeixin(Context context, IWXAPI mWxApi) {

        // Without WeChat installed no request is sent; one dialog button just dismisses, and the
        // other opens the WeChat site in a browser.
        if (!mWxApi.isWXAppInstalled()) {
            DialogHelper.showConfirmCancel(mContext, "您还未安装微信,是否马上下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://weixin.qq.com"));
                    startActivity(intent);

                }
            });
        } else {
            // The user-info scope is requested with a fixed state string. The response does not
            // return here; the flow resumes in login(WXLogin), which EventBus delivers on the main
            // thread.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wxLogin";
            LemonBubble.showRoundProgress(mContext, AppUtils.getString(R.string.Shaking_hands_with_WeChat));
            waitingAuthResult = true;
            mWxApi.sendReq(req);
        }
    }

    /**
     * 微信登陆回调
     * @param wxLogin
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(final WXLogin wxLogin) {
        // The flag is cleared first, so onResume will not hide the bubble again. A null code would
        // throw on isEmpty, and an empty code ends the flow with no server call.
        waitingAuthResult = false;
        String code = wxLogin.getCode();
        if (!code.isEmpty()) {
            LemonBubble.showRoundProgress(mContext, AppUtils.getString(R.string.In_authorization));
            LogUtils.log("login", "==========" + deviceId);
            accountApi.loginWithWeixin(code, deviceId, new ResultCallback() {

                @Override
                public void failed(Object bean) {
                    NetworkResult networkResult = (NetworkResult) bean;
                    handleFailure(networkResult);
                }

                @Override
                public void success(Object bean) {
                    NetworkResult networkResult = (NetworkResult) bean;
                    handleSuccess(networkResult);
                }

                public void handleSuccess(final NetworkResult networkResult) {
                    // The string code is parsed into the field the runnable compares. A
                    // non-numeric code throws here, before the success bubble is shown.
                    loginResultCode = Integer.valueOf(networkResult.getCode());
                    Log.d("LaunchActivity", "授权成功"+ loginResultCode );

                    LemonBubble.showRight(mContext, AppUtils.getString(R.string.License_success));

                    // Keeps the most recent WeChat server result on the activity.
                    lastResult = networkResult;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // -696 opens the information form with user type "1"; 1 shows a toast
                            // and runs the same signed-in steps as the other two logins.
                            if (loginResultCode == -696) {
                                //第一次授权登录  跳转到填写信息页面
                                showToast("授权成功");
                                openInformation(networkResult, "1",null);
                            }else if(loginResultCode==1){
                                showToast("登录成功");
                                //会员登录
                                Data bean = networkResult.getData();
                                TalkingDataAppCpa.onLogin(bean.getUser().getUserId());
                                com.umeng.analytics.MobclickAgent.onProfileSignIn(bean.getUser().getUserId());
                                List<String> devices = new ArrayList<>();
                                devices = bean.getUser().getDeviceList();
                                //如果device列表为空，则不是强行下线
                                if (devices != null && devices.size() > 0) {
                                    deviceList.addAll(devices);
                                }
                                //登陆成功跳转
                                handleLoginData(bean);
                                //当前设备不在设备列表中时清除消息
                                if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                    LogUtils.log("login","=====clearbase=====");
                                    App.getInstance().setClearMessage("clear_msg");
                                }
                            }
                            LemonBubble.hide();
                        }
                    }, 1000);
                }

                // WeChat server failure hides the bubble and logs only; network errors go to
                // error() below with a toast.
                public void handleFailure(NetworkResult networkResult) {
                    LemonBubble.hide();
                    Log.d("LaunchActivity", "授权失败"+networkResult.getMsg());
                }

                @Override
                public void error(Throwable error, int error_code) {
                    LemonBubble.hide();
                    showToast("网络错误,请检查网络是否连接");
                }
            });
        }
    }

    /**
     * Results carrying this request code are handed to the QQ SDK in onActivityResult; all other
     * OK results go to the Weibo handler.
     */
    private static final int REQUEST_CODE = 11101;

    /**
     * Handles the QQ authorization result. onComplete parses the token JSON and calls the server,
     * while onError and onCancel only end the waiting state.
     */
    private class QqAuthListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // Casting null succeeds, so the null check after it still guards the whole body.
            JSONObject jsonResponse = (JSONObject) o;
            if (null != o) {
                Log.d("LaunchActivity", "onComplete: openid" + jsonResponse.optString("openid"));
                try {

                    // getString throws if any of the four keys is missing, which jumps to the
                    // catch at the end and skips the server call.
                    String openID = jsonResponse.getString("openid");
                    String accessToken = jsonResponse.getString("access_token");
                    String expires = jsonResponse.getString("expires_in");
                    String pf = jsonResponse.getString("pf");

                    LogUtils.log("LaunchActivity", "---openId-" + openID + "---expiresIn-" + expires);
                    // The openid and token are stored on the Tencent instance because the -696
                    // branch later builds UserInfo from qqTencent.getQQToken().
                    qqTencent.setOpenId(openID);
                    qqTencent.setAccessToken(accessToken, expires);

                    // Keep the progress flag set until the delayed runnable or a failed server call
                    // clears it, so onResume treats this as an active login and not a cancelled one.
                    qqLoginInProgress = true;
                    LemonBubble.showRoundProgress(mContext, AppUtils.getString(R.string.Authorizing_Please));

                    LogUtils.log("login", "==========" + deviceId);
                    // pf is sent together with the openid, the token and this device's id.
                    accountApi.loginWithThirdParty(openID,accessToken,pf,deviceId, new ResultCallback() {
                        @Override
                        public void failed(Object bean) {
                            final NetworkResult networkResult = (NetworkResult) bean;
                            handleFailure(networkResult);
                        }

                        @Override
                        public void success(Object bean) {
                            NetworkResult networkResult = (NetworkResult) bean;
                            handleSuccess(networkResult);
                        }

                        public void handleSuccess(final NetworkResult networkResult) {
                            LogUtils.log("LaunchActivity","QQ授权登录成功");
                            LemonBubble.showRight(mContext, AppUtils.getString(R.string.License_success_s));

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    if ("-696".equals(networkResult.getCode())) {
                                        //第一次授权登录  跳转到填写信息页面, user_type 2
                                        qqUserInfo = new UserInfo(mContext, qqTencent.getQQToken());
                                        qqUserInfo.getUserInfo(new IUiListener() {
                                            @Override
                                            public void onComplete(Object o) {
                                                JSONObject response = (JSONObject) o;

                                                try {
                                                    qqAvatarUrl = response.getString("figureurl_qq_2");
                                                    LogUtils.log("LaunchActivity", "figureurl_qq_2==>" + qqAvatarUrl);
                                                    openInformation(networkResult, "2",qqAvatarUrl);

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    openInformation(networkResult, "2", null);
                                                }


                                            }

                                            @Override
                                            public void onError(UiError uiError) {
                                                openInformation(networkResult, "2", null);
                                            }

                                            @Override
                                            public void onCancel() {
                                                openInformation(networkResult, "2", null);
                                            }
                                        });
                                    }else if ("1".equals(networkResult.getCode())) {
                                        Data bean = networkResult.getData();
                                        //会员登录
                                        //登陆成功跳转
                                        TalkingDataAppCpa.onLogin(bean.getUser().getUserId());
                                        com.umeng.analytics.MobclickAgent.onProfileSignIn(bean.getUser().getUserId());
                                        List<String> devices = new ArrayList<String>();
                                        devices = networkResult.getData().getUser().getDeviceList();
                                        //如果device列表为空，则不是强行下线
                                        if (devices != null && devices.size() > 0) {
                                            deviceList.addAll(devices);
                                        }
                                        handleLoginData(bean);
                                        //当前设备不在设备列表中时清除消息
                                        if (deviceList != null && deviceList.size() > 0 && !deviceList.contains(deviceId)) {
                                            LogUtils.log("login","=====clearbase=====");
                                            App.getInstance().setClearMessage("clear_msg");
                                        }
                                    }
                                    LemonBubble.hide();

                                    // Cleared whatever the code was. For -696 this runs before the
                                    // async profile lookup finishes.
                                    qqLoginInProgress = false;
                                }
                            }, 1000);
                        }

                        // Failure and network error do the same three things: clear the flag, hide
                        // the bubble, show the same toast.
                        public void handleFailure(NetworkResult networkResult) {
                            LogUtils.log("LaunchActivity", "QQ授权登录 failed"+ networkResult.getMsg());
                            qqLoginInProgress = false;

                            LemonBubble.hide();
                            showToast("QQ授权登录失败~");
                        }

                        @Override
                        public void error(Throwable throwable, int code) {
                            LogUtils.log("LaunchActivity", "QQ授权登录 error code" + code);
                            qqLoginInProgress = false;

                            LemonBubble.hide();
                            showToast("QQ授权登录失败~");
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onError(UiError uiError) {
            // Clearing waitingAuthResult here keeps onResume from treating the return as a silent
            // cancel.
            LogUtils.log("LaunchActivity","QQ授权-onError"+uiError.errorMessage);
            LemonBubble.hide();
            waitingAuthResult = false;
        }

        @Override
        public void onCancel() {
            LogUtils.log("LaunchActivity","QQ授权-onCancel");
            LemonBubble.hide();
            waitingAuthResult = false;
        }
    }

    //双击退出
    long lastBackPressTime;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        //判断两次点击的间隔
        if ((currentTime - lastBackPressTime) > 2000) {
            showToast("再按一次退出微商开会助手");
            lastBackPressTime = currentTime;
        } else {
            // App's other tracked activities are handled before this one finishes.
            App.getInstance().refreshAndFinishOthers(this);
            this.finish();
            super.onBackPressed();
        }

    }

    //最后的登录返回信息
    NetworkResult lastResult;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent event) {
        // Flag 1 finishes the screen unless it is already finishing; other flags are ignored.
        if(event.getFlag()==1&&!mContext.isFinishing()){
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the pager and presenter, drops the SDK references, resets deviceId and
        // deviceList, and unregisters from EventBus. Any callback that arrives afterwards sees
        // null fields.
        super.onDestroy();
        // The pager is released before its reference is set to null below.
        launchViewPager.release();

        qqTencent = null;
        qqAuthListener = null;
        weiboAuthInfo = null;
        weiboSsoHandler = null;
        unusedAuthListener = null;
        unusedString = null;
        qqUserInfo = null;
        qqAvatarUrl = null;
        deviceId = "";
        deviceList = new ArrayList<>();

        accountApi.release();
        accountApi = null;

        launchDataList = null;
        launchViewPager = null;
        inputStream = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //QQ回调
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                qqTencent.handleLoginData(data, qqAuthListener);
            }
        } else if (weiboSsoHandler != null && resultCode == RESULT_OK) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 处理登陆返回数据
     * @param data
     */
    private void handleLoginData(Data data){
        // Shared by all three signed-in paths: it marks the login in App and in preferences, then
        // replaces this screen with MainActivity.
        App.loginState = 1;
        App.setCommonData(data);
        data.getUser();
        SharedPrefUtils.put("loginState", true);

        MainActivity.launch(this);
        finish();
    }

    /**
     * 打开补充资料页
     * @param networkResult
     * @param user_type 1是微信登陆，2是QQ登陆，3是微博登陆
     * @param avatar 头像
     */
    private void openInformation(NetworkResult networkResult,String user_type,@Nullable String avatar){

        // The server's preUID keys the form. The avatar extra uses the QQ profile picture for type
        // "2" and the server avatar for the other types; nickname and gender always come from the
        // server data.
        Data data = networkResult.getData();
        String uid = data.getPreUID();
        LogUtils.log("LaunchActivity", "---success and uid:" + uid);

        //第一次授权登录  跳转到填写信息页面
        Intent intent = new Intent(this, InformationActivity.class);
        intent.putExtra("preUID", uid);
        intent.putExtra("user_type", user_type);
        intent.putExtra("user_avator","2".equals(user_type)?avatar:data.getAvator());
        intent.putExtra("user_nickName",data.getNickName());
        intent.putExtra("user_gender",data.getGender());
        LogUtils.log("LaunchActivity","头像==>"+avatar+" ,昵称==>"+ data.getNickName()+" ,性别==>"+data.getGender());
        // As with phone login, the activity is removed from App's tracking rather than finished.
        App.getInstance().removeActivity(this);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // This screen is back in front while an SDK hand-off is still pending and no QQ token has
        // arrived, so the progress bubble is treated as abandoned.
        if (waitingAuthResult && !qqLoginInProgress) {
            // 用户中途取消授权
            LemonBubble.hide();
            waitingAuthResult = false;
        }

        if(launchViewPager!=null){
            // Auto-scroll resumes here and is stopped in onPause; the null check covers a resume
            // after onDestroy has set the pager to null.
            launchViewPager.startAutoScroll();
        }
        // The page analytics flag is 0 here and 1 in onPause, marking the page start and end.
        AppUtils.onPage(this,AppUtils.getString(R.string.Registration_page),0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if(launchViewPager!=null){
            launchViewPager.onDetachedFromWindow();
        }
        AppUtils.onPage(this,AppUtils.getString(R.string.Registration_page),1);
    }

    /**
     * Stays empty until all requested permissions are granted; onClick uses this as the permission
     * gate, and it is sent with every server login.
     */
    private String deviceId = "";
    //设备列表
    private List<String> deviceList = new ArrayList<>();

    public void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one combined Boolean, true only if every listed permission is
        // granted, so a single refusal leaves deviceId empty.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            //存储-相机-麦克风-手机机状态--权限开启成功
                            deviceId = DateUtils.getDeviceId(LaunchActivity.this);
                            LogUtils.log("LaunchActivity", "存储-相机-麦克风-手机机状态" + "---权限开启成功");

                        }
                    }
                });
    }
}
