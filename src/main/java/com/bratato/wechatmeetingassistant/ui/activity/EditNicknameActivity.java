/*
 * Edits a nickname passed in the "nick" extra and returns the trimmed result under the same key
 * with RESULT_OK. initData must run before initView, because initView seeds the EditText from that
 * extra. A text watcher shows the clear button only while there is text and cuts input that is
 * wider than twelve font sizes. Saving rejects empty input with a toast and otherwise finishes
 * with the result.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;

public class EditNicknameActivity extends BaseActivity {
    @BindView(R.id.titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Holds the incoming nickname until initView and later the saved value; null when the caller
     * passed no extra.
     */
    private String nick;

    @Override
    public void initData(Bundle savedInstanceState) {
        nick = getIntent().getStringExtra("nick");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_nick_layout;
    }

    @Override
    public void initView() {
        //显示昵称(not null)
        if (nick != null) {
            etNick.setText(nick);
            // Puts the cursor after the seeded text.
            etNick.setSelection(nick.length());
        }
        //设置删除按钮点击事件
        ivDelete.setOnClickListener(v -> etNick.setText(""));
        //设置编辑昵称监听事件
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                float fontSize = etNick.getTextSize();
                // The width limit is 12 times the current text size in pixels, so a 40 px font
                // gives 480 px; the check uses the trimmed text, while truncation works on the
                // untrimmed text. The setText below fires this watcher again, and that second pass
                // is within width, so it stops there.
                if (!PhoneUtils.isWithinWidth(s.toString().trim(), 12 * fontSize, fontSize)) {//字符截取
                    etNick.setText(PhoneUtils.truncateToWidth(s.toString(), 12 * fontSize, fontSize));
                    // Moves the cursor to the end of the trimmed, truncated text.
                    etNick.setSelection(etNick.getText().toString().trim().length());
                }
            }
        });
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBarView.setTitle(R.string.edit_nick_name);
        titleBarView.setOnBackListener(v -> {
            finish();
        });
        titleBarView.setRightButton(true, R.string.save, v -> {
            saveNickname();
        });
    }

    //保存修改昵称
    private void saveNickname() {
        // Trimming happens before the empty check, so whitespace-only input counts as empty.
        nick = etNick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.show("昵称不能输入为空");
        } else {
            Intent mIntent = new Intent();
            mIntent.putExtra("nick", nick);
//设置结果，并进行传送
            this.setResult(RESULT_OK, mIntent);
            finish();
        }
    }
}
