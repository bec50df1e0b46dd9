/*
 * init chooses the update path by the manifest channel. The "_360" channel shows a local dialog,
 * and every other channel hands the check to the presenter. checkUpdate reads the saved URL, does
 * nothing when it is empty, and otherwise builds the dialog on the UI thread.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.api.MainPresenter;
import com.bratato.wechatmeetingassistant.app.App;

/**
 * The update check at start. The "_360" channel offers the download link the server gave
 * ("update_url", else "UPDATE_URL"); every other channel asks the server for an update prompt.
 */
public class ImUtils {
    public static void init(Activity activity, boolean force, MainPresenter presenter) {
        if ("_360".equals(DateUtils.getChannel(App.getAppContext()))) {
            checkUpdate(activity, force);
        } else {
            presenter.checkUpdate();
        }
    }

    /** A forced update cannot be dismissed. */
    public static void checkUpdate(final Activity activity, final boolean force) {
        // The lowercase key wins, the uppercase key is the fallback, and "" is used when neither
        // is saved.
        final String url = (String) SharedPrefUtils.get("update_url", SharedPrefUtils.get("UPDATE_URL", ""));
        if (TextUtils.isEmpty(url)) return;
        // Posting to the UI thread lets callers run on any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A finishing activity can no longer show a dialog.
                if (activity.isFinishing()) return;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("温馨提示")
                        .setMessage("发现新版本，立即更新!")
                        .setCancelable(!force)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL is handed to whatever app views it, usually a browser.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        });
                // A forced update has no negative button, so only the confirm button closes it.
                if (!force) builder.setNegativeButton("取消", null);
                builder.show();
            }
        });
    }
}
