/*
 * Crops the image shown in a ClipImageLayout and saves the result as a JPEG named by the current
 * millisecond time in the base directory. The clip and the file write run on the RxJava IO
 * scheduler, and the path is emitted on the Android main thread. A .nomedia marker is created in
 * the same folder, and clearNoMedia removes it.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.graphics.Bitmap;

import com.bratato.wechatmeetingassistant.ui.image.pictureselector.views.ClipImageLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class CropImageHelper {

    /**
     * A .nomedia file tells the media scanner to skip its folder, so cropped output does not show
     * up in galleries.
     */
    public static String getNoMediaPath() {
        return FileHelper.getBaseDir() + ".nomedia";
    }

    /**
     * Nothing runs until someone subscribes. The observable emits one path, or an error if the
     * clip or the file write throws.
     */
    public static Observable<String> clipToFile(ClipImageLayout imgClip) {
        return Observable.just(imgClip)
                .map(new io.reactivex.functions.Function<ClipImageLayout, Bitmap>() {
                    @Override
                    public Bitmap apply(ClipImageLayout clipImageLayout) throws Exception {
                        // clip() is called on the IO thread here, because subscribeOn applies to
                        // the whole chain.
                        return clipImageLayout.clip();
                    }
                }).flatMap(new io.reactivex.functions.Function<Bitmap, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                        java.io.File file = new java.io.File(FileHelper.getBaseDir() + System.currentTimeMillis() + ".jpg");
                        // Creates the base directory if needed; createNewFile below does nothing
                        // when the marker already exists.
                        file.getParentFile().mkdirs();
                        new java.io.File(getNoMediaPath()).createNewFile();
                        java.io.FileOutputStream out = new java.io.FileOutputStream(file);
                        // Writes the JPEG at quality 90 of 100. If compress or close throws, the
                        // exception becomes the observable's error.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.close();
                        return Observable.just(file.getPath());
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Deletes only the marker file; saved crops stay in place.
     */
    public static void clearNoMedia() {
        FileHelper.delete(getNoMediaPath());
    }
}
