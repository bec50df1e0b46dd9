/*
 * Keeps a local cache of ad images and videos that matches the server's current ad list. Each
 * intent first rewrites the video watermark logo and copies the end animation into the resource
 * directory. It then fetches the ad list and, on success, hands it to a separate thread. That
 * thread downloads assets for unexpired ads, deletes files of expired ones, saves the kept list as
 * JSON in shared preferences, and removes any file in the ad directory that no kept ad refers to.
 */
package com.bratato.wechatmeetingassistant.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ListPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.AdScreen;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.FileUtil;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述: 下载广告位图片和视频
 */
public class GetAdService extends IntentService {

    private ListPresenter adApi;

    /**
     * Written by the background download thread, so it holds the most recently fetched list.
     */
    private List<AdScreen> adScreens;
    /**
     * Matched case-insensitively against the text after a path's last dot. A path without one of
     * these suffixes gets .jpg or .mp4 appended.
     */
    private String[] imageSuffixes = new String[]{".jpg", ".png", ".bmp", ".jpeg", ".gif"};
    private String[] videoSuffixes = new String[]{".mp4", ".avi", ".rmvb", ".rm", ".wmv", ".mkv"};

    public GetAdService() {
        super("GetAdService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        adApi = new ListPresenter(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // This runs before the fetch, so the assets are refreshed even when the ad request fails.
        prepareVideoAssets();

        adApi.fetchList(new ResultCallback() {
            @Override
            public void failed(Object result) {
                logFailure((NetworkResult) result);
            }

            @Override
            public void success(Object result) {
                processAds((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils.error("GetAdService", "getAdInfo error code : " + code);
            }

            public void processAds(final NetworkResult networkResult) {
                // The downloads below block on network I/O and Glide's synchronous get(), so they
                // run on this new thread instead of the callback's thread.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        Data mData = networkResult.getData();
                        adScreens = mData.getAdScreen();
                        List<AdScreen> willSaveList = new ArrayList<>();
                        if (adScreens != null) {
                            for (AdScreen ad : adScreens) {
                                // getEndTime must be a decimal string of epoch seconds, matching
                                // currTime, which divides milliseconds by 1000. An ad is kept up
                                // to and including its end second.
                                long endTime = Long.parseLong(ad.getEndTime());
                                long currTime = System.currentTimeMillis() / 1000;
                                // The path is built before the expiry check so that an expired
                                // ad's cached file can be deleted under the same name.
                                String localPath = AppConfig.adDir + File.separator + fileNameFromUrl(ad.getScreenUrl());
                                if (currTime <= endTime) {
                                    willSaveList.add(ad);
                                    // Type "1" means an image. Every other type value is
                                    // downloaded as a video.
                                    if (ad.getType().equals("1")) {
                                        if (!hasSuffix(localPath, imageSuffixes)) {
                                            localPath += ".jpg";
                                        }
                                        downloadImage(ad, localPath);
                                    } else {
                                        if (!hasSuffix(localPath, videoSuffixes)) {
                                            localPath += ".mp4";
                                        }
                                        downloadVideo(ad, localPath);
                                    }
                                    // The path is recorded even if the download failed.
                                    // deleteUnusedFiles then relies on it to keep the file.
                                    ad.setLocalPath(localPath);
                                } else {
                                    FileUtil.deleteFile(localPath);
                                }
                            }
                        }
                        // Runs even when adScreens is null. An empty list is then saved, and
                        // deleteUnusedFiles removes every file in the ad directory.
                        saveAds(willSaveList);
                    }
                };
                t.start();
            }

            public void logFailure(NetworkResult networkResult) {
                LogUtils.error("GetAdService", "getAdInfo error networkResult : " + new Gson().toJson(networkResult));
            }
        });
    }


    /**
     * Example: "clip.MP4" yields ".MP4", which matches ".mp4". "a.php" yields ".php", which
     * matches nothing. A path with no dot returns false without searching.
     */
    private boolean hasSuffix(String path, String[] suffixs) {
        boolean isPicture = false;
        if (!TextUtils.isEmpty(path) && path.contains(".")) {
            String suffixString = path.substring(path.lastIndexOf("."), path.length());
            for (String suffer : suffixs) {
                if (suffixString.equalsIgnoreCase(suffer)) {
                    return true;
                }
            }
        }
        return isPicture;
    }

    /**
     * Returns the text after the last slash. Example: "a/b/c.png" gives "c.png". A URL with no
     * slash has lastIndexOf -1, so the whole string is returned.
     */
    private String fileNameFromUrl(String url) {
        int position = url.lastIndexOf("/");
        return position >= url.length() ? "" : url.substring(position + 1, url.length());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void downloadVideo(AdScreen ad, String localPath) {
        boolean isOk = true;
        File file = new File(localPath);
        // An existing file counts as already downloaded and is never re-fetched or checked.
        if (!file.exists()) {
            URL url;
            //链接
            HttpURLConnection conn = null;
            //输入/输出流
            InputStream is = null;
            OutputStream os = null;

            try {
                String urlString = ad.getScreenUrl();
                // The URL is upgraded to https when the base URL system property starts with
                // https, or when it points at the CDN host. replaceFirst changes only the first
                // "http", which is the scheme.
                if (System.getProperty("meeting.baseUrl", "https://api.example/").startsWith("https") && !urlString.startsWith("https")) {
                    urlString = urlString.replaceFirst("http", "https");
                } else if (urlString.contains("://cdn.example/") && !urlString.startsWith("https")) {
                    urlString = urlString.replaceFirst("http", "https");
                }
                LogUtils.debug("GetAdService", "downloadUrl is " + urlString);
                url = new URL(urlString);

                conn = (HttpURLConnection) url.openConnection();
                //设置超时间为5秒
                conn.setRequestMethod("GET");
                // Only the connect timeout is set, so a stalled read is bounded only by the
                // connection's default read timeout.
                conn.setConnectTimeout(5 * 1000);

                //连接
                conn.connect();
                is = conn.getInputStream();
                long contentLength = conn.getContentLength();
                // A length of -1, which means unknown, or 0 skips writing. No file is created and
                // isOk stays true, so the next run tries again.
                if (contentLength > 0) {
                    if (is != null) {
                        String dir = AppConfig.adDir;
                        File fileDir = new File(dir);
                        if (!fileDir.exists()) {// 如果目录不存在，则创建一个目录
                            fileDir.mkdir();
                        }

                        file.createNewFile();
                        os = new FileOutputStream(file);

                        //保存文件
                        byte[] bts = new byte[4096];
                        int len;
                        // Copies in 4 KB chunks until read returns -1 at end of stream.
                        while ((len = is.read(bts)) > 0) {
                            os.write(bts, 0, len);
                        }
                    }
                }
            } catch (Exception e) {
                isOk = false;
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    isOk = false;
                    LogUtils.error("GetAdService", "downloadVideo IOException : " + e.getMessage());
                }
            }

            // A failure during the transfer or during closing deletes the partial file, so the
            // exists check above does not treat it as complete next time.
            if (!isOk) {
                FileUtil.deleteFile(localPath);
                LogUtils.debug("GetAdService", "下载广告视频失败");
            }
        }
    }

    private void downloadImage(AdScreen ad, String localPath) {
        boolean isOk = true;
        boolean fileExists = FileUtil.exists(localPath);
        if (!fileExists) {
            try {
                // get() blocks until Glide has loaded and decoded the image, scaled to fit within
                // the screen's short and long sides.
                Bitmap myBitmap = Glide.with(this)
                        .load(ad.getScreenUrl())
                        .asBitmap()
                        .dontAnimate()
                        .into(App.screenShortSide, App.screenLongSide)
                        .get();
                if (myBitmap != null) {
                    isOk = saveBitmap(myBitmap, localPath);
                } else {
                    isOk = false;
                }
            } catch (Exception e) {
                isOk = false;
                LogUtils.error("GetAdService", "downloadPic Exception : " + e.getMessage());
            }
        }
        // A failed image is only logged. Nothing is written, so the next run retries it.
        if (!isOk) {
            LogUtils.debug("GetAdService", "下载广告图片失败");
        }
    }

    private void saveAds(List<AdScreen> ads) {
        // The list is stored as JSON, including each ad's localPath, under the same key each time,
        // so it replaces the previous list.
        SharedPrefUtils.put("SHARE_DATA_KEY_AD", new Gson().toJson(ads));
        deleteUnusedFiles(ads);
    }

    private void deleteUnusedFiles(List<AdScreen> ads) {
        List<String> fileLocalPathList = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            fileLocalPathList.add(ads.get(i).getLocalPath());
        }
        boolean toDelete;
        File dir = new File(AppConfig.adDir);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isFile()) {
                    toDelete = true;
                    // A file survives if its name appears anywhere inside a kept ad's local path.
                    // This is a substring match, not an equality check.
                    if (fileLocalPathList.size() > 0) {
                        for (int index = 0; index < fileLocalPathList.size(); index++) {
                            if (fileLocalPathList.get(index).contains(file.getName())) {
                                toDelete = false;
                                break;
                            }
                        }
                    }
                    if (toDelete) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Always writes PNG bytes whatever the path's extension, so an image saved as .jpg holds PNG
     * data. An existing file is left as is, and I/O errors are thrown to downloadImage instead of
     * returning false.
     */
    public boolean saveBitmap(Bitmap bm, String localPath) throws Exception {
        File file = new File(localPath);
        if (!file.exists()) {
            String dir = AppConfig.adDir;
            File fileDir = new File(dir);
            fileDir.mkdir();

            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        }
        return true;
    }


    /**
     * Used in finally blocks after the streams may already have been closed. A second close that
     * throws is ignored.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    //复制视频水印logo和片尾动画
    public void prepareVideoAssets() {
        // The logo is deleted and rewritten on every call. The end animation is copied only when
        // it is missing.
        File file = new File(AppConfig.resourceDir, "videoLogo.png");

        File file_video = new File(AppConfig.resourceDir, "videoEndAnim.gif");
        if (file.exists()) {
            file.delete();
        }
        //复制logo
        BitmapDrawable bmpDraw;
        try {
            // The cast needs water_video to resolve to a bitmap drawable. Any other drawable type
            // throws ClassCastException, which the IOException catch does not handle.
            bmpDraw = (BitmapDrawable) ContextCompat.getDrawable(App.getInstance(), R.drawable.water_video);
            Bitmap img = bmpDraw.getBitmap();
            int width = img.getWidth();
            int height = img.getHeight();
            LogUtils.debug("ssssssssss", width + "+++++++水印图片++++++" + height);
            OutputStream outputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                img.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
            file.delete();
            e.printStackTrace();
        }
        //复制动画
        //判断文件是否存在

        if (!file_video.exists()) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = getResources().getAssets().open("video_gif.gif");

                fileOutputStream = new FileOutputStream(file_video);

                byte[] buffer = new byte[512];

                int count = 0;

                while ((count = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                //刷新缓冲区
                fileOutputStream.flush();
                //关闭流
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                // A failed copy deletes the partial GIF so the exists check retries it next time.
                file_video.delete();
                e.printStackTrace();
            } finally {
                closeQuietly(fileOutputStream);
                closeQuietly(inputStream);
            }
        }
    }
}
