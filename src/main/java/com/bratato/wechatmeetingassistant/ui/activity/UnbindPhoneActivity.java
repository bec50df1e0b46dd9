/*
 * Shows the phone number stored on the current user and opens VerifyPhoneActivity when the update
 * button is tapped. The title bar comes from the generated view binding, and the other views are
 * looked up in initView.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class UnbindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private String phoneNumber;
    private TextView phoneText;
    private Button updateButton;

    @BindView(R.id.titleBarView) 
    TitleBarView mTitleBarView;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_binded_phone;
    }

    @Override
    public void initView() {
        mTitleBarView.setTitle(R.string.bind_phone);

        // Registers this screen in App's activity stack, so a later call that finishes the stack
        // also closes it.
        App.getInstance().addActivityToStack(this);
        // The number is read once, when the view is set up, and is not refreshed on later resumes.
        phoneNumber = App.getCommonData().getUser().getPhone();
        phoneText = (TextView) findViewById(R.id.bind_phone);
        updateButton = (Button) findViewById(R.id.update_phone);
        phoneText.setText(phoneNumber);
        updateButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_phone:
                Intent intent = new Intent(this, VerifyPhoneActivity.class);
                startActivity(intent);
                break;
        }
    }
}
