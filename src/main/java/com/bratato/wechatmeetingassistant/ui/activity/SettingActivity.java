/*
 * Settings screen that shows and changes the user's linked phone, WeChat, QQ and Weibo accounts,
 * the match gender, the cache and logout. initData builds the two presenters and the three SDK
 * clients and reads the pending phone from the intent. initView and onResume then paint the rows
 * from the user held by App.getCommonData(). A row click either starts a bind flow, whose result
 * returns through onActivityResult, an SDK listener or a WXBind event, or asks AuthPresenter to
 * unbind; the Runnable passed in repaints that row's label. EventBus registration in initData is
 * undone in onDestroy, where both presenters are released.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.AuthPresenter;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.event.WXBind;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 概要说明：设置
 */

public class SettingActivity extends BaseActivity
{
	@BindView(R.id.titleBarView)
	TitleBarView mTitleBarView;

	/**
	 * Each bind row's label doubles as its state: onClick compares it with the Unbound string to
	 * choose between starting a bind and trying an unbind.
	 */
	@BindView(R.id.tv_setting_bind_phone)
	TextView	phoneTV;
	@BindView(R.id.tv_setting_bind_weChat)
	TextView	weChatTV;
	@BindView(R.id.tv_setting_bind_microBlog)
	TextView	microBlogTV;
	@BindView(R.id.tv_setting_bind_qq)
	TextView	qqTV;

	@BindView(R.id.tv_setting_select_sex)
	TextView tvSelectSex;
	@BindView(R.id.tv_setting_memory_cache)
	TextView tvSettingMemoryCache;
	@BindView(R.id.version_code_text)
	TextView versionCode;


	/**
	 * Profile presenter used for match gender updates and the logout request; released in
	 * onDestroy.
	 */
	private ProfilePresenter mAccountService;

	/**
	 * Presenter for binding and unbinding WeChat, QQ and Weibo; each call takes a Runnable that
	 * repaints the matching row label.
	 */
	private AuthPresenter mBindService;

	/**
	 * Phone number from the "phone" intent extra; when it is non-empty, onResume shows it masked.
	 */
	private String mPendingPhone;

    private boolean loading = false;

    private String apkPath = AppConfig.downloadDir + File.separator + "Helper_v1.0_2017-04-23__360_new.apk";

	// -----------微信登陆需要的参数
	// 获取IWXAPI实例
	private IWXAPI mWXapi;
	// ------------QQ登陆需要的参数
	private Tencent                mTencent;
	/**
	 * One listener instance serves both mTencent.login and handleLoginData, so both paths end in
	 * BaseUiListener.onComplete.
	 */
	private IUiListener            mQQAuthListener;
	// --------微博核心成员变量声明
	private AuthInfo mAuthInfo;
	/**
	 * Weibo SSO handler: bindMicroBlog starts authorization with it and onActivityResult forwards
	 * results to it.
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Set from the "update_phone_success" extra; while true, onResume shows a tip dialog, and that
	 * dialog's button clears the flag so it is not shown again.
	 */
	private boolean updatePhoneSuccess;//更新电话成功

	@Override
	public void initData(Bundle savedInstanceState)
	{
		// Presenters are created before any click handler can use them; the EventBus registration
		// below must stay paired with the unregister in onDestroy, or WXBind events keep reaching
		// this instance.
		mAccountService = new ProfilePresenter(this);
		mBindService = new AuthPresenter(this);
		// -----------微信登陆需要的参数
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		// 将应用的appId注册到微信
		mWXapi.registerApp("YOUR_WECHAT_APP_ID");
		//注册EventBus
		EventBus.getDefault().register(this);
		// --------QQ登陆
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		mQQAuthListener = new BaseUiListener();
		//---------初始化微博sdk
		mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mSsoHandler = new SsoHandler(this, mAuthInfo);
		mPendingPhone = getIntent().getStringExtra("phone");
		// Defaults to false when the extra is absent.
		updatePhoneSuccess = getIntent().getBooleanExtra("update_phone_success", false);

	}

	@Override
	public int getContentViewId()
	{
		return R.layout.activity_setting;
	}

	@Override
	public void initView()
	{
		mTitleBarView.setTitle(R.string.Set_up);
		App.getInstance().addActivityToStack(this);

		// 初始化绑定信息
		refreshBindStates();

		// Shows the stored match gender; any value other than "1" or "2" reads as Unlimited.
		showSexText(App.getCommonData().getUser().getMatchGender());
		//缓存大小
		tvSettingMemoryCache.setText(DateUtils.getCacheSize(this));
		// The handler is bound to the looper of the thread that runs initView; clearCache posts
		// its result to it from a worker thread.
		cacheHandler = new MemoryCacheHandler(this);

		// Prefixes the version name with v, so a version name of 1.0 shows as v1.0.
		versionCode.setText(String.format("v%s", DateUtils.getVersionName(this)));
	}

	/**
	 * Repaints all four bind rows from the current user; called from both initView and onResume so
	 * changes made on other screens show on return.
	 */
	private void refreshBindStates()
	{
		// If reading the user throws, the trace is printed and the rows after the failing one keep
		// their previous text.
		try
        {
            // Only the phone row passes true, so it shows the masked number instead of the Bound
            // text.
            showBindState(App.getCommonData().getUser().getIsBindPhone(), phoneTV, true);
            showBindState(App.getCommonData().getUser().getIsBindQQ(), qqTV, false);
            showBindState(App.getCommonData().getUser().getIsBindWX(), weChatTV, false);
            showBindState(App.getCommonData().getUser().getIsBindWB(), microBlogTV, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@OnClick({R.id.rl_setting_sex, R.id.rl_setting_phone, R.id.ll_setting_clear, R.id.tv_setting_enter_market, R.id
			.tv_setting_common_question, R.id.tv_setting_logout, R.id.tv_setting_blacklist, R.id.rl_setting_qq, R.id
			.rl_setting_microBlog, R.id.rl_setting_weChat, R.id.tv_setting_call_me})
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_setting_sex:
				showSexDialog();
				break;
			case R.id.rl_setting_phone://绑定电话
				// 跳转到绑定电话页
				AppUtils.onEventNoop(mContext, getString(R.string.Settings_page_PhoneBundle_BUtton));
				// The Unbound label starts the bind-phone screen for a result; any other label,
				// such as a masked number, opens the unbind screen.
				if (phoneTV.getText().equals(getString(R.string.Unbound)))
				{
                    startBindPhone();
                } else {
                    //跳转到解绑
                    Intent intent = new Intent(this, UnbindPhoneActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_setting_weChat://绑定微信
                AppUtils.onEventNoop(mContext, getString(R.string.Settings_page_WeChat_bind_button));
                // WeChat row: the Unbound label starts WeChat authorization; otherwise the
                // server-side flags decide whether an unbind is allowed.
                if (weChatTV.getText().equals(getString(R.string.Unbound)))
                {
                    bindWeChat();
                } else if ("1".equals(App.getCommonData().getUser().getIsBindWX()) && "0".equals(App.getCommonData()
                        .getUser().getIsBindPhone()) && "0".equals(App
                        .getCommonData().getUser().getIsBindQQ()) && "0".equals(App.getCommonData().getUser()
                        .getIsBindWB())) {
                    // WeChat is the only account whose flag is "1" and the rest are "0", so
                    // instead of unbinding, the dialog offers PublishBindActivity; at least one
                    // bound account is kept.
                    DialogHelper messageHintDialog = new DialogHelper(this);
                    messageHintDialog.showHintDialog(getString(R.string.Bind_One), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PublishBindActivity.start(mContext);
                        }
                    });


                } else if ("1".equals(App.getCommonData().getUser().getIsBindWX()) && ("1".equals(App.getCommonData()
						.getUser().getIsBindPhone()) || "1".equals(App.getCommonData().getUser().getIsBindQQ())
						|| "1".equals(App.getCommonData().getUser().getIsBindWB())))
				{
					// Unbinding runs only when WeChat is bound and at least one other account is
					// "1"; if flags hold values other than "0" or "1", neither branch matches and
					// the click does nothing.
					mBindService.unbindWeChat(new Runnable() {
						@Override
						public void run() {
							weChatTV.setText(R.string.Unbound);
							weChatTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
						}
					});
				}

				break;

            case R.id.rl_setting_microBlog://绑定微博
                AppUtils.onEventNoop(mContext, getString(R.string.Micro_blog_bind_button));
                if (microBlogTV.getText().equals(getString(R.string.Unbound)))
                {
                    // Weibo follows the same three cases as WeChat, with the Weibo flag in place
                    // of the WeChat one.
                    bindMicroBlog();
                } else if ("1".equals(App.getCommonData().getUser().getIsBindWB()) && "0".equals(App.getCommonData()
                        .getUser().getIsBindPhone()) && "0".equals(App.getCommonData().getUser().getIsBindQQ()) && "0"
                        .equals(App.getCommonData().getUser().getIsBindWX())) {
                    DialogHelper messageHintDialog = new DialogHelper(this);
					messageHintDialog.showHintDialog(getString(R.string.Bind_One), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							PublishBindActivity.start(mContext);
						}
					});
				} else if ("1".equals(App.getCommonData().getUser().getIsBindWB()) && ("1".equals(App.getCommonData()
						.getUser().getIsBindPhone()) || "1".equals(App.getCommonData().getUser().getIsBindQQ())
						|| "1".equals(App.getCommonData().getUser().getIsBindWX())))
				{
					// On unbind, the Runnable resets the Weibo label to Unbound in the accent
					// colour, which the next click reads as the unbound state.
					mBindService.unbindWeibo(new Runnable() {
						@Override
						public void run() {
							microBlogTV.setText(R.string.Unbound);
							microBlogTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
						}
					});
				}
				break;
			case R.id.rl_setting_qq://绑定QQ
				if (qqTV.getText().equals(getString(R.string.Unbound)))
				{
					// Starts QQ login with scope "all"; the result arrives through
					// onActivityResult and mQQAuthListener.
					mTencent.login(this, "all", mQQAuthListener);
				} else if ("1".equals(App.getCommonData().getUser().getIsBindQQ()) && "0".equals(App.getCommonData()
						.getUser().getIsBindPhone()) && "0".equals(App
						.getCommonData().getUser().getIsBindWB()) && "0".equals(App.getCommonData().getUser()
						.getIsBindWX()))
				{
					// QQ is the only bound account, so the same keep-one-binding dialog is shown
					// instead of unbinding.
					DialogHelper messageHintDialog = new DialogHelper(this);
					messageHintDialog.showHintDialog(getString(R.string.Bind_One), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							PublishBindActivity.start(mContext);
						}
					});
				} else if ("1".equals(App.getCommonData().getUser().getIsBindQQ()) && ("1".equals(App.getCommonData()
						.getUser().getIsBindPhone()) || "1".equals(App.getCommonData().getUser().getIsBindWB())
						|| "1".equals(App.getCommonData().getUser().getIsBindWX())))
				{
					// QQ is unbound only when another account flag is "1"; the label is reset on
					// the presenter's Runnable.
					mBindService.unbindQQ(new Runnable() {
						@Override
						public void run() {
							qqTV.setText(R.string.Unbound);
							qqTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
						}
					});
				}
                break;
            case R.id.tv_setting_blacklist://黑名单
                AppUtils.onEventNoop(mContext, getString(R.string.Settings_page_Black_List_button));
                Intent blackListIntent = new Intent(this, BlackListActivity.class);
                startActivity(blackListIntent);
                break;
            case R.id.ll_setting_clear://清除缓存
                AppUtils.onEventNoop(mContext, getString(R.string.Settings_page_clear_cache_button));
                clearCache();
                break;
            case R.id.tv_setting_enter_market://进入应用市场
                String str = "market://details?id=" + getPackageName();
                Intent localIntent = new Intent("android.intent.action.VIEW");
                localIntent.setData(Uri.parse(str));
                // Without this check, startActivity would throw when no store app is installed;
                // the toast is shown instead.
                if (canResolveIntent(localIntent))
                    startActivity(localIntent);
                else
					ToastUtils.show("还没有安装应用市场哦");
                break;
            case R.id.tv_setting_call_me://联系我们
                AppUtils.onEventNoop(mContext, getString(R.string.Seetings_page_Phone_My));
                Intent callMeIntent = new Intent(this, CallMeActivity.class);
                startActivity(callMeIntent);
                break;
            case R.id.tv_setting_common_question://常见问题
                AppUtils.onEventNoop(mContext, getString(R.string.Seetings_page_FAQ_button));
                // Opens the FAQ web page inside WapActivity, titled with the FAQ string.
                WapActivity.startPage(this, "https://share.helper.example/protocol/meet/zh/question.html",
                        getString(R
                                .string
                                .FAQ));
                break;
            case R.id.tv_setting_logout://退出登陆
                AppUtils.onEventNoop(mContext, getString(R.string.Seetings_page_Back_BUtton));
                //退出弹框
                DialogHelper messageHintDialog = new DialogHelper(this);
                // Confirmation dialog: the first button only dismisses, the second records the
                // sign-off and calls logout.
                messageHintDialog.showConfirmDialog(getString(R.string.Your_Sure_Back),
                        new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();

							}
						},
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								AppUtils.onEventNoop(mContext, getString(R.string.Seetinfs_Back_ButtonTwo));
								// The analytics profile is signed off before logout clears the
								// local user data.
								com.umeng.analytics.MobclickAgent.onProfileSignOff();
								logout();
							}
						}
                );
                break;

        }
    }

	/**
	 * Returns true when at least one installed activity can handle the intent; used to guard the
	 * market link.
	 */
	public boolean canResolveIntent(Intent intent)
	{
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 1);
		return activities.size() > 0;
	}

	/**
	 * 绑定微信
	 */
	public void bindWeChat()
	{
		// When WeChat is missing, a dialog offers the download page; the auth request below is
		// built and sent in either case.
		if (!mWXapi.isWXAppInstalled())
		{
			DialogHelper.showDialog(mContext, "您还未安装微信,是否马上下载",
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{

							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							// Opens the WeChat website in whatever app handles VIEW for http
							// links.
							Uri content_url = Uri.parse("http://weixin.qq.com");
							intent.setData(content_url);
							startActivity(intent);
						}
					});
		}
		// Auth request with scope "snsapi_userinfo" and state "app_weChat"; onEventMainThread
		// completes the bind when a WXBind event carries a code.
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "app_weChat";
		mWXapi.sendReq(req);
	}

	/**
	 * eventbus 方式收到消息
	 *
	 * @param code
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(WXBind code)
	{
		// Events with an empty or null code are ignored, so a cancelled or failed authorization
		// leaves the row unchanged.
		if (!TextUtils.isEmpty(code.getCode()))
		{
			// Sends the WeChat code to the server; on completion the Runnable marks the row Bound
			// in colour b05.
			mBindService.bindWeChat(code.getCode(), new Runnable() {
				@Override
				public void run() {
                    weChatTV.setText(R.string.Bound);
                    weChatTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
				}
			});
		}
	}

	/**
	 * 绑定的回调函数
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes are tested in order: 11101 goes to QQ, any other code except 4 goes to
		// the Weibo handler while it exists, and 4 is the bind-phone result.
		if (requestCode == 11101)//QQ授权登录返回
		{
			if (resultCode == RESULT_OK)
			{
				// Only RESULT_OK results are passed to Tencent; cancelled QQ logins are dropped
				// here.
				mTencent.handleLoginData(data, mQQAuthListener);
			}
		} else if (requestCode != 4 && mSsoHandler != null)
		{
			if (resultCode == RESULT_OK)
			{
				// Weibo results are forwarded only on RESULT_OK, so authListener.onCancel is not
				// reached through this path.
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} else if (requestCode == 4)//绑定手机后返回
		{
			// Guards against a null Intent, which is possible when the bind screen finishes
			// without setting a result.
			String phone = data == null ? null : data.getStringExtra("result");
			if (resultCode == RESULT_OK && !TextUtils.isEmpty(phone))
			{
				// Masks the middle digits: substring(3) leaves length minus 3 characters, so s is
				// the first three; for 13812345678 the label becomes 138****5678. The number must
				// have at least seven characters.
				String substring = phone.substring(3);
				String s = phone.substring(0, phone.length() - substring.length());
				phoneTV.setText(s + "****" + phone.substring(7));
			}
		}
	}

    /**
     * Request code 4 must match the branch in onActivityResult that reads the "result" extra.
     */
    private void startBindPhone() {
        Intent intent = new Intent(this, BindPhoneActivity.class);
        startActivityForResult(intent, 4);
    }

    /**
     * Paints one row: state "1" means bound, and every other value, including null, means unbound.
     */
    private void showBindState(String state, TextView textView, boolean isPhone) {

        String phoneState;
        if ("1".equals(state)) {
            if (isPhone) {
                String phone = App.getCommonData().getUser().getPhone();
                // An empty stored phone leaves the row text unchanged but still switches it to the
                // bound colour.
                if (!TextUtils.isEmpty(phone)) {
                    String substring = phone.substring(3);
                    // Same masking as onActivityResult: the first three characters, four
                    // asterisks, then everything from index 7.
                    phoneState = phone.substring(0, phone.length() - substring.length()) + "****"
                            + phone.substring
                            (7);
                    textView.setText(phoneState);
                }
            } else {
                textView.setText(R.string.Bound);
            }
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
        } else {
            textView.setText(R.string.Unbound);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
    }

    // -----------自定义一个回调的类------QQ----------/
    private class BaseUiListener implements IUiListener
    {

        /**
         * Handles QQ login success by reading the openid, access_token, expires_in and pf fields
         * from the returned JSON object and binding them on the server.
         */
        @Override
        public void onComplete(Object o) {
            // Assumes the SDK delivers a JSONObject; any other type throws here, outside the try.
            JSONObject jsonObject = (JSONObject) o;
            Log.d("SettingActivity", "onComplete");
            try {
                // A missing key makes getString throw a JSONException, which is caught below, so
                // no bind is attempted and the row stays Unbound.
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                String expiresIn = jsonObject.getString("expires_in");
                String pf = jsonObject.getString("pf");

                LogUtils.info("SettingActivity",
                        "---openId-" + openId + "---expiresIn-" + expiresIn);

                // The session is stored on the Tencent client before the bind call, so later SDK
                // calls can use it.
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expiresIn);
                mBindService.bindQQ(accessToken, openId, pf, new Runnable() {
                    @Override
                    public void run() {
                        qqTV.setText(R.string.Bound);
                        qqTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

		/**
		 * QQ errors and cancellations are ignored; the row stays as painted.
		 */
		@Override
		public void onError(UiError uiError)
		{

		}

		@Override
		public void onCancel()
		{

		}

	}

	/**
	 * 微博授权回调
	 */
	WeiboAuthListener authListener = new WeiboAuthListener()
	{
		// Weibo authorization success: reads access_token and uid from the bundle and binds them
		// on the server, then marks the row Bound.
		@Override
		public void onComplete(Bundle bundle)
		{

			LogUtils.info("SettingActivity", "微博---onComplete---用户授权成功");
			Log.d("SettingActivity", "onComplete---bundle");
			final String accessToken = bundle.getString("access_token");
			String uid = bundle.getString("uid");
			mBindService.bindWeibo(accessToken, uid, new Runnable() {
				@Override
				public void run() {
					microBlogTV.setText(R.string.Bound);
					microBlogTV.setTextColor(ContextCompat.getColor(mContext, R.color.b05));
				}
			});
		}

		// Weibo errors and cancellation leave the row unchanged.
		@Override
		public void onWeiboException(WeiboException e)
		{

		}

		@Override
		public void onCancel()
		{

		}
	};

	/**
	 * 绑定微博
	 */
	private void bindMicroBlog()
	{
		// Starts Weibo SSO; the result returns through onActivityResult to mSsoHandler and then to
		// authListener.
		mSsoHandler.authorize(authListener);
	}

	/**
	 * 更新相亲性别
	 */
	private void updateGender(final String item) {
		// Sends the chosen gender code to the server; only a success reply changes local state.
		mAccountService.updateMatchGender(item, new ResultCallback()
		{
			@Override
			public void failed(Object object)
			{
				NetworkResult t = (NetworkResult) object;
                handleFailure(t);
            }

            @Override
            public void success(Object object)
            {
                NetworkResult t = (NetworkResult) object;
                handleSuccess(t);
            }

            private void handleSuccess(NetworkResult t)
            {
                // Replaces the app-wide common data with the server reply before repainting, so
                // the label and App.getCommonData() agree.
                App.setCommonData(t.getData());
                showSexText(item);
            }

			// Server-side failures are dropped silently; only transport errors show a toast.
			private void handleFailure(NetworkResult t)
			{

			}

			@Override
			public void error(Throwable t, int code)
			{
				showToast("网络错误,请检查网络是否连接");
			}
		});
	}


	/**
	 * 显示性别选择的dialog
	 */

	private void showSexDialog() {
		// Order matters: the item position picks the gender code in the click listener below.
		final String[] stringItems = {getString(R.string.Look_Man), getString(R.string.Look_girl), getString(R.string
				.Unlimited)};
		final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(mContext, stringItems, null);
		outsideDialog.titleTextColor(ContextCompat.getColor(mContext, R.color.white));
		outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
		outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
		outsideDialog.itemTextSize(20f);
		outsideDialog.itemHeight(55f);
		outsideDialog.cancelTextSize(20f);
		outsideDialog.cornerRadius(12f);
		outsideDialog.isTitleShow(false).show();


		outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 sends "1", 1 sends "2" and 2 sends "0", matching the codes
				// showSexText reads back.
				if (position == 0) {
					updateGender("1");
                } else if (position == 1) {
                    updateGender("2");
                } else if (position == 2) {
                    updateGender("0");
                }

				// The sheet is dismissed whether or not a known position was tapped.
				outsideDialog.dismiss();

			}
		});
	}

	/**
	 * 对性别的描述
	 *
	 * @param shortText
	 */
	private void showSexText(String shortText) {
        // Maps a gender code to text: "1" is man, "2" is girl, and anything else, such as "0" or
        // null, shows Unlimited.
        String category;
        if ("1".equals(shortText)) {
            category = getString(R.string.man);
            tvSelectSex.setText(category);
        } else if ("2".equals(shortText)) {
            category = getString(R.string.gilr);
            tvSelectSex.setText(category);
        } else {
            tvSelectSex.setText(R.string.Unlimited);
		}
	}


	/**
	 * Receives clearCache results on the UI thread; set to null in onDestroy.
	 */
	private MemoryCacheHandler cacheHandler;


	private void clearCache()
	{
		// A local copy is captured so the worker thread still holds the handler if onDestroy nulls
		// the field meanwhile.
		final MemoryCacheHandler handler = cacheHandler;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Stays -1 unless every deletion below completes; any exception skips the
				// assignment to 1.
				int what = -1;
				try
				{
					// Passing the current time deletes files older than now, which in effect
					// clears each directory.
					DateUtils.deleteOlderThan(getCacheDir(), System.currentTimeMillis());
					// The external cache is cleared only when DateUtils.isExternalCacheEnabled
					// allows it.
					if (DateUtils.isExternalCacheEnabled(8))
					{
						DateUtils.deleteOlderThan(getExternalCacheDir(), System.currentTimeMillis());
					}
					DateUtils.deleteOlderThan(getFilesDir(), System.currentTimeMillis());
					DateUtils.deleteOlderThan(new File(AppConfig.downloadDir), System.currentTimeMillis());
					DateUtils.deleteOlderThan(new File(AppConfig.imageCacheDir), System.currentTimeMillis());
					DateUtils.deleteOlderThan(new File(AppConfig.tempDir), System.currentTimeMillis());
					what = 1;
				} catch (Exception e)
				{

				}
				// what is always 1 to select the cache case in the handler; arg1 carries the
				// outcome, 1 for success or -1 for failure.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.arg1 = what;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * Static so a queued message does not keep the activity alive; the activity is reached only
	 * through a weak reference.
	 */
	private static class MemoryCacheHandler extends Handler
	{
		WeakReference<SettingActivity> activityRef;

		MemoryCacheHandler(SettingActivity activity)
		{
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
                case 1:
                    SettingActivity settingActivity = activityRef.get();
                    // If the activity has already been collected, the result is dropped.
                    if (settingActivity == null) break;
                    // Success refreshes the cache size label and toasts done; any other arg1
                    // toasts failed.
                    switch (msg.arg1) {
                        case 1:
                            settingActivity.tvSettingMemoryCache.setText(DateUtils.getCacheSize(settingActivity));
                            settingActivity.showToast(settingActivity.getString(R.string.Clear_done));
                            break;
                        default:
                            settingActivity.showToast(settingActivity.getString(R.string.Clear_failed));
                            break;
                    }
                    break;
            }

        }
    }


    private void logout() {
        // Sends the logout request and, without waiting for its reply, clears local user data
        // right after; only a failed reply shows its message.
        mAccountService.loadFirstPage(new ResultCallback() {
            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

			private void handleSuccess(NetworkResult t) {

			}

			private void handleFailure(NetworkResult t)
			{

				showToast(t.getMsg());

			}

			@Override
			public void error(Throwable t, int code)
			{

			}
		});
		//清除 APP 里的数据
		DateUtils.clearUserData(this);
	}


	@Override
	protected void onResume()
	{
        super.onResume();
        // Shows the pending phone masked the same way as the bind rows: first three characters,
        // four asterisks, then from index 7.
        if (!TextUtils.isEmpty(mPendingPhone)) {
            String substring = mPendingPhone.substring(3);
            phoneTV.setText(mPendingPhone.substring(0, mPendingPhone.length() - substring.length()) + "****" +
                    mPendingPhone.substring(7));
            if (updatePhoneSuccess) {
                new DialogHelper().showTipDialog(mContext, getString(R.string.update_phon) + mPendingPhone + getString(R.string
                        .login_phone), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the flag here keeps the tip from reappearing on the next
                        // resume.
                        updatePhoneSuccess = false;
                        dialog.dismiss();
                    }
                });
            }

		}
        // Runs after the pending-phone text, so the stored user state decides what every row
        // finally shows.
        refreshBindStates();
        // Page tracking passes 0 on resume and 1 on pause, so each visible period of this screen
        // is reported as a pair.
        AppUtils.onPage(this, getString(R.string.Seetings_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Seetings_page), 1);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Releases both presenters and drops the SDK clients; a callback arriving after this finds
		// them null.
		mAccountService.release();
		mBindService.release();
		cacheHandler = null;
		mWXapi = null;
		mTencent = null;
		mQQAuthListener = null;
		mAuthInfo = null;
		mSsoHandler = null;
		//解除EventBus注册
		EventBus.getDefault().unregister(this);
	}
}
