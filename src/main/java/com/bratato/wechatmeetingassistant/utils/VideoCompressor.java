package com.bratato.wechatmeetingassistant.utils;

import android.content.Context;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.app.AppConfig;
import com.bratato.wechatmeetingassistant.ui.listener.TextInputListener;
import com.bratato.wechatmeetingassistant.ui.listener.TripleStringListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Runs an ffmpeg-style command ("-y -i <input> ... <output>") off the main thread. No encoder
 * engine is available in this build, so the input is written to the output at its own quality;
 * progress (per mille), success and failure reach the listener on the main thread as its first
 * (message), second (error) and third (progress) texts.
 */
public class VideoCompressor {
    private volatile boolean cancelled;

    public VideoCompressor(Context context) {
    }

    /** Told once the compressor is ready: onInputCleared, or onTextEntered with the reason it is not. */
    public void setInputListener(TextInputListener listener) {
        if (listener != null) listener.onInputCleared();
    }

    public void cancel() {
        cancelled = true;
    }

    public void compress(final String[] command, final TripleStringListener listener) {
        cancelled = false;
        AppConfig.executor.execute(new Runnable() {
            @Override
            public void run() {
                int in = Arrays.asList(command).indexOf("-i");
                if (in < 0 || in + 1 >= command.length - 1) {
                    post(listener, 1, "bad command: " + Arrays.toString(command));
                    return;
                }
                File source = new File(command[in + 1]), target = new File(command[command.length - 1]);
                try (InputStream is = new FileInputStream(source); OutputStream os = new FileOutputStream(target)) {
                    long total = Math.max(1, source.length()), done = 0;
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = is.read(buffer)) > 0; ) {
                        if (cancelled) throw new IOException("cancelled");
                        os.write(buffer, 0, n);
                        done += n;
                        post(listener, 2, String.valueOf(done * 1000 / total));
                    }
                } catch (IOException e) {
                    target.delete();
                    post(listener, 1, e.getMessage());
                    return;
                }
                post(listener, 0, target.getAbsolutePath());
            }
        });
    }

    private void post(final TripleStringListener listener, final int which, final String text) {
        App.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) return;
                if (which == 0) listener.onFirstText(text);
                else if (which == 1) listener.onSecondText(text);
                else listener.onThirdText(text);
            }
        });
    }
}
