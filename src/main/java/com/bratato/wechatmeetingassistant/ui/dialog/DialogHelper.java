/*
 * Builds and shows the app's reminder, confirm, progress and force-update dialogs, mostly by
 * filling an AlertDialog.Builder with a title resource, a message and one or two buttons, then
 * showing it at once. Static methods take their Context on each call. Instance methods that have
 * no Context or Activity argument use the Context given to the one-argument constructor. Only the
 * force-update dialog keeps shared state: one static fragment reference that is replaced each time
 * the dialog is shown and cleared by a lifecycle callback when that fragment is destroyed.
 * showErrorCode turns a numeric code into a string resource through getRetCodeMessage before
 * showing it.
 */
package com.bratato.wechatmeetingassistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

/**
 * 提醒框的使用类。
 */
public class DialogHelper {

	private static final Object lock = new Object();
	/**
	 * 强制更新的弹窗。
	 */
	private static ForceUpdateDialog forceUpdateDialog;

	/**
	 * Used by the instance methods that take no Context or Activity argument, both to build the
	 * dialog and to read button labels; only the one-argument constructor sets it.
	 */
	private Context context;

	/**
	 * Leaves context null, so a helper built this way suits only the methods that are passed their
	 * own Context or Activity.
	 */
	public DialogHelper() {
	}

	public DialogHelper(Context mContext) {
		this.context = mContext;
	}

	/**
	 * 单击确定的提示框。
	 * 
	 * @param msg 显示的message
	 */
	public static void showAlert(String msg, Context mContext) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		// Not cancelable, so back and outside touches do nothing and the sure button is the only
		// way to close it; the caller gets no callback either way.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * 单击确定的提示框，确定后关闭Activity。
	 * 
	 * @param msg 显示的message
	 */
	public void showAlertAndFinish(String msg, final Activity activity) {
		// The same Activity hosts the dialog and is finished by the button, so it must still be
		// running when this is called.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed before finish so its window is closed before the
				// Activity that owns it goes away.
				activity.finish();
			}
		});
		builder.create().show();
	}

	/**
	 * 产生强制更新弹框。
	 */
	public static void showForceUpdate(String msg, Context context, DialogInterface.OnClickListener listener) {
		// Created lazily and kept in a static field until the shown fragment is destroyed. A
		// message or listener passed here only takes effect through the fresh
		// instance created below.
		if (forceUpdateDialog == null) {
			forceUpdateDialog = ForceUpdateDialog.newInstance(msg);
			forceUpdateDialog.setOnSureListener(listener);
		}

		// True when the current instance is not attached, visible, being removed or in a layout,
		// i.e. it was just created above or it is no longer attached. Then a new instance carrying
		// this call's msg and listener replaces it and is shown. While the previous one is still
		// attached, the whole call does nothing, so a second request made while the dialog is up
		// is dropped, along with its message and listener. The casts require context to be an
		// AppCompatActivity.
		if (!forceUpdateDialog.isAdded() && !forceUpdateDialog.isVisible() && !forceUpdateDialog.isRemoving()
				&& !forceUpdateDialog.isInLayout()) {
			((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().remove(forceUpdateDialog)
					.commit();
			forceUpdateDialog = ForceUpdateDialog.newInstance(msg);
			forceUpdateDialog.setOnSureListener(listener);
            forceUpdateDialog.show(((AppCompatActivity) context).getSupportFragmentManager()
                    , "ForceUpdateDialog");
            // The static reference is dropped once this fragment is destroyed, so it does not
            // keep the Activity or the listener afterwards.
            final ForceUpdateDialog shown = forceUpdateDialog;
            ((AppCompatActivity) context).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                    new FragmentManager.FragmentLifecycleCallbacks() {
                        // Registered with recursive set to false, so only fragments directly under
                        // this FragmentManager are reported here.
                        @Override
                        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                            // Matches only the fragment shown by this call. The static field is
                            // cleared only if no newer instance has replaced it, and the callback
                            // unregisters itself after its one match so callbacks do not pile up.
                            if (f == shown) {
                                if (forceUpdateDialog == shown) {
                                    forceUpdateDialog = null;
                                }
                                fm.unregisterFragmentLifecycleCallbacks(this);
                            }
                        }
                    }, false);
		}
	}

	/**
	 * 产生进度条弹框。
	 */
	public static Dialog showProgress(Context context, String msg) {
		Dialog progressDialog = null;
		// Returns null when the context is an Activity that is finishing, so callers must check
		// before dismissing; any other Context, including a non-Activity one, gets a shown dialog.
		if(!(context instanceof Activity && ((Activity)context).isFinishing())) {
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.dialog_progress);
			// Unlike most alerts here, the back key can cancel it, so the returned dialog may
			// already be gone when the caller dismisses it.
			progressDialog.setCancelable(true);
			// Clears the window's own background so only the content of dialog_progress is drawn.
			progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			// The layout must contain id_tv_loading_msg; if it did not, msgTV would be null and
			// setText would throw.
			TextView msgTV = progressDialog.findViewById(R.id.id_tv_loading_msg);
			msgTV.setText(msg);
			progressDialog.show();
		}
		return progressDialog;
	}

	/**
	 * 产生确定框。
	 */
	public void showConfirm(String msg, DialogInterface.OnClickListener listener) {
		// Cancel only closes the dialog, while the sure button hands its click to listener; the
		// builder's buttons close the dialog after their listener in either case.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.sure, listener);
		builder.create().show();
	}

	/**
	 * Same layout as showConfirm, but both buttons go to caller listeners and the shown
	 * AlertDialog is returned so the caller can keep it and dismiss it later.
	 */
	public Dialog showCancelSure(String msg,
			DialogInterface.OnClickListener callListener,
			DialogInterface.OnClickListener sureListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton(context.getString(R.string.cancel), callListener);
		builder.setPositiveButton(context.getString(R.string.sure), sureListener);
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
		return alertDialog;
	}

	/**
	 * Same as showCancelSure except the positive label is R.string.bind and nothing is returned.
	 */
	public void showBind(String msg,
			DialogInterface.OnClickListener callListener,
			DialogInterface.OnClickListener sureListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton(context.getString(R.string.cancel), callListener);
		builder.setPositiveButton(context.getString(R.string.bind), sureListener);
		builder.create().show();
	}

	/**
	 * 产生失败框。
	 */
	public void showFail(String msg,
			DialogInterface.OnClickListener callListener,
			DialogInterface.OnClickListener sureListener) {
		// Same buttons as showCancelSure, titled with R.string.Fail instead of Reminder.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Fail);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setNegativeButton(context.getString(R.string.cancel), callListener);
		builder.setPositiveButton(context.getString(R.string.sure), sureListener);
		builder.create().show();
	}

	/**
	 * 产生解绑成功框。
	 */
	public static void showUnbindSuccess(Context context, String msg, DialogInterface.OnClickListener listener) {
		// One button and no setCancelable call, so the builder's default lets back close the
		// dialog without listener ever being called.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.UnbindSuccess);
		builder.setMessage(msg);
		builder.setPositiveButton(context.getString(R.string.know), listener);
		builder.create().show();
	}

	/**
	 * 绑定失败。
	 */
	public static void showBindFail(Context context, String msg, DialogInterface.OnClickListener listener) {
		// Same shape as showUnbindSuccess, with the bindFail title.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.bindFail);
		builder.setMessage(msg);
		builder.setPositiveButton(context.getString(R.string.know), listener);
		builder.create().show();
	}

	/**
	 * Uses its context argument, which hides the field, so it also works on a helper built with
	 * the no-argument constructor; the label is R.string.knows, not know.
	 */
	public void showUpdatePhone(Context context, String msg,DialogInterface.OnClickListener listener){
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(R.string.updatePhone);
		builder.setMessage(msg);
		builder.setPositiveButton(context.getString(R.string.knows),listener);
		builder.create().show();
	}

	/**
	 * 产生确定取消框。
	 */
	public static void showConfirmCancel(Context context, String msg,
			DialogInterface.OnClickListener callListener,
			DialogInterface.OnClickListener sureListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setNegativeButton(context.getString(R.string.cancel), callListener);
		builder.setPositiveButton(context.getString(R.string.sure), sureListener);
		// Setting this after the buttons changes nothing, since the builder applies all its
		// settings at create().
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Stays cancelable, unlike showSingleConfirm, so sureListener may never run if the user
	 * presses back.
	 */
	public static void showSure(Context context, String msg, DialogInterface.OnClickListener sureListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		builder.setPositiveButton(context.getString(R.string.sure), sureListener);
		builder.create().show();
	}

	/**
	 * 显示错误码。
	 */
	public static void showErrorCode(Context context, int errorCode, DialogInterface.OnClickListener sureListener) {
		// A code with no case gives an empty string, so the dialog then shows only its title and
		// the sure button.
		String retContent = getRetCodeMessage(context, errorCode);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(retContent);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(R.string.sure), sureListener);
		builder.create().show();
	}

	/**
	 * 产生不可取消的知道框。
	 */
	public static void showKnow(Context context, String msg, DialogInterface.OnClickListener sureListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.Reminder);
		builder.setMessage(msg);
		// Not cancelable, so the knows button is the only way the user can close it.
		builder.setCancelable(false);
		builder.setPositiveButton(context.getString(R.string.knows), sureListener);
		builder.create().show();
	}

	/**
	 * 拨打电话的提示框。
	 * 
	 * @param number
	 *            电话号
	 */
    public void showCallPhone(final String number) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.Reminder);
        // The number is appended to the Make_a_phone_number text exactly as passed, with no
        // formatting.
        builder.setMessage(context.getString(R.string.Make_a_phone_number) + number);
        builder.setCancelable(false);
        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.Call,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // ACTION_CALL dials straight away with the number as given. Without
                            // the call permission startActivity throws, and the dialer is then
                            // opened with the number instead.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If ACTION_DIAL fails as well, for example because no app handles
                            // tel: URIs, the error is only printed and the click has no further
                            // effect.
                            try {
                                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                                context.startActivity(dial);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * 产生确定框。
     */
    public void showSingleConfirm(String msg, DialogInterface.OnClickListener listener) {
        // Same as showSure but not cancelable and built from the context field instead of an
        // argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.Reminder);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(context.getString(R.string.sure), listener);
        builder.create().show();
    }

    /**
     * 产生知道框。
     */
    public static void showKnowMessage(Context context,String msg,DialogInterface.OnClickListener sureListener){
        // Like showKnow but left cancelable, with the label know instead of knows.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(R.string.Reminder);
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.know), sureListener);
        builder.create().show();
    }

    public void showCustomDialog(String title, String msg, String cancelText, String sureText,
                                 DialogInterface.OnClickListener callListener,
                                 DialogInterface.OnClickListener sureListener){
        // Title and both labels are plain caller strings, not resources; a null label leaves that
        // button out of the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setNegativeButton(cancelText, callListener);
        builder.setPositiveButton(sureText, sureListener);
        builder.create().show();
    }

    /**
     * These aliases forward unchanged, so each gives the same dialog as its target: showHintDialog
     * the bind-labelled one, showTipDialog the updatePhone one, showDialog the confirm-cancel one.
     */
    public void showConfirmDialog(String msg, DialogInterface.OnClickListener listener) { showConfirm(msg, listener); }
    public void showConfirmDialog(String msg, DialogInterface.OnClickListener callListener, DialogInterface.OnClickListener sureListener) { showCancelSure(msg, callListener, sureListener); }
    public void showHintDialog(String msg, DialogInterface.OnClickListener callListener, DialogInterface.OnClickListener sureListener) { showBind(msg, callListener, sureListener); }
    public void showTipDialog(Context context, String msg, DialogInterface.OnClickListener listener) { showUpdatePhone(context, msg, listener); }
    public static void showDialog(Context context, String msg, DialogInterface.OnClickListener callListener, DialogInterface.OnClickListener sureListener) { showConfirmCancel(context, msg, callListener, sureListener); }

    /*---------------------------------------------showError------------------------------------*/
    /**
     * 获取错误码相关的信息。
     */
    private static String getRetCodeMessage(Context context, int errorCode) {
        // Each listed code is read as a string resource in the context's current locale. Matching
        // is exact, so any unlisted value, positive or negative, reaches default and the empty
        // string is returned.
        String retContent = "";
        switch (errorCode) {
            case 1:
                retContent = context.getString(R.string.RET_CODE_SUCCESS);
                break;

            case -599:
                retContent = context.getString(R.string.RET_CODE_TASK_DELETE);
                break;
            case -600:
                retContent = context.getString(R.string.RET_CODE_TASK_OVERRUN);
                break;

            case -650:
                retContent = context.getString(R.string.RET_CODE_BALANCE_NOT_ENOUGH);
                break;
            case -643:
                retContent = context.getString(R.string.RET_CODE_VC_WAS_FORBID);
                break;
            case -642:
                retContent = context.getString(R.string.RET_CODE_CALLEE_BALANCE_NOT_ENOUGH);
                break;
            case -640:
                retContent = context.getString(R.string.RET_CODE_NO_BIND_PHONE);
                break;

            case -698:
                retContent = context.getString(R.string.RET_CODE_NO_SEND_VERIFICATION_CODE);
                break;
            case -697:
                retContent = context.getString(R.string.RET_CODE_VERIFICATION_ERROR);
                break;
            case -696:
                retContent = context.getString(R.string.RET_CODE_NEED_BIND_INFO);
                break;
            case -695:
                retContent = context.getString(R.string.RET_CODE_NICK_HAS_FILTHY);
                break;
            case -700:
                retContent = context.getString(R.string.RET_CODE_FREQUENCY_OVERRUN);
                break;
            case -699:
                retContent = context.getString(R.string.RET_CODE_INTERVAL_TOO_SHORT);
                break;

            case -764:
                retContent = context.getString(R.string.RET_CODE_USER_NICK);
                break;
            case -768:
                retContent = context.getString(R.string.RET_CODE_DEDUCT_FAILURE);
                break;
            case -771:
                retContent = context.getString(R.string.RET_CODE_IS_VIP);
                break;
            case -773:
                retContent = context.getString(R.string.RET_CODE_TALK_ABOUT_LIMIT);
                break;
            case -774:
                retContent = context.getString(R.string.RET_CODE_ONLY_ACCEPT_VIP);
                break;
            case -776:
                retContent = context.getString(R.string.RET_CODE_DRAW_IN_BLACKLIST);
                break;
            case -778:
                retContent = context.getString(R.string.RET_CODE_UPLOAD_FAILURE);
                break;
            case -779:
                retContent = context.getString(R.string.RET_CODE_FORMAT_ERROR);
                break;
            case -780:
                retContent = context.getString(R.string.RET_CODE_BONUS_BALANCE_NOT_ENOUGH);
                break;
            case -781:
                retContent = context.getString(R.string.RET_CODE_NO_WITHDRAW);
                break;
            case -782:
                retContent = context.getString(R.string.RET_CODE_FROZEN);
                break;
            case -783:
                retContent = context.getString(R.string.RET_CODE_ROBBED);
                break;
            case -784:
                retContent = context.getString(R.string.RET_CODE_ACCOUNT_EXIST);
                break;
            case -785:
                retContent = context.getString(R.string.RET_CODE_PHONE_ILLEGAL);
                break;
            case -786:
                retContent = context.getString(R.string.RET_CODE_DELETE_FAILURE);
                break;
            case -787:
                retContent = context.getString(R.string.RET_CODE_REPEAT_RECORD);
                break;
            case -791:
                retContent = context.getString(R.string.RET_CODE_BIND_FAILURE);
                break;
            case -792:
                retContent = context.getString(R.string.RET_CODE_ALREADY_REGISTER);
                break;
            case -793:
                retContent = context.getString(R.string.RET_CODE_PASSWORD_ILLEGAL);
                break;
            case -794:
                retContent = context.getString(R.string.RET_CODE_PASSWORD_ERROR);
                break;
            case -795:
                retContent = context.getString(R.string.RET_CODE_EXCHANGE_FAILURE);
                break;
            case -796:
                retContent = context.getString(R.string.RET_CODE_ALREADY_WINNING);
                break;
            case -797:
                retContent = context.getString(R.string.RET_CODE_NO_WINNING);
                break;
            case -798:
                retContent = context.getString(R.string.RET_CODE_NO_PHONE);
                break;
            case -799:
                retContent = context.getString(R.string.RET_CODE_NOT_ADDRESS);
                break;
            case -800:
                retContent = context.getString(R.string.RET_CODE_NOT_LOGIN);
                break;

            default:
                break;
        }
        return retContent;
    }

}
