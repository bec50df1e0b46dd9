package com.bratato.wechatmeetingassistant.biz;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;
import com.bumptech.glide.load.b.b.g;

import java.io.File;

public class MyGlideModule implements com.bumptech.glide.d.a_2 {

    @Override
    public void applyOptions(Context context, h_2 builder) {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();//获取系统分配给应用的总内存大小
        // With a 256 MB heap limit this gives 32 MB, i.e. 33,554,432 bytes.
        int memoryCacheSize = maxMemory / 8;//设置图片内存缓存占用八分之一
        builder.a(new g(memoryCacheSize));

        //设置磁盘缓存大小
        File cacheDir = context .getExternalCacheDir();//指定的是数据的缓存地址
        // 40 * 1024 * 1024 = 41,943,040 bytes.
        int diskCacheSize = 1024 * 1024 * 40;//最多可以缓存多少字节的数据
        // Given the cache path, the folder name "glide" and that byte limit.
        builder.a(new com.bumptech.glide.load.b.b.d(cacheDir.getPath(), "glide", diskCacheSize));

        //设置图片格式
        builder.a(com.bumptech.glide.load.a_2.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, g_2 glide) {
    }
}
