/*
 * Binds phone, WeChat, QQ and Weibo accounts and unbinds the last three, and forwards captcha
 * sending, captcha checking and phone changes to an AccountService built in the constructor. Each
 * bind or unbind call hands an anonymous callback to the service. On success the callback copies
 * the server's bind flag into the shared App common data and then runs the caller's Runnable. On
 * failure it maps the server's error code to a toast, a dialog or a log line. The Context given at
 * construction supplies those toasts and dialogs, and release() frees the service and drops the
 * Context.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingService;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.AccountService;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

public class AuthPresenter {
    /**
     * Used for string lookups and as the dialog host in the callbacks; release() sets it to null.
     */
    private Context context;
    /**
     * Typed as MeetingService but only ever assigned an AccountService built from context.
     */
    private MeetingService authService;

    public AuthPresenter(Context mContext) {
        this.context = mContext;
        authService = new AccountService(context);
    }

    /**
     * Releases the service first, then clears context, which the failure toasts and the unbind
     * dialogs read.
     */
    public void release() {
        authService.release();
        this.context = null;
    }

    /**
     * Sends phone and auth_code through authService.loadOverviewPage; only the success path
     * changes state or runs onSuccessRunnable, so on a failure or a network error the caller's
     * Runnable never runs.
     */
    public void bindPhone(final String phone, String auth_code, final Runnable onSuccessRunnable) {
        authService.loadOverviewPage(phone, auth_code, new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // Takes the shared Data, overwrites the phone bind flag with the server's value
                // and the phone number with the one passed in, then stores it back with
                // setCommonData before onSuccessRunnable runs, so the Runnable sees the new
                // values.
                Data data = App.getCommonData();
                data.getUser().setIsBindPhone(networkResult.getData().getUser().getIsBindPhone());
                data.getUser().setPhone(phone);
                App.setCommonData(data);

                // A null Runnable is allowed and simply skipped.
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {
                // getCode() is parsed with Integer.valueOf, which throws NumberFormatException if
                // the code string is not numeric.
                int result = Integer.valueOf(networkResult.getCode());
                // The nickname is read before the code is checked, so getData() is dereferenced
                // for every failure, not only for -792.
                String bind_nick_name = networkResult.getData().getBind_nick_name();
                if (result == -792) {//该手机号已被用户"xxx"绑定,请更换手机号
                    // The message is a prefix string, then the other account's nickname, then a
                    // suffix string.
                    ToastUtils.showLong(context.getString(R.string.Bind_xingxing4) + bind_nick_name + AppUtils.getString(R.string.Update_Phones));
                } else {
                    LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定手机号失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                // Transport errors are only logged: no toast, no dialog, no Runnable.
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * When DateUtils.isPhoneValid rejects the phone, no request is sent and resultCallback is
     * never invoked, so a caller waiting on it gets no reply at all.
     */
    public void sendCaptcha(final String phone, ResultCallback<NetworkResult> resultCallback) {
        if (DateUtils.isPhoneValid(phone)) {
            authService.sendCaptcha(phone, resultCallback);
        }
    }

    /**
     * Passes straight through; the caller's callback receives the service's result unchanged.
     */
    public void verifyCaptcha(String phone, String captcha, ResultCallback<NetworkResult> resultCallback) {
        authService.verifyCaptcha(phone, captcha, resultCallback);
    }

    public void changePhone(String old_phone, String old_phone_captcha, String new_phone, String new_phone_captcha, ResultCallback<NetworkResult> resultCallback) {
        authService.changePhone(old_phone, old_phone_captcha, new_phone, new_phone_captcha, resultCallback);
    }

    /**
     * Sends code through authService.loadOverviewById; on success only the WeChat bind flag is
     * taken from the response.
     */
    public void bindWeChat(String code, final Runnable onSuccessRunnable) {
        authService.loadOverviewById(code, new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "success===>bindWeChat");
                Data data = App.getCommonData();
                data.getUser().setIsBindWX(networkResult.getData().getUser().getIsBindWX());
                App.setCommonData(data);

                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                Data data = App.getCommonData();
                String bind_nick_name = networkResult.getData().getBind_nick_name();
                // -798 and -640 share the same phone toast, -550 shows a dialog naming the other
                // account and also a fixed toast, and any other code is only logged.
                switch (result) {
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    case -550: //-550 此微信号已经被"xxx"绑定过了,请绑定其他微信号
                        // The dialog's button only dismisses it; no state changes.
                        DialogHelper.showBindFail(context, AppUtils.getString(R.string.Bind_xingxing3) + bind_nick_name + AppUtils.getString(R.string.Update_Weixin), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        ToastUtils.showLong("该微信号已经被绑定过了,请绑定其他微信号");
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定微信失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * Takes no arguments and calls authService.loadOverview; on success it refreshes the WeChat
     * flag, shows a dialog, then runs the Runnable.
     */
    public void unbindWeChat(final Runnable onSuccessRunnable) {
        authService.loadOverview(new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = App.getCommonData();
                data.getUser().setIsBindWX(networkResult.getData().getUser().getIsBindWX());
                // The store has to happen before getLoginLabel below reads App.getCommonData, so
                // the dialog's label reflects the flag just received. Example: with isBindPhone
                // not "1" and isBindQQ "1", the dialog shows the QQ login label.
                App.setCommonData(data);
                DialogHelper.showUnbindSuccess(context, getLoginLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);

            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                // Same -798/-640 phone toast as the bind paths; any other code is only logged.
                switch (result) {
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----解绑微博失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * Sends access_token, openid and pf through authService.loadOverviewFiltered; on success only
     * the QQ bind flag is updated.
     */
    public void bindQQ(String access_token, String openid, String pf, final Runnable onSuccessRunnable) {
        authService.loadOverviewFiltered(access_token, openid, pf, new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = App.getCommonData();
                data.getUser().setIsBindQQ(networkResult.getData().getUser().getIsBindQQ());
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                String bind_nick_name = networkResult.getData().getBind_nick_name();
                // -548 shows a dialog with the other account's nickname and also logs, -550 shows
                // a fixed toast with no nickname, -798/-640 show the phone toast, and anything
                // else is logged.
                switch (result) {
                    case -548://显示dialog-此qq号已经被"xxx"绑定过了,请绑定其他qq号
                        DialogHelper.showBindFail(context, AppUtils.getString(R.string.Bind_xingxing) + bind_nick_name + AppUtils.getString(R.string.Update_QQ), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定QQ失败" + networkResult.getErrMsg());
                        break;
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    case -550://显示yitoast-该QQ号已经被绑定过了,请绑定其他QQ号
                        ToastUtils.showLong(context.getString(R.string.QQ_Bund));
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定QQ失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * Calls authService.refreshAll and, like unbindWeChat, stores the returned QQ flag before the
     * dialog label is built from the shared data.
     */
    public void unbindQQ(final Runnable onSuccessRunnable) {
        authService.refreshAll(new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = App.getCommonData();
                data.getUser().setIsBindQQ(networkResult.getData().getUser().getIsBindQQ());
                App.setCommonData(data);
                DialogHelper.showUnbindSuccess(context, getLoginLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);

            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                switch (result) {
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----解绑QQ失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * Sends access_token and uid through authService.loginWithDevice; on success only the Weibo
     * bind flag is updated.
     */
    public void bindWeibo(String access_token, String uid, final Runnable onSuccessRunnable) {
        authService.loginWithDevice(access_token, uid, new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = App.getCommonData();
                data.getUser().setIsBindWB(networkResult.getData().getUser().getIsBindWB());
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                Data data = App.getCommonData();
                String bind_nick_name = networkResult.getData().getBind_nick_name();
                // -547 shows a dialog with the other account's nickname and logs, -550 shows a
                // fixed toast, -798/-640 show the phone toast, and any other code is logged.
                switch (result) {
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    case -547:// -547 此微博号已经被"xxx"绑定过了,请绑定其他微博号
                        DialogHelper.showBindFail(context, AppUtils.getString(R.string.Bind_xingxing2) + bind_nick_name + AppUtils.getString(R.string.Update_Weibo), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定微博失败" + networkResult.getErrMsg());
                        break;
                    case -550://显示toast-此微博号已经被绑定过了,请绑定其他微博号
                        ToastUtils.showLong(context.getString(R.string.WB_Bund));
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----绑定微博失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }


    /**
     * Calls authService.loadFriends and, like the other unbind calls, stores the returned Weibo
     * flag before building the dialog label.
     */
    public void unbindWeibo(final Runnable onSuccessRunnable) {
        authService.loadFriends(new ResultCallback() {
            @Override
            public void success(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleSuccess(networkResult);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = App.getCommonData();
                data.getUser().setIsBindWB(networkResult.getData().getUser().getIsBindWB());
                App.setCommonData(data);
                DialogHelper.showUnbindSuccess(context, getLoginLabel(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            @Override
            public void failed(Object result) {
                NetworkResult networkResult = (NetworkResult) result;
                handleFailure(networkResult);
            }

            public void handleFailure(NetworkResult networkResult) {
                int result = Integer.valueOf(networkResult.getCode());
                switch (result) {
                    case -798://显示绑定手机号
                    case -640://显示绑定手机号
                        ToastUtils.showLong(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log(AuthPresenter.class.getSimpleName(), "-----解绑微博失败" + networkResult.getErrMsg());
                }
            }

            @Override
            public void error(Throwable t, int networkStatus) {
                LogUtils.log(AuthPresenter.class.getSimpleName(), "-----" + t.getMessage() + "code==>" + networkStatus);
            }
        });
    }

    /**
     * Picks a label for the first bound login method, in the order phone, QQ, Weibo, WeChat, where
     * bound means the flag equals the string "1".
     */
    private String getLoginLabel() {
        Data data = App.getCommonData();
        User user = data.getUser();
        String isBindPhone = user.getIsBindPhone();
        String isBindQQ = user.getIsBindQQ();
        String isBindWB = user.getIsBindWB();
        String isBindWX = user.getIsBindWX();
        String phone = data.getUser().getPhone();
        // A phone also needs a non-empty number. Example: isBindPhone "1" with an empty phone and
        // isBindQQ "1" gives the QQ label; if no flag equals "1", the result is the empty string.
        return "1".equals(isBindPhone) && !TextUtils.isEmpty(phone) ? AppUtils.getString(R.string.Login_xing) + phone :
                "1".equals(isBindQQ) ? AppUtils.getString(R.string.Login_mode_qq) :
                        "1".equals(isBindWB) ? AppUtils.getString(R.string.Login_mode_wb) :
                                "1".equals(isBindWX) ? AppUtils.getString(R.string.Login_mode_wx) : "";
    }

}
