/*
 * Launches the system camera so that it writes a JPEG to a timestamp-named file under the base
 * directory's from_camera folder. It then reports the file path through a callback and asks the
 * media scanner to index the file. takePhoto must come before handleActivityResult, because the
 * path is set there. The path is also saved in private preferences, so a helper recreated with a
 * null path can still report it. The static clearCameraDir deletes the whole folder.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.util.Calendar;

public class CameraHelper {

    public interface ImageCaptureCallback {
        void onImageCaptured(String imagePath);
    }

    /**
     * Matched in handleActivityResult to pick out the camera's result from other results the
     * activity receives.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1001;

    private Activity activity;
    private ImageCaptureCallback callback;

    private File photoFile;
    private String photoPath;
    private String cameraDir;

    /**
     * Resolves the camera directory at once, so it reflects FileHelper.getBaseDir() as it is at
     * construction time.
     */
    public CameraHelper(Activity mActivity, ImageCaptureCallback imageSuccess) {
        this.activity = mActivity;
        callback = imageSuccess;
        refreshDir();
    }

    /**
     * Call again if the base directory may have changed since construction; otherwise takePhoto
     * keeps using the old path.
     */
    public void refreshDir(){
        cameraDir = getCameraDir();
    }

    private static String getCameraDir() {
        return FileHelper.getBaseDir() + "from_camera";
    }

    /**
     * The camera writes to the file given in EXTRA_OUTPUT, so the folder is created here first in
     * case it does not exist yet.
     */
    public void takePhoto() {
        File photoDir = new File(cameraDir);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
        photoFile = new File(cameraDir, createPhotoFileName());
        Log.i("URI", photoFile.toString());
        // The path is also kept in preferences so that a recreated helper can read it back.
        photoPath = photoFile.toString();
        // commit() writes the value synchronously before the camera starts, so the path is on disk
        // even if the process dies while the camera is open.
        activity.getSharedPreferences("camera_helper", Context.MODE_PRIVATE).edit()
                .putString("photo_path", photoPath).commit();
        Intent intent = createCaptureIntent(photoFile);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    /**
     * Handles only RESULT_OK for REQUEST_CODE_TAKE_PHOTO and ignores every other result. The
     * callback gets the path before the media scan is requested.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Activity mActivity) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                    // A helper created after the process was recreated has a null photoPath, so
                    // the value saved in takePhoto is read back. If nothing was saved, the
                    // callback receives null.
                    if (photoPath == null) {
                        photoPath = activity.getSharedPreferences("camera_helper", Context.MODE_PRIVATE)
                                .getString("photo_path", null);
                    }
                    callback.onImageCaptured(photoPath);
                    scanFile(photoPath);
                    break;
            }
        }
    }

    /**
     * The name is the current time in milliseconds plus .jpg; for example, 1234567890123 gives
     * 1234567890123.jpg. Two photos taken in the same millisecond would get the same name.
     */
    private String createPhotoFileName() {
        String fileName = Calendar.getInstance().getTimeInMillis() + ".jpg";
        return fileName;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Intent createCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From API 24 on, a file URI passed to another app causes FileUriExposedException, so a
        // content URI from FileProvider is used there, with read permission granted. Older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException if no provider with this authority
            // covers the camera directory.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.bratato.wechatmeetingassistant.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        return intent;
    }

    /**
     * Asks the media scanner to index the new file so gallery queries can find it; the completion
     * listener only logs.
     */
    protected void scanFile(String path) {
        MediaScannerConnection.scanFile(activity,
                new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanFile", "刷新成功");
                    }
                });
    }

    /**
     * Deletes the camera folder under the current base directory, without an instance.
     */
    public static void clearCameraDir() {
        FileHelper.delete(getCameraDir());
    }
}
