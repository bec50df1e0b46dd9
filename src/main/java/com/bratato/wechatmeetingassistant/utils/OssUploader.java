/*
 * Uploads a local picture or video to object storage and reports the result to a listener. Each
 * upload first fetches the settings config, builds a storage client from the temporary credentials
 * in it, and then does the blocking work on AppConfig.executor. store hashes the file, reuses an
 * object already under that key, or puts it and waits on a latch until the put ends. Results and
 * progress are posted to the main thread, and each delivery rechecks the shared cancelled flag.
 */
package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bratato.wechatmeetingassistant.api.SettingsPresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.OssSts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads a picture (type "1") or a video (type "2") to OSS with fresh STS credentials from the
 * server. The object key is the MD5 of the content plus the file's extension, and an existing
 * object is reused. A video also uploads a frame of it as its cover. The listener hears on the
 * main thread; after cancel() it hears nothing more.
 */
public class OssUploader {
    /**
     * The bucket that every existence check and put in store targets.
     */
    private static final String BUCKET = "sample-bucket";
    /**
     * Prefix joined with the object key to form each public URL. Because the key comes from the
     * content's MD5, identical files give identical URLs.
     */
    private static final String HOST = "https://files.example/";
    private final Context context;
    /**
     * Set by cancel on the caller's thread, read on the executor in store and on the main thread
     * at delivery, hence volatile.
     */
    private volatile boolean cancelled;

    public OssUploader(Context context) {
        this.context = context;
    }

    /** type, the public URL of the file and that of its cover (the picture itself for a picture). */
    public static class UploadTask {
        private final String type, url, coverUrl;

        UploadTask(String type, String url, String coverUrl) {
            this.type = type;
            this.url = url;
            this.coverUrl = coverUrl;
        }

        public String getType() {
            return type;
        }

        public String getRemoveUrl() {
            return url;
        }

        public String getRemoveCoverUrl() {
            return coverUrl;
        }
    }

    /**
     * Progress (bytes sent, bytes in all, percent); the result is reported under two names, and a
     * listener overrides either.
     */
    public abstract static class UploadListener {
        public void onStart() {
        }

        public void onProgress(long uploadedSize, long totalSize, long percent) {
        }

        /**
         * Forwards to onResult by default, so a listener that overrides onComplete without calling
         * super never gets onResult.
         */
        public void onComplete(boolean success, UploadTask task, String errorMsg) {
            onResult(success, task, errorMsg);
        }

        public void onResult(boolean success, UploadTask task, String errorMsg) {
        }
    }

    public void cancel() {
        cancelled = true;
    }

    public void upload(final String type, final String path, final UploadListener listener) {
        // Cleared so that a new upload on an instance that was cancelled earlier reports again.
        cancelled = false;
        listener.onStart();
        // Credentials are fetched anew for every upload; on failed or error nothing is uploaded
        // and the listener gets a failure.
        new SettingsPresenter(context).loadConfig(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                OssSts.Credentials c = result.getData().getSts().getCredentials();
                // A new client is built for each upload from that response's temporary key, secret
                // and security token.
                final OSS oss = new OSSClient(context.getApplicationContext(), "https://oss-cn-hangzhou.aliyuncs.com",
                        new OSSStsTokenCredentialProvider(c.getAccessKeyId(), c.getAccessKeySecret(), c.getSecurityToken()));
                // Runs on the executor because store blocks on a latch until each put finishes.
                AppConfig.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A video's cover frame is stored first, with no listener, so progress
                            // covers only the main file; for any other type cover stays null.
                            String cover = "2".equals(type) ? HOST + store(oss, videoFrame(path), null) : null;
                            String url = HOST + store(oss, path, listener);
                            // For a picture the cover URL falls back to the file's own URL.
                            finish(listener, true, new UploadTask(type, url, cover == null ? url : cover), null);
                        } catch (Exception e) {
                            LogUtils.error("OssUploader", "upload failed: " + e);
                            // Any error, whether hashing, frame grabbing, cancellation or the put
                            // itself, gives the same fixed text; the detail only goes to the log.
                            finish(listener, false, null, "上传失败");
                        }
                    }
                });
            }

            @Override
            public void failed(NetworkResult result) {
                // Shows the server's message, or the fixed failure text when there is no result.
                finish(listener, false, null, result == null ? "上传失败" : result.getMsg());
            }

            @Override
            public void error(Throwable t, int code) {
                finish(listener, false, null, "网络错误,请检查网络是否连接");
            }
        });
    }

    private void finish(final UploadListener listener, final boolean success, final UploadTask task, final String errorMsg) {
        App.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs on the main thread, so a cancel made after
                // posting but before delivery still suppresses the result.
                if (!cancelled) listener.onComplete(success, task, errorMsg);
            }
        });
    }

    private String store(OSS oss, String path, final UploadListener listener) throws Exception {
        // An empty hash means the file could not be read, and the upload fails before any network
        // call.
        String md5 = FileMd5Util.getFileMd5(path);
        if (TextUtils.isEmpty(md5)) throw new IOException("cannot read " + path);
        // Cancellation is checked after hashing and before talking to storage; once the put starts
        // it runs to its end.
        if (cancelled) throw new IOException("cancelled");
        int dot = path.lastIndexOf('.');
        // The extension is kept only if the last dot follows the last slash: "/sd/clip.mp4" gives
        // "<md5>.mp4", while "/sd/a.b/clip" gives just "<md5>".
        String key = md5 + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        // An existing object with the same key is reused without uploading, and no progress is
        // reported.
        if (oss.doesObjectExist(BUCKET, key)) return key;
        PutObjectRequest put = new PutObjectRequest(BUCKET, key, path);
        if (listener != null) {
            put.setProgressCallback((request, current, total) -> App.getMainHandler().post(() -> {
                // Percent is integer division: 512 of 2048 bytes gives 25; a total of 0 gives 0
                // instead of dividing by zero.
                if (!cancelled) listener.onProgress(current, total, total > 0 ? current * 100 / total : 0);
            }));
        }
        // The latch turns the asynchronous put into a blocking call, and the one-slot array
        // carries the failure out of the callback.
        final CountDownLatch done = new CountDownLatch(1);
        final Exception[] failure = new Exception[1];
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                done.countDown();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                failure[0] = clientException != null ? clientException : serviceException;
                done.countDown();
            }
        });
        // Waits with no timeout, so the executor thread is held until storage answers.
        done.await();
        // Rethrown on the executor thread so that upload's catch reports the failure.
        if (failure[0] != null) throw failure[0];
        return key;
    }

    /** The video's first frame as a JPEG in the temp directory. */
    private static String videoFrame(String videoPath) throws IOException {
        // Grabs a frame from the video and writes it as a JPEG to the temp directory, returning
        // its path.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            Bitmap frame = mmr.getFrameAtTime();
            if (frame == null) throw new IOException("no frame in " + videoPath);
            // The current time in milliseconds keeps cover file names apart between uploads.
            File file = new File(AppConfig.tempDir, "cover_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                // Compressed at JPEG quality 85.
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return file.getAbsolutePath();
        } catch (RuntimeException e) {
            // Runtime errors from the retriever, such as an unreadable source, are rethrown as
            // IOException.
            throw new IOException(e);
        } finally {
            // Released on every path, including failures.
            mmr.release();
        }
    }
}
