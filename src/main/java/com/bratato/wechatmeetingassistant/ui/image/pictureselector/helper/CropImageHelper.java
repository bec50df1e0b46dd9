package com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper;

import android.graphics.Bitmap;

import com.bratato.wechatmeetingassistant.ui.image.pictureselector.views.ClipImageLayout;

import io.reactivex.b_2;
import io.reactivex.c_2;

public class CropImageHelper {

    /**
     * ".nomedia" is appended with no separator, so getBaseDir must end with one for this to name a
     * file inside the base dir.
     */
    public static String getNoMediaPath() {
        return FileHelper.getBaseDir() + ".nomedia";
    }

    public static b_2<String> clipToFile(ClipImageLayout imgClip) {
        return b_2.b(imgClip)
                .b(new io.reactivex.c.e<ClipImageLayout, Bitmap>() {
                    @Override
                    public Bitmap a(ClipImageLayout clipImageLayout) throws Exception {
                        return clipImageLayout.a();
                    }
                }).a(new io.reactivex.c.e<Bitmap, c_2<String>>() {
                    @Override
                    public c_2<String> a(Bitmap bitmap) throws Exception {
                        return null;
                    }
                }).b(io.reactivex.g.a_2.a())
                .a(io.reactivex.android.b.a_2.a());
    }

    /**
     * Used by clearTempFiles when the selector's temp files are removed.
     */
    public static void clearNoMedia() {
        FileHelper.delete(getNoMediaPath());
    }
}
