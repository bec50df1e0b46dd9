/*
 * Reads the header value SaveCookieInterceptor stored and sends it as the request's Cookie header.
 */
package com.bratato.wechatmeetingassistant.biz.network;

import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies SaveCookieInterceptor kept with every request.
 */
public class AddCookieInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String cookie = (String) SharedPrefUtils.get(SaveCookieInterceptor.KEY, "");
        // header() replaces any Cookie the request already had; with nothing stored, the request
        // goes on unchanged.
        if (!TextUtils.isEmpty(cookie)) request = request.newBuilder().header("Cookie", cookie).build();
        return chain.proceed(request);
    }
}
