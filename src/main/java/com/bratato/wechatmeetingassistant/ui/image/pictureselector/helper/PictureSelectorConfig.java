/*
 * Holds the picture selector's settings for the process in one shared instance: the maximum number
 * of picks, whether the camera entry and cropping are shown, the running selected count, the
 * current folder position and the theme color. Setters return the instance, so calls can be
 * chained before startPictureSelector opens the picker. The selected count and folder position are
 * shared, so they keep their values until they are reset. clearTempFiles removes the crop marker
 * file and the camera folder.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.PictureSelectorActivity;

import java.util.ArrayList;

public class PictureSelectorConfig {

    /**
     * 照片选择器配置
     */
    private static PictureSelectorConfig instance;

    /**
     * FileProvider Authority
     */
    private static String fileProviderAuthority;

    private PictureSelectorConfig() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static PictureSelectorConfig getInstance() {
        if (instance == null) {
            instance = new PictureSelectorConfig();
        }
        return instance;
    }

    /**
     * 最大可选个数，默认9
     */
    private int maxCount = 9;

    /**
     * 是否显示拍照入口
     */
    private boolean canTakePhoto = true;

    //是否可裁剪
    private boolean canCrop = false;


    /**
     * 已选择的个数
     */
    private int selectedCount = 0;

    /**
     * 已选择的照片文件夹位置
     */
    private int selectedFolderPos = 0;

    /**
     * 主题色
     */
    @ColorRes
    private int themeColor = R.color.ps_colorPrimaryDark;

    /**
     * 是否可继续选择
     */
    public boolean canSelectMore() {
        // For example, with maxCount 9: 8 selected gives true and 9 gives false.
        return maxCount > selectedCount;
    }

    public boolean isMultiMode() {
        // Any value other than 1 counts as multi mode, including 0 or negative values.
        return maxCount != 1;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Returns the shared instance so calls can be chained; the other chained setters work the same
     * way.
     */
    public PictureSelectorConfig setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return getInstance();
    }

    public boolean isCanTakePhoto() {
        return canTakePhoto;
    }

    public PictureSelectorConfig setCanTakePhoto(boolean canTakePhoto) {
        this.canTakePhoto = canTakePhoto;
        return getInstance();
    }

    public boolean isCanCrop() {
        return canCrop;
    }

    public PictureSelectorConfig setCanCrop(boolean canCrop) {
        this.canCrop = canCrop;
        return getInstance();
    }

    /**
     * 添加已选照片个数
     */
    public int addSelectedCount(int count) {
        // A negative count lowers the total, for example when an image is deselected; the result
        // is not limited to the range 0 to maxCount.
        selectedCount += count;
        return selectedCount;
    }

    public PictureSelectorConfig setSelectedCount(int  selectedCount) {
        this.selectedCount =selectedCount;
        return getInstance();
    }

    /**
     * 获取已选择的照片文件夹位置
     */
    public int getSelectedFolderPos() {
        return selectedFolderPos;
    }

    public void setSelectedFolderPos(int selectedFolderPos) {
        this.selectedFolderPos = selectedFolderPos;
    }

    public int getThemeColor() {
        return themeColor;
    }

    /**
     * Throws RuntimeException when more images are preselected than maxCount allows, for example
     * 10 with the default 9. A null list is allowed and is stored under the "key2" extra as null.
     */
    public void startPictureSelector(Activity activity, int requestCode, @Nullable ArrayList<ImageEntity> selectedImages) {
        initFileProviderAuthority(activity);
        Intent intent = new Intent(activity, PictureSelectorActivity.class);
        if(selectedImages!=null){
            if(selectedImages.size()>getMaxCount())
                throw new RuntimeException("selectedImages' size can not more than maxCount!");
        }
        intent.putParcelableArrayListExtra("key2",selectedImages);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initFileProviderAuthority(Activity activity) {
        // Set only once per process, when still empty; later calls keep the first package name.
        if (TextUtils.isEmpty(fileProviderAuthority)) {
            //{applicationId}.takephoto.fileprovider
            fileProviderAuthority = activity.getPackageName() + ".takephoto.fileprovider";
        }
    }

    /**
     * Static, so it can be called without the instance; it covers both crop and camera temporary
     * files.
     */
    public static void clearTempFiles() {
        CropImageHelper.clearNoMedia();
        CameraHelper.clearCameraDir();
    }

}
