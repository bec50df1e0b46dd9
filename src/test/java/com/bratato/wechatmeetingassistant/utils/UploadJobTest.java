/*
 * Signs a user in, writes a small file into the cache directory and uploads it through OssUploader
 * with type "1", collecting the listener's three callback arguments. After AppHarness.settle lets
 * the upload finish, the test checks success, the returned URL, the cover URL and type, and that
 * the file lies under files/oss/sample-bucket named by its content MD5 plus ".jpg".
 */
package com.bratato.wechatmeetingassistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bratato.wechatmeetingassistant.AppHarness;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: the avatar goes to OSS with the server's STS credentials, under the MD5 of its content. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    @Test
    public void pictureIsStoredUnderItsMd5AndAnsweredWithItsUrl() throws Exception {
        AppHarness.signIn("13916000001", "Carol");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("not really a jpeg".getBytes("UTF-8"));
        }
        // Array slots let the anonymous listener, which may only capture effectively final locals,
        // hand back success, task and error message.
        final Object[] result = new Object[3];
        new OssUploader(RuntimeEnvironment.getApplication()).upload("1", picture.getPath(), new OssUploader.UploadListener() {
            @Override
            public void onComplete(boolean success, OssUploader.UploadTask task, String errorMsg) {
                result[0] = success;
                result[1] = task;
                result[2] = errorMsg;
            }
        });
        AppHarness.settle();
        // The key is computed from the same file after the upload, so it matches a name derived
        // from the content.
        String key = FileMd5Util.getFileMd5(picture.getPath()) + ".jpg";
        // The error text goes into the failure message, so a failed upload reports why.
        assertEquals("error " + result[2], true, result[0]);
        OssUploader.UploadTask task = (OssUploader.UploadTask) result[1];
        assertEquals("https://files.example/" + key, task.getRemoveUrl());
        assertEquals(task.getRemoveUrl(), task.getRemoveCoverUrl());
        assertEquals("1", task.getType());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "oss/sample-bucket/" + key).isFile());
    }
}
