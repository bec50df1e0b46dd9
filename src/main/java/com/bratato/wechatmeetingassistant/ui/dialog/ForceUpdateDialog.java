/*
 * Shows a non-cancelable alert whose message comes from the fragment arguments and whose only
 * button calls the listener given through setOnSureListener. That listener lives in a plain field,
 * not in the arguments. It must therefore be set before onCreateDialog runs, and set again if the
 * fragment is recreated, or the button does nothing.
 */
package com.bratato.wechatmeetingassistant.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.bratato.wechatmeetingassistant.R;

/**
 * 强制更新弹窗：只有一个"立即更新"按钮，不能取消。
 */
public class ForceUpdateDialog extends DialogFragment {

    private DialogInterface.OnClickListener sureListener;

    public static ForceUpdateDialog newInstance(String msg) {
        ForceUpdateDialog dialog = new ForceUpdateDialog();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setOnSureListener(DialogInterface.OnClickListener listener) {
        sureListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.force_update_title)
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(R.string.force_update_sure, sureListener)
                .create();
    }
}
