/*
 * Feedback screen. The user types an idea and contact details, and the submit button is enabled,
 * with a different background, only while both fields hold text. Pressing submit checks the
 * trimmed text and sends both strings through ProfilePresenter.submitFeedback. The ResultCallback
 * then shows a success dialog, a failure message that includes the server's msg, or a network
 * error alert. A title-bar button opens a call prompt through DialogHelper, and onResume/onPause
 * mark the start and end of the page for TCAgent analytics.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.tendcloud.tenddata.TCAgent;

/**
 * 反馈
 */
public class CallMeActivity extends BaseActivity {

    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;
    @BindView(R.id.et_feed_book_idea)
    EditText mEdtIdea;
    @BindView(R.id.et_feed_book_contact)
    EditText mTvContact;
    @BindView(R.id.btn_call_me_commit)
    Button submit;

    /**
     * Created at the end of initView; its submitFeedback reports back through the anonymous
     * ResultCallback built in titleClick.
     */
    private ProfilePresenter feedbackPresenter;
    /**
     * Assigned after the title-bar lambda is registered, but that lambda runs only on a click, so
     * the field is set by the time it is read.
     */
    private DialogHelper alertDialog;

    @Override
    public int getContentViewId() {
        return R.layout.activity_call_me;
    }

    @Override
    public void initView() {

        mTitleBarView.setTitle(R.string.call_me);
        // The right title button records a TCAgent event before asking the dialog helper to offer
        // a phone call.
        mTitleBarView.setRightButton(true, "电话", v -> {
            TCAgent.onEvent(CallMeActivity.this, getString(R.string.Contact_us_by_clicking), getString(R.string.Contact_us_by_clicking));
            alertDialog.showCallPhone("4001234567");

        });
        alertDialog = new DialogHelper(mContext);

        // This watcher and the one on the contact field apply the same rule from either side: the
        // button is on only when both fields are non-empty. They test untrimmed text, so a field
        // holding only spaces enables the button, and the trimmed check on click then shows a
        // prompt instead of submitting.
        mEdtIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mTvContact.getText().toString())) {
                    submit.setEnabled(true);
                    submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_contact_us2));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_contact_us));
                }
            }
        });
        mTvContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(mEdtIdea.getText().toString())) {
                    submit.setEnabled(true);
                    submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_contact_us2));
                } else {
                    submit.setEnabled(false);
                    submit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_contact_us));
                }
            }
        });
        // Passing the activity ties the presenter to this screen.
        feedbackPresenter = new ProfilePresenter(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Bound to both the idea field and the button, but only the button id has a case, so taps on
     * the idea field fall to default and do nothing.
     */
    @OnClick({R.id.et_feed_book_idea, R.id.btn_call_me_commit})
    public void titleClick(View v) {
        switch (v.getId()) {
            case R.id.btn_call_me_commit:
                // The analytics event is recorded on every press, including presses that then fail
                // validation.
                TCAgent.onEvent(CallMeActivity.this, getString(R.string.Click_too_much_to_submit_feedback), getString(R.string.Click_too_much_to_submit_feedback));
                // Both values are trimmed before testing, so " a " counts as filled while "   "
                // counts as empty.
                if (!TextUtils.isEmpty(getContactText()) && !TextUtils.isEmpty(getIdeaText())) {
                    feedbackPresenter.submitFeedback(getIdeaText(), getContactText(), new ResultCallback<NetworkResult>() {
                        @Override
                        public void success(NetworkResult result) {
                            /*网络请求成功*/
                            onSubmitSuccess(result);
                        }

                        @Override
                        public void failed(NetworkResult result) {
                            /*网络请求失败*/
                            onSubmitFailed(result);
                        }

                        // Reached when the request itself fails rather than returning a result;
                        // the user sees only the generic network error text.
                        @Override
                        public void error(Throwable t, int errorCode) {
                            /*请求失败*/
                            showAlert(getString(R.string.network_error));
                        }

                        // On success the message and this activity go to the dialog helper's
                        // showAlertAndFinish.
                        public void onSubmitSuccess(NetworkResult result) {
                            /*信息提交成功*/
                           alertDialog.showAlertAndFinish(getString(R.string.Feedback_submitted_successfully),CallMeActivity.this);
                        }

                        // The server's msg is appended directly after the localized failure text.
                        public void onSubmitFailed(NetworkResult result) {
                            /*信息提交失败*/
                            showAlert(getString(R.string.Feedback_submission_failed) + result.getMsg());

                        }
                    });
                } else {
                    // The idea field is checked first, so when both are empty only the feedback
                    // prompt appears.
                    if (TextUtils.isEmpty(getIdeaText())) {
                        showAlert(getString(R.string.Please_input_feedback));
                    } else if (TextUtils.isEmpty(getContactText())) {
                        showAlert(getString(R.string.Please_enter_your_contact_information));
                    }
                }

                break;
            default:
                break;
        }
    }

    private String getIdeaText(){
        return  mEdtIdea.getText().toString().trim();
    }
    private String getContactText(){
        return  mTvContact.getText().toString().trim();
    }

    /**
     * Both the cancel and confirm buttons only dismiss the dialog; neither triggers any further
     * action.
     */
    private void showAlert(String text){
        alertDialog.showCancelSure(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same page name, so each visible period is
        // reported as one page view.
        TCAgent.onPageStart(this, getString(R.string.Contact_us));

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getString(R.string.Contact_us));
    }

}
