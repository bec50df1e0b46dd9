/*
 * Configures Glide with a memory cache sized from the heap limit, a fixed-size disk cache and
 * ARGB_8888 decoding, and leaves the registered components unchanged.
 */
package com.bratato.wechatmeetingassistant.biz;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.LruResourceCache;

import java.io.File;

public class MyGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();//获取系统分配给应用的总内存大小
        // With a 256 MB heap limit, this gives 268435456 / 8 = 33554432 bytes, which is 32 MB.
        int memoryCacheSize = maxMemory / 8;//设置图片内存缓存占用八分之一
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));

        //设置磁盘缓存大小
        File cacheDir = context .getExternalCacheDir();//指定的是数据的缓存地址
        // The external cache directory can be null when shared storage is unavailable, so this
        // falls back to the internal cache directory.
        if (cacheDir == null) cacheDir = context.getCacheDir();
        // 1024 * 1024 * 40 = 41943040 bytes, stored in a glide subfolder of cacheDir.
        int diskCacheSize = 1024 * 1024 * 40;//最多可以缓存多少字节的数据
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(cacheDir.getPath(), "glide", diskCacheSize));

        //设置图片格式
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
