/*
 * Lets the signed-in user edit their profile: nickname, signature, birth date, relationship state,
 * avatar and a horizontal list of photos and videos. initView copies the cached user into fields
 * and into mediaList, counts filled items into progressCount for the completeness bar, then wires
 * the title bar, list clicks and the two pickers. Picked images go to the cropper and return under
 * request code 0. Picked videos are probed and compressed first, and both paths end in
 * uploadMedia, whose callback edits mediaList. Save sends mediaList as JSON with every field
 * through ProfilePresenter. The pending, uploaded and saving flags are shared by the save button
 * and onBackPressed.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.common.storage.AppPaths;
import com.bratato.wechatmeetingassistant.event.RefreshEvent;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.Emotion;
import com.bratato.wechatmeetingassistant.mode.MineDetail;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.Province;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterEditExtra;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.listener.TextInputListener;
import com.bratato.wechatmeetingassistant.ui.listener.TripleStringListener;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.FileUtil;
import com.bratato.wechatmeetingassistant.utils.ImageCropper;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.OssUploader;
import com.bratato.wechatmeetingassistant.utils.UriPathUtil;
import com.bratato.wechatmeetingassistant.utils.VideoCompressor;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 编辑资料页面
 */
public class InformationEditActivity extends BaseActivity {

    private static final String TAG = "InformationEditActivity";

    @BindView(R.id.titleBarView)
    TitleBarView titleBarView;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;   //昵称
    @BindView(R.id.tv_base_data)
    TextView tvBaseInfo; //基本资料
    @BindView(R.id.tv_sign)
    TextView tvSign;        //个人签名
    @BindView(R.id.pb_degree)
    ProgressBar pbDegree; //资料完成度进度条
    @BindView(R.id.tv_degree)
    TextView tvDegree;    //资料完成度百分比
    /**
     * Overlay shown during saving, compressing and uploading; tvProgressBarText is changed by the
     * compress and upload steps to say which one is running.
     */
    @BindView(R.id.progressBar)
    LinearLayout progressBar;
    @BindView(R.id.tv_progressBar_tip)
    TextView tvProgressBarText;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo; //媒体列表
    /**
     * The avatar Uri is first the picked image (request 11), then replaced by the cropper's output
     * when request 0 returns.
     */
    private Uri avatarUri;
    private Uri videoUri;
    /**
     * Same two-step use as avatarUri, for images added to or replacing entries in the media list.
     */
    private Uri photoUri;
    private Uri cropUri;
    private Uri cameraUri;
    /**
     * Index 0 holds the avatar entry and the rest are the user's files; the whole list is sent as
     * the "base" JSON on save.
     */
    private List<MineDetail> mediaList = new ArrayList<>();
    private AdapterEditExtra adapter;
    private ProfilePresenter presenter;
    private TimePickerView timePicker;
    private OptionsPickerView optionsPicker;
    private ImageCropper imageCropper;
    private LinearLayoutManager layoutManager;
    /**
     * Counts filled profile fields plus media entries; it only changes through the increments and
     * decrements in this class and is drawn by c().
     */
    private int progressCount = 0;
    /**
     * Max of the progress bar and the denominator of the percentage shown in tvDegree.
     */
    private int progressTotal = 23;
    private User user;
    private String nickName;
    private MineDetail avatarDetail;
    private String birthText;
    private String signature;
    // 情感
    private String affective;
    private String affectiveText;
    private String hometown;
    private String profession;
    private String jobPosition;
    private String school;
    private String born;
    // 记录基本信息填写资料项个数
    private int basicFilledCount = 0;
    // 记录扩展信息填写资料项个数
    private int extraFilledCount = 0;
    private List<Emotion> emotions = new ArrayList<>();
    private List<Province> provinces = new ArrayList<>();
    private RoundAngleImageView currentImageView;
    private File tempDir;
    private File cameraFile;
    private String outputPath;
    private String videoPath;
    private VideoCompressor compressor;
    private String compressDir = AppPaths.rootDir + File.separator + "/CompressVideo";
    /**
     * Whole seconds taken from the video metadata; integer division drops the fraction, so 14999
     * ms becomes 14.
     */
    private int videoDuration;
    /**
     * Limit in seconds read from the common data, falling back to 15 when it is empty; a video is
     * accepted only when strictly shorter.
     */
    private int maxVideoTime;

    /**
     * Half of the picked video's width and height, used to build the -s size for compression.
     */
    private int halfWidth, halfHeight;
    /**
     * sizeArg is the "WxH" text placed after -s in the compress command; aspectArg is chosen
     * alongside it from the rotation.
     */
    private String sizeArg, aspectArg;
    //将要编辑的图片/视频item的索引
    private int clickedPosition;
    //待执行的行为
    private int pendingAction = -1;
    //上传器，输入媒体类型和本地媒体文件路径即可上传媒体文件
    private OssUploader ossUploader;
    //是否处于添加还是替换的模式，因为这两种模式最终处代码理不同
    private boolean replaceMode;
    /**
     * Set once a media upload succeeds; combined with mediaPending it decides whether save is
     * blocked and whether leaving warns about unfinished uploads.
     */
    private boolean mediaUploaded = false;
    private boolean avatarUploaded = false;
    private boolean saved = false;
    /**
     * True from the moment a cropped image or a compression job starts until its upload result
     * arrives or compression fails; while true, list taps and the add button do nothing.
     */
    private boolean mediaPending = false;
    /**
     * True between the avatar crop returning and its upload result; onUploadResult uses it to know
     * the result belongs to the avatar.
     */
    private boolean avatarPending = false;
    /**
     * True from the save press until the request's success, failure or error callback clears it;
     * onBackPressed reads it to warn before leaving.
     */
    private boolean saving = false;
    /**
     * Set by edits and successful uploads, and read only by onBackPressed to ask before discarding
     * changes.
     */
    private boolean hasChanges = false;
    /**
     * Kept so the leave-confirmation handlers can cancel a save request that is still running.
     */
    private Call<NetworkResult> saveCall;

    @Override
    public void initData(Bundle savedInstanceState) {
        // One uploader serves every avatar and media upload on this page, and the leave handlers
        // cancel it.
        ossUploader = new OssUploader(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_editor_informat_meeting;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, InformationEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        tempDir = new File(AppPaths.rootDir + "/TempMultiMedia");
        presenter = new ProfilePresenter(this);
        imageCropper = new ImageCropper();
        compressor = new VideoCompressor(this);
        currentImageView = new RoundAngleImageView(this);
        // The limit arrives as text; an empty value keeps the 15-second default.
        String maxVideoTimeStr = App.getCommonData().getMaxVideoTime();
        if (!TextUtils.isEmpty(maxVideoTimeStr)) {
            maxVideoTime = Integer.valueOf(maxVideoTimeStr);
        } else {
            maxVideoTime = 15;
        }
        // The max is set before b() adds counts, so the first c() draws against 23.
        pbDegree.setMax(progressTotal);
        // b() must run before c(), which draws the counts it adds, and before h(), which opens the
        // date picker at the birthText that b() sets.
        b();
        // The compressor writes output.mp4 into this folder, so it is created up front.
        File destDir = new File(compressDir);
        if (!destDir.exists())
            destDir.mkdirs();
        // Both callbacks are empty, so text messages from the compressor are ignored here.
        compressor.setInputListener(new TextInputListener() {
            @Override
            public void onInputCleared() {

            }

            @Override
            public void onTextEntered(String errorMessage) {

            }
        });
        // Media entries scroll horizontally, avatar first.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setItemAnimator(new DefaultItemAnimator());
        LogUtils.debug(TAG, "----------" + progressCount);

        c();

        d();

        // Title bar, then the relationship picker, then the date picker; h() reads birthText,
        // which b() has already filled.
        a();
        i();
        h();
    }

    /**
     * Cancel is routed through onBackPressed, so it gets the same unsaved-work prompts as the back
     * key.
     */
    private void a() {
        titleBarView.setTitle(R.string.edit_title);
        titleBarView.setLeftButton(true, R.string.cancel, view -> onBackPressed());
        titleBarView.setRightButton(true, R.string.save, v -> {
            //统计：编辑页-保存按钮
            AppUtils.onEventNoop(InformationEditActivity.this, getString(R.string.Edit_page_Save_button));
            Gson gson = new Gson();
            // The list is wrapped as an object, so an avatar and one photo become
            // {"base":[{…},{…}]}.
            String base1 = gson.toJson(mediaList);
            String base = "{\"base\":" + base1 + "}";
            // Saving is refused while an avatar or media upload is started but not finished; the
            // dialog only asks the user to try later.
            if ((!avatarUploaded && avatarPending) || (!mediaUploaded && mediaPending) ){
                DialogHelper.showSure(InformationEditActivity.this, getString(R.string.Please_operate_later),
                        (dialog, which) -> dialog.dismiss());
            }else{
                // saving is raised before the request so a back press during the save shows the
                // unfinished-work warning.
                saving = true;
                a(base, nickName, signature, born, affective,
                        hometown, profession, jobPosition, school);
            }
        });
    }

    /**
     * Copies the cached user into the editable fields, fills the visible texts, counts filled
     * items into progressCount and the basic or extra counters, and builds mediaList with the
     * avatar first.
     */
    private void b() {
        //从缓存读取用户信息，更新UI
        Data commonData = App.getCommonData();
        user = commonData.getUser();
        nickName = user.getNickName();
        born = user.getBorn();
        signature = user.getSignature();
        affective = user.getAffectiveState();
        hometown = user.getHometown();
        profession = user.getProfession();
        jobPosition = user.getJob_position();
        school = user.getSchool();

        // Each non-empty field adds one to progressCount and to either the basic or extra counter;
        // for example a nickname and a signature together add 2.
        if (!TextUtils.isEmpty(nickName)) {
            tvNickname.setText(nickName);
            progressCount++;
            basicFilledCount++;
        }
        // An empty birth date starts the picker at today, as "0" does.
        a(TextUtils.isEmpty(born) ? "0" : born);
        // Codes "1" to "5" map to the five labels, matching the codes that the relationship picker
        // in i() stores.
        if (!TextUtils.isEmpty(affective)) {
            switch (affective) {
                case "1":
                    affectiveText = getString(R.string.secrecy);
                    break;
                case "2":
                    affectiveText = getString(R.string.Single);
                    break;
                case "3":
                    affectiveText = getString(R.string.In_love);
                    break;
                case "4":
                    affectiveText = getString(R.string.married);
                    break;
                case "5":
                    affectiveText = getString(R.string.Gay);
                    break;
            }
            progressCount++;
            basicFilledCount++;
        }
        if (!TextUtils.isEmpty(signature)) {
            tvSign.setText(signature);
            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
            progressCount++;
            extraFilledCount++;
        }
        // Hometown, profession and school only count toward completeness here; no view shows them
        // on this page.
        if (!TextUtils.isEmpty(hometown)) {
            progressCount++;
            extraFilledCount++;
        }
        if (!TextUtils.isEmpty(profession)) {
            progressCount++;
            extraFilledCount++;
        }
        if (!TextUtils.isEmpty(school)) {
            progressCount++;
            extraFilledCount++;
        }
        // The avatar is wrapped as a type "1" MineDetail so it travels in the same list and JSON
        // as the photos, with cover and url both set to the avatar address.
        avatarDetail = new MineDetail();
        avatarDetail.setCoverUrl(user.getAvatar());
        avatarDetail.setUrl(user.getAvatar());
        avatarDetail.setType("1");
        mediaList.add(0, avatarDetail);
        mediaList.addAll(user.getFileList());
        adapter = new AdapterEditExtra(this, mediaList);
        rvInfo.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Below 16 entries every entry, avatar included, adds one to progressCount; an avatar plus
        // three files adds 4. The add button hides once the list reaches 16.
        if (mediaList != null && mediaList.size() >= 16) {
            ivAdd.setVisibility(View.GONE);
        } else {
            progressCount = progressCount + mediaList.size();
            ivAdd.setVisibility(View.VISIBLE);
        }
        // Attaches the click listener to the adapter just created.
        e();
    }
    /**
     * Turns the stored birth value into birthText for the date picker; any value other than "0" is
     * parsed as a long, formatted as yyyy-MM-dd and counted as filled, while "0" opens the picker
     * at today without counting.
     */
    private void a(String birth) {
        if (!TextUtils.isEmpty(birth)) {
            if (!birth.equals("0")) {
                birthText = DateUtils.format("yyyy-MM-dd", Long.parseLong(birth));
                progressCount++;
                basicFilledCount++;
            } else {
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                birthText = format.format(date);
            }
            LogUtils.debug(TAG, "出生日期birth===>" + birthText);
        }
    }
    //更新资料完整度UI
    private void c() {
        pbDegree.setProgress(progressCount);
        // The ratio is rounded to two decimals and then to a whole percent; 7 of 23 gives 0.3043,
        // formatted as "0.30", which shows 30.
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format((float)progressCount / progressTotal);
        Double dd = Double.parseDouble(s);
        int percentDegree = (int) Math.round(dd * 100);
        tvDegree.setText(getString(R.string.Integrity) + percentDegree + "％");
    }

    /**
     * Empty body; the pickers call it right after counting a newly filled field.
     */
    private void d() {
    }

    /**
     * Position 0 opens the avatar sheet with flag 100 and remembers the tapped view so the
     * uploaded avatar can be drawn into it. Other positions remember clickedPosition and open the
     * replace or delete sheet with flag 111. Both are ignored while a media upload is pending.
     */
    private void e() {
        adapter.setListener(new AdapterEditExtra.EditExtraListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position == 0) {//第一项为头像
                    if (!mediaPending) {
                        currentImageView = (RoundAngleImageView) view;
                        showAvatarOptions(100);
                        AppUtils.onEventNoop(InformationEditActivity.this, "编辑页-添加头像按钮");
                    }
                } else {
                    if (!mediaPending) {
                        clickedPosition = position;
                        showMediaOptions(position, mediaList.get(position).getType(), 111);
                    }
                }
            }
        });
    }

    /**
     * 删除媒体条目
     */
    private void removeMedia(int pos) {
        hasChanges = true;
        mediaList.remove(pos);
        progressCount--;
        c();
        g();
    }

    /**
     * Stores the flag (111 from the list) in pendingAction so the later crop result or compression
     * knows to replace the entry at clickedPosition instead of appending. Type "1" is treated as
     * an image and any other type as a video.
     */
    public void showMediaOptions(int pos, String type, int flag) {
        pendingAction = flag;
        String[] stringItems;
        if (type.equals("1")) {
            stringItems = new String[]{getString(R.string.Change_pictures),
                    getString(R.string.Delete_picture)};
        } else {
            stringItems = new String[]{getString(R.string.Replace_video),
                    getString(R.string.Delete_video)};
        }

        final ActionSheetDialog outsideDialog = new ActionSheetDialog(this, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();

        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 opens a picker under request 22 (image) or 33 (video), both handled in
                // onActivityResult; item 1 deletes the entry at pos.
                switch (position) {
                    case 0:
                        if (type.equals("1")) {
                            Intent picIntent = new Intent();
                            picIntent.setType("image/*");
                            picIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(picIntent, 22);
                        } else {
                            Intent videoIntent = new Intent();
                            videoIntent.setType("video/*");
                            videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(videoIntent, 33);
                            outsideDialog.dismiss();
                        }
                        outsideDialog.dismiss();
                        break;

                    case 1:
                        removeMedia(pos);
                        outsideDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The add button is ignored while either upload is pending. Nickname and signature open editor
     * screens under request codes 1 and 2, whose results arrive in onActivityResult.
     */
    @OnClick({R.id.iv_add, R.id.rl_edit_nickname, R.id.rl_edit_sign})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                if (!mediaPending && !avatarPending) {
                    showPhotoOptions(50);
                }
                break;
            case R.id.rl_edit_nickname:
                Intent intentNick = new Intent(this, EditNicknameActivity.class);
                intentNick.putExtra("nick", nickName);
                startActivityForResult(intentNick, 1);
                break;
            case R.id.rl_edit_sign:
                Intent intentSign = new Intent(this, EditSignActivity.class);
                intentSign.putExtra("sign", signature);
                startActivityForResult(intentSign, 2);
                //统计：编辑页-个人资料-个人签名按钮
                AppUtils.onEventNoop(this, getString(R.string.Edit_page_personal_signature_button));
                break;
        }
    }

    /**
     * 保存编辑的信息
     */
    private void a(String base, String nickName, String signature, String born, String affective, String hometown,
                   String profession, String jobPosition, String school) {
        progressBar.setVisibility(View.VISIBLE);
        saveCall = presenter.updateProfile(base, nickName, signature, born, affective, hometown, profession,
                jobPosition, school , new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailureResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                // Success clears saving, replaces the cached common data with the server's copy
                // and posts RefreshEvent(0) for other screens.
                saved = true;
                saving = false;
                progressBar.setVisibility(View.GONE);
                showToast("保存成功！");
                Data commonData = networkResult.getData();
                App.setCommonData(commonData);
                //更新我的页面
                EventBus.getDefault().post(new RefreshEvent(0));

                //更新NIM用户信息
                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                fields.put(UserInfoFieldEnum.Name, commonData.getUser().getNickName());
                fields.put(UserInfoFieldEnum.AVATAR, commonData.getUser().getAvatar());
                String born = DateUtils.format("yyyy-MM-dd", Long.parseLong(commonData.getUser().getBorn()));
                fields.put(UserInfoFieldEnum.BIRTHDAY, born);
                fields.put(UserInfoFieldEnum.GENDER, Integer.valueOf(commonData.getUser().getGender()));
                NIMClient.getService(UserService.class).updateUserInfo(fields)
                        .setCallback(new RequestCallbackWrapper<Void>() {
                            @Override
                            public void onResult(int code, Void result, Throwable exception) {
                                handleNimResult(code, result, exception);
                            }

                            public void handleNimResult(int code, Void result, Throwable exception) {

                            }
                        });

                // After one second the details page opens for the user id read in b(), and this
                // page finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DetailsActivity.launch(mContext, user.getUserId());
                        finish();
                    }
                }, 1000);
            }

            // Codes -764 and -695 get a dedicated error dialog through showRetCodeError; any other
            // code shows a generic failure toast. Every path hides the overlay and clears saving.
            public void onFailureResult(NetworkResult networkResult) {
                String code = networkResult.getCode();
                progressBar.setVisibility(View.GONE);
                saving = false;
                if (String.valueOf(-764).equals(code)) {
                    showRetCodeError(-764, code);
                } else if (String.valueOf(-695).equals(code)) {
                    showRetCodeError(-695, code);
                } else {
                    showToast("保存失败！");
                }
            }

            @Override
            public void error(Throwable t, int code) {
                progressBar.setVisibility(View.GONE);
                saving = false;
                showToast("保存失败！");
            }
        });
    }
    /**
     * 呈现服务器返回的错误码
     *
     * @param errorCode 定义的错误码
     * @param errcode   服务器返回的错误码
     */
    public void showRetCodeError(int errorCode, final String errcode) {
        if (String.valueOf(errorCode).equals(errcode)) {
            DialogHelper.showErrorCode(mContext, errorCode, (dialog, which) -> {
                dialog.dismiss();
            });
        }
    }

    /**
     * Only one item: pick an image under request 11. Its result goes to the cropper, and the crop
     * returns as request 0 with pendingAction 100.
     */
    public void showAvatarOptions(int flag) {
        pendingAction = flag;
        String[] stringItems = {getString(R.string.Change_Avatar)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(this, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();

        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent picIntent = new Intent();
                        picIntent.setType("image/*");
                        picIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(picIntent, 11);
                        outsideDialog.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 像媒体列表中增加图片和视频
     */
    public void showPhotoOptions(int flag) {
        pendingAction = flag;
        String[] stringItems = {getString(R.string.Select_from_the_album),
                getString(R.string.Select_a_video)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_4a4a4a));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent picIntent = new Intent();
                        picIntent.setType("image/*");
                        picIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(picIntent, 22);
                        outsideDialog.dismiss();
                        break;
                    case 1:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(videoIntent, 33);
                        outsideDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This case is handled before the RESULT_OK check; otherwise the return below would drop
        // it.
        if (resultCode == 96 && requestCode == 0) // 裁剪出错
            imageCropper.onCropResult(data);
        // Cancelled pickers and editors are dropped here, leaving pendingAction and the flags
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            // Request 0 is the cropper's result. pendingAction 100 uploads it as the avatar, 111
            // replaces the entry at clickedPosition, and any other value appends it.
            case 0:
                if (pendingAction == 100) {
                    AppUtils.onEvent(InformationEditActivity.this, "我的页-我的主页-编辑-更换头像");
                    avatarUri = imageCropper.getPickedUri(data, avatarUri);
                    avatarPending = true;
                    //上传头像
                    uploadAvatar();
                } else if (pendingAction != 111) {
                    mediaPending = true;
                    photoUri = imageCropper.getPickedUri(data, photoUri);
                    AppUtils.onEvent(InformationEditActivity.this, "我的页-我的主页-编辑-添加图片");
                    uploadFromUri("1", photoUri,false);
                } else {//编辑媒体
                    mediaPending = true;
                    photoUri = imageCropper.getPickedUri(data, photoUri);
                    AppUtils.onEvent(InformationEditActivity.this, "我的页-我的主页-编辑-更换图片");
                    uploadFromUri("1", photoUri,true);
                }
                break;
            // The new nickname is shown and marked as a change; it does not affect progressCount.
            case 1:
                if (data != null) {
                    nickName = data.getStringExtra("nick");
                    tvNickname.setText(nickName);
                    hasChanges = true;
                    AppUtils.onEvent(InformationEditActivity.this, "我的页-我的主页-编辑-修改昵称");
                }
                break;
            case 2:
                if (data != null) {
                    // hadSignature is read before the overwrite so the counters move only when the
                    // signature changes between empty and filled. Filled to "" takes one off, ""
                    // to "abc" adds one, and "abc" to "xyz" leaves them alone.
                    boolean hadSignature = !TextUtils.isEmpty(signature);
                    signature = data.getStringExtra("sign");
                    if (signature != null && signature.equals("")) {
                        if (hadSignature) {
                            progressCount--;
                            extraFilledCount--;
                        }
                        tvSign.setText(R.string.Fill_in_your_signature);
                        tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9f03));
                        hasChanges = true;
                    }
                    if (!TextUtils.isEmpty(signature) && signature != null) {
                        if (!hadSignature) {
                            progressCount++;
                            extraFilledCount++;
                        }
                        tvSign.setText(signature);
                        tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                        hasChanges = true;
                        AppUtils.onEvent(InformationEditActivity.this, "我的页-我的主页-编辑-修改个性签名");
                    }
                    c();
                }
                break;
            case 4:
                photoUri = cameraUri;
                imageCropper.crop(this, photoUri, cropUri, this, 0);
                break;
            // The picked avatar image is handed to the cropper, whose result returns under request
            // code 0.
            case 11:
                if (data != null) {
                    avatarUri = data.getData();
                    imageCropper.crop(this, avatarUri, cropUri, this, 0);
                }
                break;
            // A picked image for adding or replacing follows the same crop path as the avatar;
            // pendingAction tells the two apart when request 0 returns.
            case 22:
                if (data != null) {
                    photoUri = data.getData();
                    imageCropper.crop(this, photoUri, cropUri, this, 0);
                }
                break;
            // The video path is resolved from the Uri, then width, height, rotation and duration
            // are read to size the compression and check the length.
            case 33:
                if (data != null) {
                    videoUri = data.getData();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    videoPath = UriPathUtil.getPath(this, videoUri);
                    LogUtils2.info(TAG, "-----videoPath=" + videoPath);
                    try {
                        if (videoPath != null) {
                            mmr.setDataSource(videoPath);
                            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            videoDuration = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                            LogUtils.debug(TAG, "=====" + width + "===" + height + "===" + rotation + "====" + videoDuration);
                            // Rotations of 90 or 270 swap the halves: a 1920x1080 clip tagged 90
                            // gives sizeArg "540x960", while tagged 0 it gives "960x540". Any
                            // other rotation leaves both arguments empty.
                            halfWidth = Integer.valueOf(width) / 2;
                            halfHeight = Integer.valueOf(height) / 2;
                            int rotate = Integer.parseInt(rotation) % 360;
                            switch (rotate) {
                                case 0:
                                case 180:
                                    sizeArg = halfWidth + "x" + halfHeight;
                                    aspectArg = " -aspect 16:9 ";
                                    break;

                                case 90:
                                case 270:
                                    sizeArg = halfHeight + "x" + halfWidth;
                                    aspectArg = " -aspect 9:16 ";
                                    break;
                                default:
                                    sizeArg = "";
                                    aspectArg = "";
                            }

                        } else {
                            showToast("视频路径获取失败");
                            // break here leaves the switch from inside try; the finally block
                            // still releases the retriever, as it does after the catch.
                            break;
                        }
                    } catch (Exception ex) {
                        Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                        showToast("视频信息获取失败");
                        break;
                    } finally {
                        try {
                            mmr.release();
                        } catch (IOException ex) {
                            Log.e("TAG", "MediaMetadataRetriever release " + ex);
                        }
                    }

                    LogUtils.debug(TAG, "---" + sizeArg + "---" + halfHeight + "---" + halfWidth);
                    // The output name is fixed, so each compression overwrites the same file (-y);
                    // onUploadResult and the leave handlers delete it.
                    outputPath = compressDir + File.separator + "output" + ".mp4";
                    String commandSizeArg = "-s " + sizeArg + " ";
                    // The command is split on spaces, and token 2, the placeholder "input" after
                    // -i, is replaced by videoPath afterwards so spaces in the path are not split.
                    final String cmd = "-y -i input -strict -2 -vcodec libx264 -preset ultrafast -crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k "
                            + commandSizeArg + outputPath;// 视频压缩命令
                    String[] command = cmd.split(" ");
                    command[2] = videoPath;
                    // With the default limit of 15, a 14-second clip is compressed and a 15-second
                    // clip is rejected with a toast.
                    if (videoDuration < maxVideoTime) {
                        mediaPending = true;
                        progressBar.setVisibility(View.VISIBLE);

                        //处于压缩视频步骤
                        tvProgressBarText.setText("正在压缩...");
                        // The first callback means success and uploads the output as type "2",
                        // replacing when pendingAction is 111. The second means failure and clears
                        // mediaPending and the overlay. The third reports progress and is only
                        // logged.
                        compressor.compress(command, new TripleStringListener() {
                            @Override
                            public void onFirstText(String message) {
                                LogUtils.debug(TAG, "-----onExecSuccess------" + message);
                                // The output is a plain file path, so Uri.parse keeps it as the
                                // path that uploadFromUri reads back with getPath.
                                Uri uri = Uri.parse(outputPath);
                                if (pendingAction == 111) {
                                    uploadFromUri("2", uri,true);
                                } else {
                                    uploadFromUri("2", uri,false);
                                }
                            }

                            @Override
                            public void onSecondText(String errorMessage) {
                                LogUtils.debug(TAG, "-------onExecFail-------" + errorMessage);
                                mediaPending = false;
                                progressBar.setVisibility(View.GONE);
                                showToast("压缩失败");
                            }

                            @Override
                            public void onThirdText(String permillage) {
                                LogUtils.debug(TAG, "-------onExecProgress-------" + permillage);

                            }
                        });
                    } else {
                        showToast("你的视频长度太长了～");
                    }
                }
                break;
                default:

        }
    }

    /**
     * Uploads the cropped avatar as type "1"; a null Uri starts nothing and leaves avatarPending
     * set.
     */
    private void uploadAvatar() {
        if (avatarUri != null) {
            progressBar.setVisibility(View.VISIBLE);
            uploadMedia("1", avatarUri.getPath());
        }
    }
    /**
     * replaceMode is stored here because onUploadResult reads it later to choose between replacing
     * and appending.
     */
    private void uploadFromUri(String type, Uri uri, boolean ifReplace) {
        progressBar.setVisibility(View.VISIBLE);
        replaceMode = ifReplace;
        uploadMedia(type, uri.getPath());
    }

    /**
     * Refreshes the existing adapter, or builds a new one and reattaches the click listener
     * through e(). The add button hides once the list holds 16 or more entries.
     */
    private void g() {
        if (adapter != null && rvInfo.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AdapterEditExtra(InformationEditActivity.this, mediaList);
            rvInfo.setAdapter(adapter);
            e();
        }
        if (mediaList.size() >= 16) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 将本地媒体文件上传至服务器
     */
    private void uploadMedia(String type, final String localPath) {
        ossUploader.upload(type, localPath, new OssUploader.UploadListener() {
            @Override
            public void onStart() {
                tvProgressBarText.setText("正在上传...");
                LogUtils.debug("Editor_upload", "开始上传： " + localPath);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, long progress) {
            }

            @Override
            public void onResult(boolean success, OssUploader.UploadTask mediaTask, String errorMsg) {
                onUploadResult(mediaTask, success, errorMsg);
            }
        });
    }

    /**
     * 上传结果处理，回调于uploadMedia，主要更新UI
     */
    private void onUploadResult(OssUploader.UploadTask mediaTask, boolean success, String errorMsg) {
        // Only a successful upload marks the page as changed; a failed upload leaves hasChanges as
        // it was.
        hasChanges = hasChanges || success;
        progressBar.setVisibility(View.GONE);
        if (success) {
            errorMsg = "上传成功";
            // The avatar entry is rebuilt from the upload result and put back at index 0, and the
            // listener is attached again through e(). Glide draws the new avatar into the view
            // remembered when it was tapped.
            if (avatarPending) {
                avatarUploaded = true;
                avatarPending = false;
                Glide.with(InformationEditActivity.this)
                        .load(mediaTask.getRemoveCoverUrl())
                        .asBitmap()
                        .placeholder(R.drawable.placeholder_mine)
                        .centerCrop()
                        .into(currentImageView);
                avatarDetail.setCoverUrl(mediaTask.getRemoveUrl());
                avatarDetail.setUrl(mediaTask.getRemoveUrl());
                avatarDetail.setType(mediaTask.getType());
                mediaList.remove(0);
                mediaList.add(0, avatarDetail);
                e();
            }
            if (mediaPending) {
                mediaUploaded = true;
                mediaPending = false;
                // Replace mode updates cover and url of the entry at clickedPosition and keeps its
                // type. Otherwise a new entry is appended and counted in progressCount.
                if (replaceMode) {
                    mediaList.get(clickedPosition).setCoverUrl(mediaTask.getRemoveCoverUrl());
                    mediaList.get(clickedPosition).setUrl(mediaTask.getRemoveUrl());

                } else {
                    progressCount++;
                    c();
                    MineDetail mineDetail = new MineDetail();
                    mineDetail.setCoverUrl(mediaTask.getRemoveCoverUrl());
                    mineDetail.setUrl(mediaTask.getRemoveUrl());
                    mineDetail.setType(mediaTask.getType());
                    mediaList.add(mineDetail);
                }
                g();
            }
        } else {
            // A failed upload clears whichever pending flag was set, so the add button and list
            // taps work again.
            if (mediaPending) {
                mediaPending = false;
            }
            if (avatarPending) {
                avatarPending = false;
            }
        }
        // The compressed video is deleted after every upload result, whether it failed or
        // succeeded.
        if (outputPath != null) {
            FileUtil.delete(outputPath);
        }
        // On success the toast shows the success text written above; otherwise it shows the
        // uploader's message.
        showToast(errorMsg);
    }

    /**
     * Builds a year-month-day picker that opens at birthText and allows 1900 to 3000. A valid pick
     * is stored in born as a seconds timestamp string.
     */
    private void h() {
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The first date picked while born is empty counts birth as newly filled.
                if (TextUtils.isEmpty(born)) {
                    progressCount++;
                    basicFilledCount++;
                    c();
                    d();
                }
                int age = calculateAge(date);
                LogUtils.debug(TAG, "---=====-----" + age);
                // Ages 12 to 89 inclusive are accepted; otherwise born is left unchanged and a
                // toast asks for a new date.
                if (age >= 12 && age <= 89) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    format.format(date);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String selectTime = sdf.format(date);
                    born = toTimestamp(selectTime, "yyyy-MM-dd HH:mm:ss");
                    LogUtils.debug(TAG, "-----------" + selectTime + "=======" + born + "-------");
                    hasChanges = true;
                } else {
                    showToast("年龄应在12到89岁之间，请重新设置!");
                }
            }
        })
                .setLayoutRes(R.layout.popwindow_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        // The custom layout's ll view dismisses the picker and calls returnData,
                        // which fires onTimeSelect with the chosen date.
                        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                                timePicker.returnData();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDate(parseCalendar(birthText))
                .setRangDate(parseCalendar("1900-1-1"), parseCalendar("3000-12-31"))
                .build();
    }
    /**
     * Subtracts the birth year from the current year, then takes one off when this year's birthday
     * is still ahead. With both dates in the same month, today the 10th and the birthday the 11th,
     * a 24-year gap gives 23.
     */
    public int calculateAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            showToast("年龄应在12到89岁之间，请重新设置!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow - yearBirth;//计算整岁数
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;
            } else {
                age--;
            }
        }
        return age;
    }
    /**
     * Parses in the default time zone and divides milliseconds by 1000, so the result is a Unix
     * seconds string; on any parse error it returns "".
     */
    public static String toTimestamp(String dateStr, String format) {
        String ts = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            ts = String.valueOf(sdf.parse(dateStr).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ts;
    }
    /**
     * SimpleDateFormat accepts single-digit month and day here, which lets the "1900-1-1" range
     * bound parse with the yyyy-MM-dd pattern.
     */
    private Calendar parseCalendar(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
    /**
     * Builds the relationship picker over five Emotion entries. Choosing index n stores code n+1,
     * matching the "1" to "5" mapping in b().
     */
    private void i() {
//选项选择器 情感
        optionsPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (TextUtils.isEmpty(affective)) {
                    progressCount++;
                    basicFilledCount++;
                    c();
                    d();
                }

                optionsPicker.dismiss();
                affective = String.valueOf(options1 + 1);
                LogUtils.debug(TAG, "-----------" + affective);
                hasChanges = true;
                AppUtils.onEventNoop(InformationEditActivity.this, getString(R.string.Edit_page) + emotions.get(options1).getSelectedEmotion() + "按钮");
            }
        })
                .setLayoutRes(R.layout.popwindow_constellation_choosing, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This only returns the data; onOptionsSelect then dismisses the
                                // picker itself.
                                optionsPicker.returnData();
                            }
                        });
                    }
                })
                .build();
        // The five entries are created with indexes 0 to 4, so options1 stays within 0 to 4 when
        // the label is read for the event.
        for (int i = 0; i < 5; i++) {
            emotions.add(new Emotion(i));
        }
        optionsPicker.setPicker(emotions);
    }

    @Override
    public void onBackPressed() {
        // Three cases. If uploads or a save are in flight, it warns that unuploaded files will be
        // lost. If there are unsaved changes, it asks to discard them. Otherwise it finishes at
        // once.
        if (((!avatarUploaded && avatarPending) || (!mediaUploaded && mediaPending) || (!saved && saving))) {
            DialogHelper.showConfirmCancel(
                    InformationEditActivity.this,
                    getString(R.string.Files_that_have_not_been_uploaded_will_be_deleted),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming removes the compressed file and cancels compression,
                            // upload and save before finishing, so their callbacks do not keep
                            // running work for this page.
                            if (outputPath != null)
                                FileUtil.delete(outputPath);
                            if (compressor != null)
                                compressor.cancel();
                            if (ossUploader != null)
                                ossUploader.cancel();
                            if (saveCall != null && !saveCall.isCanceled())
                                saveCall.cancel();
                            dialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            finish();
                        }
                    }
            );
        } else if (hasChanges) {
            DialogHelper.showConfirmCancel(
                    InformationEditActivity.this,
                    getString(R.string.Do_you_want_to_give_up_unsaved_changes),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same cleanup as the in-flight branch; an earlier compressed file may
                            // still be on disk, and any running job may still be active.
                            if (outputPath != null)
                                FileUtil.delete(outputPath);
                            if (compressor != null)
                                compressor.cancel();
                            if (ossUploader != null)
                                ossUploader.cancel();
                            if (saveCall != null && !saveCall.isCanceled())
                                saveCall.cancel();
                            dialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            finish();
                        }
                    }
            );
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计: 编辑页-页面事件
        AppUtils.onPage(this, getString(R.string.Edit_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计: 编辑页-页面事件
        AppUtils.onPage(this, getString(R.string.Edit_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
