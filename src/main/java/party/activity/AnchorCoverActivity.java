/*
 * Lets the logged-in user view and replace their party cover image. On start it asks the presenter
 * for the current cover, falling back to the user's avatar, and shows it both sharp and blurred.
 * An image picked from the gallery or camera goes through ImageCropper. The cropped file is then
 * uploaded to OSS on a worker thread, using temporary STS credentials fetched from the config
 * call. Results return to the main thread as MyUploadHeaderHandler messages, which turn the object
 * key into coverUrl. The new cover is saved on the server only when the complete button sends
 * coverUrl through setPartyCover.
 */
package party.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.SettingsPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.common.storage.AppPaths;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.widget.RoundAngleImageView;
import com.bratato.wechatmeetingassistant.utils.FileMd5Util;
import com.bratato.wechatmeetingassistant.utils.FileUtil;
import com.bratato.wechatmeetingassistant.utils.FileUtils;
import com.bratato.wechatmeetingassistant.utils.ImageCropper;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import party.presenter.AuthenticatePresenter;

/**
 * 主播封面设置页面
 */


public class AnchorCoverActivity extends BaseActivity {
    /**
     * Request codes for the gallery and the camera; onActivityResult uses request code 0 for the
     * crop step, so these must stay non-zero and distinct.
     */
    private static final int REQUEST_LABEL_CAMERA_ICON = 1;

    private static final int REQUEST_LABEL_ALBUM_ICON = 2;

    private static final String TAG = "AnchorCoverActivity";
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.iv_cover)
    RoundAngleImageView ivCover;
    @BindView(R.id.tv_upload_cover)
    TextView tvUploadCover;
    /**
     * Message codes for MyUploadHeaderHandler; an UPLOAD_SUCCESS message must carry the uploaded
     * object key as a String in msg.obj.
     */
    private static final int UPLOAD_SUCCESS = 1001;

    private static final int UPLOAD_FAIL = 1002;
    //阿里云
    private OSS mOss;
    // 封面图片的url
    private String coverUrl;
    /**
     * Starts the crop activity and reads its result; both sides use request code 0.
     */
    private ImageCropper mCropUtils;
    private Uri mDestinationUri;
    // 图片保存目录
    private File mDestDir;
    /**
     * Holds the picked or captured image Uri until the crop returns, then the cropped image's Uri,
     * whose path uploadMediaFile hashes and uploads.
     */
    private Uri iconUri;
    /**
     * Camera output Uri, kept here because the camera result is read from this field rather than
     * from the returned Intent.
     */
    private Uri currentPath;

    //原始图片
    private File mFile;

    /**
     * Created in onActivityResult just before an upload begins; every later upload step reports
     * through it, so it must exist before getTempToken runs.
     */
    private MyUploadHeaderHandler mHandler;
    private AuthenticatePresenter presenter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Scratch directory for camera photos; generateUrl deletes it after a successful upload.
        mDestDir = new File(AppPaths.rootDir + "/TempMultiMedia");
        mCropUtils = new ImageCropper();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_anchor_cover;
    }

    @Override
    public void initView() {
        // The presenter has to exist before getPartyCover, which uses it straight away.
        presenter = new AuthenticatePresenter(this);
        getPartyCover();
    }

    /**
     * 获取派对直播封面
     */
    private void getPartyCover() {

        // Asks the server for this user's cover; only success changes the UI, while failure and
        // error are just logged and leave coverUrl unset.
        presenter.getPartyCover(App.getCommonData().getUser().getUserId(), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                LogUtils.debug(TAG, "success=====" + networkResult.getData().getCover());
                String anchorCover = networkResult.getData().getCover();
                // A cover of "0" means none is set: the avatar is shown and also becomes coverUrl,
                // so pressing complete saves the avatar as the cover.
                if ("0".equals(anchorCover)) {
                    setCoverIV(App.getCommonData().getUser().getAvatar());
                    coverUrl = App.getCommonData().getUser().getAvatar();
                } else {
                    setCoverIV(anchorCover);
                    coverUrl = anchorCover;
                }
            }

            @Override
            public void failed(NetworkResult networkResult) {
                LogUtils.debug(TAG, "failed=====" + networkResult.getMsg() + "====" + networkResult.getErrMsg() + "===" + networkResult.getCode());
            }

            @Override
            public void error(Throwable error, int code) {
                LogUtils.debug(TAG, "error=====" + error.getMessage() + "====" + code);
            }
        });
    }

    @OnClick({R.id.iv_cover_back, R.id.iv_cover_complete, R.id.tv_upload_cover})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_cover_back:
                finish();
                break;
            case R.id.iv_cover_complete://完成——保存封面后返回
                // Saves whatever coverUrl holds right now, either the loaded cover or the URL of a
                // finished upload; an upload still in progress is not waited for.
                uploadAnchorCover(App.getCommonData().getUser().getUserId(), coverUrl);
                break;
            case R.id.tv_upload_cover:
                // Argument order is album code, then camera code, matching the parameters.
                selectIconDialog(REQUEST_LABEL_ALBUM_ICON, REQUEST_LABEL_CAMERA_ICON);
                break;
        }

    }


    /**
     * 设置主播封面
     *
     * @param cover
     */
    private void uploadAnchorCover(String mid, String cover) {
        presenter.setPartyCover(mid, cover, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                LogUtils.debug(TAG, "====setPartyCover===success=====");
                showToast("保存成功!");
                finish();
            }

            @Override
            public void failed(NetworkResult networkResult) {
                LogUtils.debug(TAG, "====setPartyCover===failed=====" + networkResult.getMsg() + "====" + networkResult.getErrMsg() + "===" + networkResult.getCode());
            }

            @Override
            public void error(Throwable error, int code) {
                LogUtils.debug(TAG, "====setPartyCover===error=====" + error.getMessage() + "====" + code);
            }
        });
    }

    private void selectIconDialog(final int Album, final int Camera) {
        final String[] stringItems = {"相册选择", "相机拍摄"};
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_4a));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_FFBB00));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the gallery item and 1 the camera item, in the order of
                // stringItems.
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        // ACTION_GET_CONTENT with an image type lets any app that supplies images
                        // answer; its Uri comes back in data.getData().
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, Album);
                        outsideDialog.dismiss();
                        break;
                    case 1:
                        com.tbruyelle.rxpermissions2.RxPermissions permissionRequester_camera = new com.tbruyelle.rxpermissions2.RxPermissions(AnchorCoverActivity.this);
                        // The camera intent is sent only once CAMERA is granted; a refusal opens
                        // this app's system settings page instead, so the user can grant it there.
                        permissionRequester_camera.request(Manifest.permission.CAMERA).subscribe(
                                granted -> {
                                    if (granted) {
                                        Intent iconCameraIntent = new Intent();
                                        iconCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

                                        // The photo is named after the current time down to the
                                        // second, in the given pattern, plus .jpg.
                                        CharSequence sysTime = DateFormat.format("yyyy-MM-dd--hh-mm-ss", Calendar.getInstance(Locale.CHINA));
                                        String fileName = sysTime + ".jpg";
                                        // mkdirs recreates the scratch directory if an earlier
                                        // upload deleted it.
                                        if (!mDestDir.exists()) {
                                            mDestDir.mkdirs();
                                        }
                                        mFile = new File(mDestDir, fileName);
                                        if (Build.VERSION.SDK_INT > 23) {
                                            currentPath = FileProvider.getUriForFile(getApplicationContext(), "com.bratato.wechatmeetingassistant.fileprovider", mFile);
                                        } else {
                                            currentPath = Uri.fromFile(mFile);
                                        }
                                        // With EXTRA_OUTPUT set, the camera writes the full image
                                        // to currentPath and need not return a Uri in its result.
                                        iconCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, currentPath);
                                        startActivityForResult(iconCameraIntent, Camera);
                                    } else {
                                        Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri1 = Uri.fromParts("package", getPackageName(), null);
                                        intent1.setData(uri1);
                                        startActivity(intent1);
                                    }
                                    // The dialog is dismissed only after the permission answer
                                    // arrives, on either branch.
                                    outsideDialog.dismiss();
                                }
                        );
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results from the crop, the camera or the gallery advance the flow;
        // cancelled picks do nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: // 裁剪结果
                    // handleCropResult turns the crop Intent into the cropped image's Uri; a null
                    // return stops things before any upload starts.
                    iconUri = mCropUtils.handleCropResult(data, iconUri);
                    if (iconUri != null) {
                        // A new handler for each upload, created here on the main thread so its
                        // messages are handled there.
                        mHandler = new MyUploadHeaderHandler();
                        setIcon();
                    }
                    break;
                case REQUEST_LABEL_CAMERA_ICON:
                    // The camera's result Intent is not read; the file named by currentPath is
                    // what gets cropped.
                    iconUri = currentPath;
                    mCropUtils.startCrop(this, iconUri, mDestinationUri, this, 0);
                    break;
                case REQUEST_LABEL_ALBUM_ICON:
                    // The gallery Uri is cropped; a null data Intent is skipped.
                    if (data != null) {
                        iconUri = data.getData();
                        mCropUtils.startCrop(this, iconUri, mDestinationUri, this, 0);
                    }
                    break;
            }
        } else if (resultCode == 96 && requestCode == 0) { // 裁剪出错
            mCropUtils.handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a progress bubble that stays up until the handler hides it on failure, or generateUrl
     * hides it after success.
     */
    private void setIcon() {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(mContext, "封面上传中");
        getTempToken();
    }

    /**
     * Fetches temporary STS credentials for each upload, builds an OSS client from them and only
     * then starts the upload; if the config call fails, the handler reports the failure.
     */
    private void getTempToken() {

        SettingsPresenter mOssPresenter = new SettingsPresenter(this);
        mOssPresenter.loadConfig(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                String stsToken = networkResult.getData().getSts().getCredentials().getSecurityToken();
                String accessKeyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                String accessKeySecret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken);
                // mOss is replaced on every upload, so it carries the credentials just fetched.
                mOss = new OSSClient(getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com", credentialProvider);
                uploadFileToOSS();
            }

            @Override
            public void failed(NetworkResult networkResult) {
                mHandler.sendEmptyMessage(UPLOAD_FAIL);
            }

            @Override
            public void error(Throwable error, int code) {
                mHandler.sendEmptyMessage(UPLOAD_FAIL);
            }
        });

    }

    private void uploadFileToOSS() {
        // A separate thread is used because doesObjectExist in uploadMediaFile is a blocking
        // network call.
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                uploadMediaFile();
            }
        });
        mThread.start();
    }

    /**
     * Names the object by the file's content: the key is its MD5 hex plus its extension, so
     * identical crops share one key and an existing object is not sent again.
     */
    private void uploadMediaFile() {
        String fileName;
        final String path;
        path = iconUri.getPath();
        String md5Hexstr = FileMd5Util.getFileMd5(path);
        // An empty MD5 means the file could not be hashed, so the upload fails before any network
        // call.
        if (TextUtils.isEmpty(md5Hexstr)) {
            mHandler.sendEmptyMessage(UPLOAD_FAIL);
            return;
        }
        // For example, an MD5 of ab12 and a path ending in /crop.jpg give the key ab12.jpg, since
        // the extension is taken from the last dot onward.
        fileName = md5Hexstr + path.substring(path.lastIndexOf("."));
        try {
            final String bucket = "sample-bucket";
            // If an object with this key already exists, the upload is skipped and success is
            // reported with the same key.
            if (!mOss.doesObjectExist(bucket, fileName)) {
                // 构造上传请求。
                PutObjectRequest put = new PutObjectRequest(bucket, fileName, path);
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream"); // 设置内容的类型
                try {
                    // Content-MD5 lets the server check the body; if it cannot be computed, the
                    // request is still sent without it.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path)); // 设置内容的MD5
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        //进度

                    }
                });

                // asyncPutObject returns at once and its callbacks run off the main thread, so
                // they only post messages to mHandler.
                mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        Message msg = Message.obtain();
                        msg.what = UPLOAD_SUCCESS;
                        msg.obj = fileName;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // 请求异常
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtils.error("ErrorCode", serviceException.getErrorCode());
                            LogUtils.error("RequestId", serviceException.getRequestId());
                            LogUtils.error("HostId", serviceException.getHostId());
                            LogUtils.error("RawMessage", serviceException.getRawMessage());
                        }
                        // Whether the error was a client or a service one, the result is a single
                        // UPLOAD_FAIL message.
                        mHandler.sendEmptyMessage(UPLOAD_FAIL);//出现异常，上传失败
                    }
                });
            } else {
                // 文件已存在，直接视为上传成功
                Message msg = Message.obtain();
                msg.what = UPLOAD_SUCCESS;
                msg.obj = fileName;
                mHandler.sendMessage(msg);
            }


        } catch (Exception e) {
            // Errors from doesObjectExist or from building the request end up here and fail the
            // upload.
            LogUtils.error(TAG, "uploadMediaFile error : " + e.getMessage());
            mHandler.sendEmptyMessage(UPLOAD_FAIL);
        }
    }

    /**
     * 生成url
     *
     * @param object
     */
    private void generateUrl(String object) {

        // coverUrl becomes the fixed base plus "/" plus the object key; for example, key ab12.jpg
        // gives base/ab12.jpg. This is the value that complete later saves.
        coverUrl = "https://files.example".concat("/").concat(object);
        LogUtils.debug(TAG, "主播封面在阿里云的url为: " + coverUrl);
        setCoverIV(coverUrl);
        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Upload_successfully));
        // The success bubble is hidden after 1000 ms; this Handler is bound to the main looper,
        // since generateUrl runs from handleMessage there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                net.lemonsoft.lemonbubble.LemonBubble.hide();

            }
        }, 1000);

        // Removes the scratch directory, along with any camera photos, once the upload has
        // succeeded.
        if (mDestDir.exists() && mDestDir != null) {
            FileUtils.deleteDir(mDestDir);
        }

    }

    /**
     * Loads the same image twice: sharp into ivCover, and with a blur of radius 25 and sampling 1
     * over a placeholder into ivBg.
     */
    private void setCoverIV(String cover) {

        // Skipped while the activity is finishing, because the network callbacks may arrive after
        // the user has left.
        if (mContext != null && !mContext.isFinishing()) {
            //设置封面
            Glide.with(mContext)
                    .load(cover)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .into(ivCover);
            Glide.with(this)
                    .load(cover)
                    .dontAnimate()
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, 25, 1)})
                    .placeholder(R.drawable.placeholder)
                    .priority(Priority.HIGH)
                    .into(ivBg);
        }
    }


    /**
     * Runs on the main thread because it is created there, and turns the worker-thread upload
     * results into UI updates.
     */
    private class MyUploadHeaderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPLOAD_SUCCESS:
                    // generateUrl runs only when msg.obj is the String key; both success paths in
                    // uploadMediaFile set it.
                    if (msg.obj != null && msg.obj instanceof String) {
                        generateUrl((String) msg.obj);
                    }
                    // After a success, the cropped file is deleted using its Uri string.
                    if (iconUri != null) {
                        FileUtil.deleteFile(iconUri.toString());
                    }
                    break;
                case UPLOAD_FAIL:
                    // On failure the progress bubble is hidden, a toast is shown and coverUrl
                    // keeps its earlier value.
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    ToastUtils.show("封面上传失败");
                    break;
                default:
                    break;
            }
        }
    }

}
