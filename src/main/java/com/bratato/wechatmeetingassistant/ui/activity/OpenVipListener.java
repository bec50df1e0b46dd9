/*
 * Dialog button handler that closes the dialog and opens VipActivity from the SettingActivity held
 * in its field, which must be set before any click.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenVipListener implements DialogInterface.OnClickListener
{
	SettingActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //跳转到开通vip界面
        dialog.dismiss();
        Intent vipIntent = new Intent(activity.getBaseContext(), VipActivity.class);
        activity.startActivity(vipIntent);
    }
}
