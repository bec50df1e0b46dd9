/*
 * Collects a newly registered user's profile (avatar, nickname, gender, birth date and an optional
 * job) and submits it through RegisterPresenter.register. initData reads Intent extras to seed the
 * form, and initView builds the gender and birth pickers, attaches the nickname watcher and fills
 * in any prefilled values. Each picker, the nickname watcher and the avatar upload set a validity
 * flag or avatarUrl and then call updateSkipButton, which enables the submit button only when all
 * four required values are present. An avatar goes from camera or album to cropping to
 * OssUploader, and the returned remote URL becomes avatarUrl. After a successful submit the screen
 * stores the login state and opens either MainActivity or RegisterBindPhoneActivity, chosen by the
 * user_type extra.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.RegisterPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.common.storage.AppPaths;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.Gender;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.picker.widget.BasePicker;
import com.bratato.wechatmeetingassistant.picker.widget.OptionsWheelPicker;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.FileUtils;
import com.bratato.wechatmeetingassistant.utils.ImageCropper;
import com.bratato.wechatmeetingassistant.utils.JobUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.NimLoginUtils;
import com.bratato.wechatmeetingassistant.utils.OssUploader;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All form state lives in the fields below and is shared by the picker callbacks, the upload
 * callback and submitInfo.
 */
public class InformationActivity extends BaseActivity {

    @BindView(R.id.imageView_Upload_icon)
    ImageView ivPicture;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_job)
    TextView mTv_job;
    @BindView(R.id.tx_birth)
    TextView birthTV;
    @BindView(R.id.tx_gender)
    TextView tx_gender;
    /**
     * Earlier-step user id sent with the registration; read from the "uid" extra or, when that is
     * empty, from "preUID".
     */
    private String preUid;
    /**
     * Output location handed to the camera app; onActivityResult copies it into avatarUri when
     * request code 1 comes back.
     */
    private Uri cameraUri;
    @BindView(R.id.btn_information_skip)
    Button skipBtn;
    /**
     * Set to 1 in initView and used only as the "gender" extra for the bind-phone screen and in
     * logs; the value actually submitted is genderCode.
     */
    private int gender = 0;
    private String jobTitle;
    private String jobCategory;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_icon_notice)
    TextView tvIconNotice;

    private ImageCropper photoPicker;
    private Uri cropUri;
    /**
     * Holds camera captures; created on demand before a photo is taken and deleted as a whole
     * after a successful upload.
     */
    private File tempDir;
    private File cameraFile;
    /**
     * Local image being processed: first the camera or album source, then replaced by the crop
     * result before upload.
     */
    private Uri avatarUri;
    private OssUploader fileUploader;
    /**
     * Remote avatar URL, taken from the "user_avator" extra or from a finished upload; a non-empty
     * value is one of the four conditions for enabling submit.
     */
    private String avatarUrl;
    private String nickName;
    /**
     * -1 means no gender chosen; the picker stores 1 for its first option and 2 for its second, so
     * submitInfo rejects only -1.
     */
    private int genderCode = -1;
    /**
     * Defaults to today's date in initUserInfo, so it is non-empty before the user picks anything;
     * birthSelected is what tracks a real choice.
     */
    private String birthDate;
    private RegisterPresenter registerApi;
    private OptionsPickerView genderPicker;
    /**
     * These three flags, together with avatarUrl, are read only by updateSkipButton and decide
     * whether the submit button is enabled.
     */
    private boolean nicknameValid = false;
    private boolean genderSelected = false;
    private boolean birthSelected = false;
    private String userType;
    //网易云登录账号和密码
    private String wyAccount, wyPwd;
    private TimePickerView birthPicker;

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra yields null, which TextUtils.isEmpty treats as empty, so the "preUID"
        // fallback also covers an absent key.
        preUid = getIntent().getStringExtra("uid");
        tempDir = new File(AppPaths.ROOT_DIR + "/TempMultiMedia");
        photoPicker = new ImageCropper();
        registerApi = new RegisterPresenter(this);
        if (TextUtils.isEmpty(preUid)) {
            preUid = getIntent().getStringExtra("preUID");
        }
        userType = getIntent().getStringExtra("user_type");
        avatarUrl = getIntent().getStringExtra("user_avator");
        nickName = getIntent().getStringExtra("user_nickName");
        String user_gender = getIntent().getStringExtra("user_gender");
        if (!TextUtils.isEmpty(user_gender)){
            // When present, user_gender must be a decimal integer string, because Integer.valueOf
            // throws NumberFormatException otherwise.
            genderCode = Integer.valueOf(user_gender);
        }
        fileUploader = new OssUploader(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_information;
    }

    @Override
    public void initView() {
        mTitle.setText(getString(R.string.person_msg));
        gender = 1;//设置性别默认值
        // Order matters here. The gender picker must exist before a tx_gender click can show it.
        // Listeners are attached before initUserInfo, so setting a prefilled nickname already runs
        // through the text watcher, and initUserInfo then recomputes nicknameValid afterwards.
        initGenderPicker();
        setupListeners();
        initUserInfo();
    }

    private void setupListeners() {
        //监听输入框获取焦点
        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {// 此处为得到焦点时的处理内容
                    AppUtils.onEventNoop(mContext, getString(R.string.Nickname_input_box));
                }
            }
        });
        setupNicknameWatcher();
    }

    // 配置昵称输入的监听器
    private void setupNicknameWatcher() {
        //英文
        final Pattern tPattern = Pattern.compile(".*[a-zA-Z]");
        //中文
        final Pattern zPattern = Pattern.compile(".*[\u4e00-\u9fa5]");
        //数字
        final Pattern dPattern = Pattern.compile(".*[0-9]");
        //特殊符号
        final Pattern specialPattern = Pattern
                .compile(".*[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
        // Each pattern is used with matches(), which must consume the whole text, so with the
        // leading ".*" it tests only the last character. For example, "abc1" fails the letter
        // pattern but matches the digit pattern. The Chinese pattern covers the common CJK
        // ideograph range.
        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Matcher tMatcher = tPattern.matcher(s);
                Matcher zMatcher = zPattern.matcher(s);
                Matcher dMatcher = dPattern.matcher(s);
                Matcher specialMatcher = specialPattern.matcher(s);
                // setFilters replaces the whole filter array, so a limit of 12 or 24 set below
                // stays in force until the field is cleared, and then the cap returns to 28
                // characters.
                if (et_nickname.length() == 0) {
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (zMatcher.matches() && s.length() > 11) {
                    ToastUtils.show("最多输入12个汉字");
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                } else if (tMatcher.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个英文");
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (dMatcher.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个数字");
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (specialMatcher.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个特殊符号");
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (et_nickname.length() > 23) {
                    ToastUtils.show("最多输入12个表情");
                    et_nickname.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                }
                // Set on every change regardless of content; the blank-nickname check that blocks
                // submission is in submitInfo.
                nicknameValid = true;
                updateSkipButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 登录成功之后 用户信息填写界面
     */
    private void initUserInfo() {
        // Today's date in yyyy-MM-dd becomes the starting birthDate, while the picker itself opens
        // on 1990-1-1.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //初始化默认出生日期
        birthDate = sdf.format(date);
        initBirthPicker();

        LogUtils.debug("InformationActivity", "头像==>" + avatarUrl + " ,昵称==>" + nickName + " ,性别==>" + genderCode);
        // Prefill from the login step: 1 shows the man label and any other value shows the other
        // label.
        if (genderCode != -1)
            tx_gender.setText(genderCode == 1 ? getString(R.string.man) : getString(R.string.gilr));
        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl, ivPicture);
        }
        if (!TextUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
        }
        //防止昵称前后被动的添加空格，需要去除
        String nickname = et_nickname.getText().toString().trim();
        // Checked after any prefilled nickname is set: a blank nickname, or one containing <, > or
        // /, leaves the flag false.
        nicknameValid = !(nickname.contains("<") || nickname.contains(">") || nickname.contains("/") || nickname.length() == 0);
        // Gender counts as chosen only when the label no longer shows the R.string.sex placeholder
        // and a code has been set.
        genderSelected = !(getString(R.string.sex).equals(tx_gender.getText().toString().trim()) || genderCode == -1);
        updateSkipButton();
    }

    /**
     * 根据信息填写情况更新按钮状态
     */
    private void updateSkipButton() {
        // All four values are needed; a disabled button also switches to the black text color.
        if (!TextUtils.isEmpty(avatarUrl) && nicknameValid && birthSelected && genderSelected) {//信息填写完整时启用按钮
            skipBtn.setEnabled(true);
            skipBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            skipBtn.setEnabled(false);
            skipBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
        }
    }

    private void initGenderPicker() {
        //条件选择器
        genderPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                genderPicker.dismiss();
                tx_gender.setText(options1 == 0 ? getString(R.string.man) : getString(R.string.gilr));
                tx_gender.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                // options1 is 0 or 1 here, so genderCode becomes 1 or 2.
                genderCode = options1 + 1;
                genderSelected = !(getString(R.string.sex).equals(tx_gender.getText().toString().trim()) || genderCode == -1);
                updateSkipButton();
            }
        }).setLayoutRes(R.layout.popwindow_constellation_choosing, new com.bigkoo.pickerview.listener.CustomListener() {

            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the layout's ll container asks the picker to deliver its current
                        // selection, which runs onOptionsSelect above; the flag and button are
                        // then refreshed again.
                        genderPicker.returnData();
                        genderSelected = !(getString(R.string.sex).equals(tx_gender.getText().toString().trim()) || genderCode == -1);
                        updateSkipButton();
                    }
                });
            }
        }).build();
        // List order fixes the index mapping used in onOptionsSelect: position 0 is Gender(1) and
        // position 1 is Gender(2).
        List<Gender> genderList = new ArrayList<>();
        Gender gender1 = new Gender(1);
        Gender gender2 = new Gender(2);
        genderList.add(gender1);
        genderList.add(gender2);
        genderPicker.setPicker(genderList);
    }

    /**
     * Rebuilds a two-level wheel picker on every open from JobUtils: option2.get(i) holds the
     * second-column entries for option1.get(i). Job is optional, because submitInfo does not check
     * it, so jobCategory and jobTitle may still be null when sent.
     */
    private void showJobPicker() {
        JobUtils jobUtil = new JobUtils();
        final ArrayList<String> option1 = jobUtil.getJobTitles();
        final ArrayList<ArrayList<String>> option2 = jobUtil.getJobCategories();
        final OptionsWheelPicker picker = new OptionsWheelPicker(InformationActivity.this);
        picker.setPickerData(option1, option2);
        picker.setResultListener(new BasePicker.ResultListener<int[]>() {
            @Override
            public void onResult(int[] result) {
                // result[0] indexes the first column and result[1] the row inside
                // option2.get(result[0]); for example, {2, 0} takes the first entry of the third
                // nested list. The first-column string goes to jobCategory, and the second-column
                // string goes to jobTitle and is shown.
                jobCategory = option1.get(result[0]);
                jobTitle = option2.get(result[0]).get(result[1]);
                mTv_job.setText(jobTitle);
            }
        });
        // Showing is put off by 100 ms on a Handler bound to the calling thread, which is the main
        // thread when called from the click handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                picker.show();
            }
        }, 100);
    }

    /**
     * Handles the avatar, submit and back clicks; the soft keyboard is hidden first for each of
     * them.
     */
    @OnClick({R.id.imageView_Upload_icon, R.id.btn_information_skip, R.id.iv_back})
    public void uploadAndSubmit(View v) {
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.imageView_Upload_icon:
                AppUtils.onEventNoop(mContext, getString(R.string.Avatar_button));
                // 相册请求码 2，相机请求码 1
                showAvatarChooser(2, 1);
                break;
            case R.id.btn_information_skip:
                AppUtils.onEventNoop(mContext, getString(R.string.OK_Button));
                submitInfo();
                break;
            case R.id.iv_back:
                AppUtils.onEventNoop(mContext, getString(R.string.Basic_data_page_return_button));
                finish();
                break;
        }
    }

    private void initBirthPicker() {
        // Accepts a picked date only when PhoneUtils.getAge gives 12 to 89 inclusive; any other
        // age shows a toast and leaves birthDate, birthSelected and the label unchanged.
        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                int age = PhoneUtils.getAge(date);
                LogUtils.debug("InformationActivity", "---=====-----" + age);
                // For example, ages 12 and 89 pass, while 11 and 90 are rejected.
                if (age >= 12 && age <= 89) {
                    SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String time = ft.format(date);
                    birthTV.setText(time);
                    birthTV.setTextColor(ContextCompat.getColor(mContext, R.color
                            .color_text_black));
                    // birthDate comes from formatting the date with time as yyyy-MM-dd HH:mm:ss
                    // and passing that string to PhoneUtils.formatDate with the same pattern; the
                    // label shows the plain yyyy-MM-dd form.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String selectTime = sdf.format(date);
                    birthDate = PhoneUtils.formatDate(selectTime, "yyyy-MM-dd HH:mm:ss");
                    LogUtils.debug("InformationActivity", "-----------" + selectTime + "=======" + birthDate + "-------");
                    birthSelected = true;
                    updateSkipButton();
                } else {
                    showToast("年龄应在12到89岁之间，请重新设置!");
                }
            }
        }).setLayoutRes(R.layout.popwindow_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first; returnData then delivers the wheel's current date to
                        // onTimeSelect.
                        birthPicker.dismiss();
                        birthPicker.returnData();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDate(PhoneUtils.parseDate("1990-1-1"))
                .build();
    }

    /**
     * 上传裁剪后的头像
     */
    private void uploadAvatar() {
        // Uploads the local path of avatarUri. onStart shows a progress bubble, and onComplete
        // either takes the remote URL or shows the error and hides it after one second.
        fileUploader.upload("1", avatarUri.getPath(), new OssUploader.UploadListener() {
            @Override
            public void onProgress(long uploadedSize, long totalSize, long speed) {
            }

            @Override
            public void onStart() {
                net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(mContext, getString(R.string.Avatar_upload));
            }

            @Override
            public void onComplete(boolean isSuccess, OssUploader.UploadTask task, String errorMsg) {
                if (isSuccess) {
                    // Once set, avatarUrl satisfies the avatar condition in updateSkipButton and
                    // is the value submitInfo sends.
                    avatarUrl = task.getRemoveUrl();
                    onUploadSuccess();
                } else {
                    net.lemonsoft.lemonbubble.LemonBubble.showError(mContext, errorMsg);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            net.lemonsoft.lemonbubble.LemonBubble.hide();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * 将头像、昵称、性别、生日和职业提交至服务器
     */
    private void submitInfo() {
        // Trimmed so that a nickname of spaces alone counts as empty.
        final String nick_name = et_nickname.getText().toString().trim();
        // Checks run in the order avatar, nickname, gender, birth date and stop at the first
        // missing value with a toast. They repeat what updateSkipButton requires, except that
        // birthDate already holds today's date from initUserInfo.
        if (TextUtils.isEmpty(avatarUrl)) {
            showToast("请上传头像");
            return;
        }
        if (TextUtils.isEmpty(nick_name)) {
            showToast("请输入昵称");
            return;
        }
        if (genderCode == -1) {
            showToast("请选择您的性别");
            return;
        }
        if (TextUtils.isEmpty(birthDate)) {
            showToast("请选择您的出生日期");
            return;
        }
        LogUtils.debug("InformationActivity", "====" + birthDate);
        // The progress bubble stays until a callback hides it or a success bubble replaces it.
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(mContext, getString(R.string.please_wait_a_moment));
        // Only the first seven arguments carry form data and the rest are empty strings; gender is
        // sent as "1" or "2".
        registerApi.register(String.valueOf(genderCode), nick_name, avatarUrl, preUid, birthDate, jobCategory, jobTitle, "", "", "", "", "", "", "", "",
                "", "", "", new ResultCallback() {

                    @Override
                    public void failed(Object o) {
                        onSubmitFailed((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        onSubmitSuccess((NetworkResult) o);
                    }

                    // Reports the new user id to the two analytics SDKs and keeps the returned
                    // account and password for NimLoginUtils.login. It then either routes after a
                    // one-second success bubble or, when an exchange title or text came back,
                    // shows the invitation dialog and routes from there.
                    public void onSubmitSuccess(final NetworkResult networkResult) {
                        //TalkingData统计新增用户
                        TalkingDataAppCpa.onRegister(networkResult.getData().getUser().getUserId());
                        //友盟统计注册人数
                        MobclickAgent.onProfileSignIn(networkResult.getData().getUser().getUserId());
                        String exchangeTitle = networkResult.getData().getExchangeTitle();
                        String exchangeText = networkResult.getData().getExchangeText();
                        User user = networkResult.getData().getUser();
                        wyAccount = user.getWyUser();
                        wyPwd = user.getWyPwd();

                        // Both strings must be empty to skip the dialog; if either one is
                        // non-empty, the dialog is shown.
                        if (TextUtils.isEmpty(exchangeText) && TextUtils.isEmpty(exchangeTitle)) {
                            net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Login_successful));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A userType of "phone_user" goes straight to the main screen
                                    // and every other value goes to phone binding; the login call
                                    // runs after the route has started.
                                    if (userType.equals("phone_user")) {    //手机号用户直接进入主页
                                        enterMain(networkResult);
                                    } else {    //如果未绑定手机，去绑定
                                        goToBindPhone(networkResult);
                                    }
                                    NimLoginUtils.login(wyAccount, wyPwd);
                                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                                }
                            }, 1000);
                        } else {
                            showInvitationDialog(exchangeTitle, exchangeText, networkResult);
                        }
                    }

                    public void onSubmitFailed(final NetworkResult networkResult) {
                        net.lemonsoft.lemonbubble.LemonBubble.hide();
                        // Only code -695 shows the server message to the user; other failures just
                        // log and hide the bubble. The code string is parsed with Integer.valueOf,
                        // so it must be numeric.
                        if (Integer.valueOf(networkResult.getCode()) == -695) {
                            showToast(networkResult.getMsg());
                        }
                        LogUtils.debug("InformationActivity", "setUserInfo:"
                                + networkResult.getMsg() + "---" + networkResult.getErrMsg());
                        LogUtils.debug("InformationActivity", " 头像的url："
                                + avatarUrl + " 性别 :" + gender
                                + " 昵称 :" + nick_name + " preUID: " + preUid
                                + "   职业" + jobTitle + " 生日" + birthDate);
                    }

                    @Override
                    public void error(Throwable t, int code) {
                        net.lemonsoft.lemonbubble.LemonBubble.hide();
                        LogUtils.debug("InformationActivity", t.getMessage());
                        showToast("网络错误,请检查网络是否连接");
                    }

                });
    }

    /**
     * 注册成功后显示邀请码错误提示
     *
     * @param title         标题
     * @param msg           提示信息
     * @param networkResult 注册结果
     */
    private void showInvitationDialog(String title, String msg, final NetworkResult networkResult) {
        // Fixed-size centered dialog (space_300 by space_220) that closes when tapped outside.
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View v = getLayoutInflater().inflate(R.layout.dialog_invitation_invalid_layout, new LinearLayout(this), false);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.space_300);
        params.height = getResources().getDimensionPixelOffset(R.dimen.space_220);
        dialog.getWindow().setAttributes(params);
        TextView exchangeTitle = (TextView) dialog.findViewById(R.id.exchange_title);
        TextView exchangeText = (TextView) dialog.findViewById(R.id.exchange_text);
        TextView tvEnter = (TextView) dialog.findViewById(R.id.tv_enter);
        exchangeTitle.setText(title);
        exchangeText.setText(msg);
        // Only the tv_enter button routes onward: it dismisses the dialog at once and starts
        // routing 2 seconds later, while closing the dialog by tapping outside does not route.
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //进入主目录
                        if (userType.equals("phone_user")) {
                            enterMain(networkResult);
                        } else {
                            goToBindPhone(networkResult);
                        }
                        NimLoginUtils.login(wyAccount, wyPwd);
                    }
                }, 2000);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Saves the returned Data as common app data, records the login state and current account in
     * shared preferences, clears the activity stack through App, then opens MainActivity and
     * finishes.
     */
    private void enterMain(final NetworkResult networkResult) {
        Data data = networkResult.getData();
        App.setCommonData(data);
        User user = data.getUser();
        SharedPrefUtils.put("loginState", true);
        SharedPrefUtils.put("currentAccount", user.getUserId());
        App.getInstance().finishStackActivities();
        MainActivity.launch(this);
        finish();
    }

    /**
     * Stores the same login state as enterMain but keeps earlier activities, and passes the
     * profile values plus the account and password on to RegisterBindPhoneActivity.
     */
    private void goToBindPhone(final NetworkResult networkResult) {
        Data data = networkResult.getData();
        App.setCommonData(data);
        User user = data.getUser();
        SharedPrefUtils.put("loginState", true);
        SharedPrefUtils.put("currentAccount", user.getUserId());
        Intent intent = new Intent(InformationActivity.this, RegisterBindPhoneActivity.class);
        intent.putExtra("gender", String.valueOf(gender));
        intent.putExtra("nickName", user.getNickName());
        intent.putExtra("job_position", jobTitle);
        intent.putExtra("preUID", preUid);
        LogUtils.debug("headerUrl","头像url是: "+avatarUrl);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("wyAccount", wyAccount);
        intent.putExtra("wyPwd", wyPwd);
        intent.putExtra("user_type", userType);
        startActivity(intent);
        finish();
    }

    // 选择头像图片的来源：相机或本地相册
    private void showAvatarChooser(final int albumRequestCode, final int cameraRequestCode) {
        // Item order fixes the positions handled below: 0 is the camera and 1 is the local album.
        String[] stringItems = {getString(R.string.camera),
                getString(R.string.Local_album)};
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();
        // The sheet is shown before this listener is attached; both branches dismiss it, but the
        // camera branch does so only after the permission answer arrives.
        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(InformationActivity.this);
                        // The camera is launched only after the CAMERA permission is granted; a
                        // denial opens this app's system settings page instead.
                        rxPermissions.request(new String[]{Manifest.permission.CAMERA})
                                .subscribe(granted -> {
                                    if (granted) {
                                        Intent iconCameraIntent = new Intent();
                                        iconCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // Each capture gets a timestamped file name in tempDir,
                                        // which is created if it is missing.
                                        CharSequence cs = DateFormat.format("yyyy-MM-dd--hh-mm-ss",
                                                Calendar.getInstance(Locale.CHINA));
                                        String name = cs + ".jpg";
                                        if (!tempDir.exists()) {
                                            tempDir.mkdirs();
                                        }
                                        cameraFile = new File(tempDir, name);
                                        //调用系统相机申请拍照权限回调
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                            cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.bratato.wechatmeetingassistant.fileprovider", cameraFile);
                                        } else {
                                            cameraUri = Uri.fromFile(cameraFile);
                                        }
                                        iconCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                                        startActivityForResult(iconCameraIntent, cameraRequestCode);
                                    } else {
                                        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        settingIntent.setData(uri);
                                        startActivity(settingIntent);
                                    }
                                    outsideDialog.dismiss();
                                });
                        break;
                    case 1:
                        // Album picking uses ACTION_GET_CONTENT with any image MIME type; the
                        // chosen URI comes back in data.getData().
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, albumRequestCode);
                        outsideDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes are 1 for the camera and 2 for the album (both from showAvatarChooser),
        // and 0 for the crop step started by ImageCropper.crop, whose result goes to
        // getCropResult.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 相机
                    avatarUri = cameraUri;
                    photoPicker.crop(this, avatarUri, cropUri, this, 0);
                    break;
                case 2: // 相册
                    // Album results that come back without an Intent are ignored.
                    if (data != null) {
                        avatarUri = data.getData();
                        photoPicker.crop(this, avatarUri, cropUri, this, 0);
                    }
                    break;
                case 0: // 裁剪结果
                    avatarUri = photoPicker.getCropResult(data, avatarUri);
                    // The upload starts only when the crop produces a URI.
                    if (null != avatarUri) {
                        uploadAvatar();
                        updateSkipButton();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 96 && requestCode == 0) { // 裁剪出错
            photoPicker.handleCropResult(data);
        }
        // super runs for every result, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Opens the job, birth-date or gender picker; the birth and gender pickers are built once and
     * reused, while the job picker is rebuilt on each tap.
     */
    @OnClick({R.id.tv_job, R.id.tx_birth, R.id.tx_gender})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_job:
                AppUtils.onEventNoop(mContext, getString(R.string.Career_choice_button));
                showJobPicker();
                break;
            case R.id.tx_birth:
                AppUtils.onEventNoop(mContext, getString(R.string.Birth_date_button));
                birthPicker.show();
                break;
            case R.id.tx_gender:
                AppUtils.onEventNoop(mContext, getString(R.string.Sex_button));
                genderPicker.show();
                break;
        }
    }

    /**
     * Does nothing when the activity is finishing; otherwise it switches the notice text to the
     * change-photo hint and loads the URL with high priority, no animation and a circular crop.
     */
    private void loadAvatar(String url, ImageView iv) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        tvIconNotice.setText(R.string.click_change_photo);
        Glide.with(mContext)
                .load(url)
                .priority(Priority.HIGH)
                .dontAnimate()
                .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(App.getInstance())})
                .into(iv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page with flag 0 here and flag 1 in onPause, using the same page name, so
        // the two calls pair up.
        AppUtils.onPage(this, getString(R.string.Fill_out_the_basic_information_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, getString(R.string.Fill_out_the_basic_information_page), 1);
    }

    /**
     * Runs after a successful upload: shows the new avatar and a success bubble that hides after
     * one second, deletes tempDir along with any camera capture in it, and refreshes the submit
     * button.
     */
    private void onUploadSuccess() {
        loadAvatar(avatarUrl, ivPicture);
        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Upload_successfully));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
            }
        }, 1000);
        if (tempDir.exists() && tempDir != null) {
            FileUtils.deleteFile(tempDir);
        }
        updateSkipButton();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, a tap outside the focused EditText hides the keyboard; the event is
        // always passed on, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在当前获得焦点的输入框之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch falls outside its window
        // bounds. Edges count as outside because the comparisons are strict: with left 40 and
        // width 200, x of 40 or 240 is outside and x of 100 is inside, given y inside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && (event.getX() < right && event.getY() > top && event.getY() < bottom))
                return false;
            else
                return true;
        }
        // Any other focused view, or no focus at all, never hides the keyboard.
        return false;
    }

    /**
     * 关闭键盘
     */
    private void hideKeyboard(IBinder token) {
        // The token comes from the focused view's window; HIDE_NOT_ALWAYS leaves a keyboard that
        // was forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
