/*
 * Exposes the scan as an RxJava Observable. The MediaStore query runs on the io scheduler, and the
 * folder list is delivered on the main thread. query walks images newest first and skips entries
 * whose file no longer exists. It fills both an overall list and a per-directory map whose
 * insertion order sets the folder order.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageFolderEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 读取设备上的图片（MediaStore），按所在目录分组。第一个文件夹是全部图片，其余按最新图片排序。
 */
public class ImageFolderLoader {

    /**
     * Nothing runs until someone subscribes, and each subscription queries again.
     */
    public static Observable<List<ImageFolderEntity>> load(final Context context) {
        return Observable.fromCallable(new Callable<List<ImageFolderEntity>>() {
            @Override
            public List<ImageFolderEntity> call() {
                return query(context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static List<ImageFolderEntity> query(Context context) {
        List<ImageEntity> all = new ArrayList<>();
        Map<String, List<ImageEntity>> byDir = new LinkedHashMap<>();
        // Only images larger than zero bytes are requested, sorted by DATE_ADDED descending. That
        // order puts each list's newest image first and decides the order of the LinkedHashMap's
        // keys.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.SIZE},
                MediaStore.Images.Media.SIZE + ">0", null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor yields just the all-images folder, with no images and an empty cover path.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null || !new File(path).exists()) continue;
                    // DATE_ADDED is in seconds; multiplying by 1000 gives milliseconds.
                    ImageEntity image = new ImageEntity(path, cursor.getLong(1) * 1000, cursor.getLong(2));
                    all.add(image);
                    // Grouping is by the parent directory's full path, so two directories with the
                    // same name stay separate even though they show the same name below.
                    String dir = new File(path).getParentFile().getPath();
                    if (!byDir.containsKey(dir)) byDir.put(dir, new ArrayList<ImageEntity>());
                    byDir.get(dir).add(image);
                }
            } finally {
                cursor.close();
            }
        }
        List<ImageFolderEntity> folders = new ArrayList<>();
        folders.add(folder("所有图片", all));
        for (Map.Entry<String, List<ImageEntity>> entry : byDir.entrySet()) folders.add(folder(new File(entry.getKey()).getName(), entry.getValue()));
        return folders;
    }

    private static ImageFolderEntity folder(String name, List<ImageEntity> images) {
        // The cover is the first image, which is the newest. An empty list gets an empty path.
        return new ImageFolderEntity(name, images.size(), images.isEmpty() ? "" : images.get(0).getPath(), images);
    }
}
