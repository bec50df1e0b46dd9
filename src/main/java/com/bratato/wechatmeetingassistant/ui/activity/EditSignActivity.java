/*
 * Edits a signature passed in the "sign" extra and shows a length counter against 30 characters
 * while typing. Cancel calls onBackPressed, and save returns the trimmed text under "sign" with
 * RESULT_OK.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;

public class EditSignActivity extends BaseActivity {
    @BindView(R.id.titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    private String sign;

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        sign = intent.getStringExtra("sign");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_sign_layout;
    }

    @Override
    public void initView() {
        if (sign != null) {
            etSign.setText(sign);
            etSign.setSelection(sign.length());
            // The counter is set here because the watcher is added only after the seeded text;
            // "hello" shows "5/30".
            tvLimit.setText(sign.length() + "/" + 30);
        }
        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts every character typed, spaces included; the counter itself does not limit
                // input.
                tvLimit.setText(s.toString().length() + "/" + 30);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBarView.setTitle(R.string.edit_title);
        titleBarView.setLeftButton(true, R.string.cancel, v -> {
            onBackPressed();
        });
        titleBarView.setRightButton(true, R.string.save, v -> {
            saveSign();
        });
    }

    private void saveSign() {
        // Empty text is accepted here and returned as "", unlike on the nickname screen.
        sign = etSign.getText().toString().trim();
        Intent mIntent = new Intent();
        mIntent.putExtra("sign", sign);
        this.setResult(RESULT_OK, mIntent);
        finish();
    }
}
