// Stand-in for the Aliyun OSS SDK's OSSClient: objects are stored under the app's files dir (oss/<bucket>/<key>) instead of the remote service; uploads run off the main thread and answer through the app's callbacks.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    /**
     * One thread is shared by every client, so uploads run one after another, while the SDK can
     * run several requests at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private final File root;
    private final String endpoint;
    private final OSSCredentialProvider credentials;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentials) {
        root = new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentials = credentials;
    }

    private File object(String bucket, String key) {
        return new File(new File(root, bucket), key);
    }

    @Override
    public boolean doesObjectExist(String bucketName, String objectKey) throws ClientException, ServiceException {
        checkCredentials();
        return object(bucketName, objectKey).isFile();
    }

    private void checkCredentials() throws ServiceException {
        // Only a missing client or an empty access key id is refused here; the real service also
        // checks the key, secret and token.
        if (credentials == null || TextUtils.isEmpty(credentials.getAccessKeyId()))
            throw new ServiceException("The OSS Access Key Id you provided does not exist.", "InvalidAccessKeyId",
                    UUID.randomUUID().toString(), endpoint, "");
    }

    @Override
    public void asyncPutObject(final PutObjectRequest request, final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = put(request);
                    if (callback != null) callback.onSuccess(request, result);
                } catch (ServiceException e) {
                    if (callback != null) callback.onFailure(request, null, e);
                } catch (Exception e) {
                    if (callback != null) callback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
            }
        });
    }

    private PutObjectResult put(PutObjectRequest request) throws Exception {
        checkCredentials();
        File source = new File(request.getUploadFilePath());
        File target = object(request.getBucketName(), request.getObjectKey());
        File part = new File(target.getPath() + ".part");
        if (!target.getParentFile().isDirectory() && !target.getParentFile().mkdirs()) throw new IOException("cannot create " + target.getParent());
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        long total = source.length(), done = 0;
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (request.getProgressCallback() != null) request.getProgressCallback().onProgress(request, done, total);
            }
        }
        byte[] digest = md5.digest();
        String expected = request.getMetadata() == null ? null : request.getMetadata().getContentMD5();
        if (expected != null && !expected.equals(Base64.encodeToString(digest, Base64.NO_WRAP))) {
            part.delete();
            throw new ServiceException("The Content-MD5 you specified was invalid.", "InvalidDigest",
                    UUID.randomUUID().toString(), endpoint, "");
        }
        if (!part.renameTo(target)) throw new IOException("cannot store " + target);
        return new PutObjectResult(request.getObjectKey(), String.format("%032X", new BigInteger(1, digest)));
    }
}
