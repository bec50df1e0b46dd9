/*
 * Builds one shared Retrofit instance on first use and caches it, along with the MeetingApi2
 * service created from it, in static fields; later calls return the cached objects. The OkHttp
 * client gets four interceptors, connection retry and a 30-second connect timeout. The user-agent
 * string is taken from a WebView's settings and passed through encodeUserAgent first.
 */
package com.bratato.wechatmeetingassistant.biz;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bratato.wechatmeetingassistant.biz.network.AddCookieInterceptor;
import com.bratato.wechatmeetingassistant.biz.network.Md5SignInterceptor;
import com.bratato.wechatmeetingassistant.biz.network.NullableBodyConverterFactory;
import com.bratato.wechatmeetingassistant.biz.network.SaveCookieInterceptor;
import com.bratato.wechatmeetingassistant.biz.network.UserAgentInterceptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    private static RetrofitManager instance = new RetrofitManager();

    private RetrofitManager() {
    }

    private static Retrofit retrofit;

    /**
     * Only the context from the first call is used; later calls ignore it and return the cached
     * instance.
     */
    public static Retrofit createRetrofit(Context context) {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new AddCookieInterceptor());
            builder.addInterceptor(new SaveCookieInterceptor());

            builder.addInterceptor(new Md5SignInterceptor());

            builder.retryOnConnectionFailure(true);
            builder.connectTimeout(30l, TimeUnit.SECONDS);

            String userAgent = new WebView(context).getSettings().getUserAgentString();
            // Application interceptors run in the order they are added, so this one sees the
            // request after the three added above.
            builder.addInterceptor(new UserAgentInterceptor(encodeUserAgent(userAgent)));

            OkHttpClient mOkHttpClient = builder.build();
            // Retrofit asks converter factories in the order added, so
            // NullableBodyConverterFactory gets each type first and Gson handles what it declines;
            // the base URL comes from the meeting.baseUrl system property when that is set.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("meeting.baseUrl", "https://meet.example/"))
                    .addConverterFactory(new NullableBodyConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(mOkHttpClient)
                    .build();
        }

        return retrofit;
    }

    private static MeetingApi2 service;

    public static MeetingApi2 getService(Context context) {
        if(service == null){
            service = createRetrofit(context).create(MeetingApi2.class);
        }
        return service;
    }

    // Removes line breaks and URL-encodes the user agent if it holds characters outside printable ASCII
    private static String encodeUserAgent(String userAgent){
        if (TextUtils.isEmpty(userAgent)) {
            return "android";
        }
        String filtered = userAgent.replace("\n", "");
        boolean needEncode = false;
        for (int i = 0, len = filtered.length(); i < len; i++) {
            char codePoint = filtered.charAt(i);
            // Even after the \n removal, a \r, a tab or any non-ASCII character still triggers
            // encoding: for example "a é" becomes "a+%C3%A9", while plain printable ASCII passes
            // through unchanged.
            if (codePoint <= 31 || codePoint >= 127) {
                needEncode = true;
                break;
            }
        }

        if (needEncode) {
            try {
                return URLEncoder.encode(filtered, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "android";
            }
        } else {
            return filtered;
        }
    }
}
