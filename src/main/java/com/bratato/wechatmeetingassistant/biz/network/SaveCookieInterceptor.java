/*
 * Merges each response's Set-Cookie headers into the stored string that AddCookieInterceptor
 * sends.
 */
package com.bratato.wechatmeetingassistant.biz.network;

import android.text.TextUtils;

import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the cookies the server sets (the login session) in the preferences under "cookie", as
 * one "name=value; name2=value2" header value; an expired cookie is removed.
 */
public class SaveCookieInterceptor implements Interceptor {
    static final String KEY = "cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request runs first, because the cookies come from its response.
        Response response = chain.proceed(chain.request());
        List<String> headers = response.headers("Set-Cookie");
        if (!headers.isEmpty()) {
            // New cookies are merged into the saved set, so names the response does not mention
            // stay.
            Map<String, String> cookies = load();
            for (String header : headers) {
                // Parsed against the final request URL; a malformed header gives null and is
                // skipped. Only name and value are kept.
                Cookie cookie = Cookie.parse(response.request().url(), header);
                if (cookie == null) continue;
                // An expiry in the past, as Max-Age=0 gives, deletes the name. OkHttp gives a
                // cookie without an expiry a far-future one, so it is kept.
                if (cookie.expiresAt() < System.currentTimeMillis()) cookies.remove(cookie.name());
                else cookies.put(cookie.name(), cookie.value());
            }
            // LinkedHashMap keeps the saved order, and new names are appended at the end.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : cookies.entrySet()) {
                if (sb.length() > 0) sb.append("; ");
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
            SharedPrefUtils.put(KEY, sb.toString());
        }
        return response;
    }

    private static Map<String, String> load() {
        Map<String, String> cookies = new LinkedHashMap<>();
        String saved = (String) SharedPrefUtils.get(KEY, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String pair : saved.split("; ")) {
                int eq = pair.indexOf('=');
                // Splits at the first '=', so a value may itself contain '='; an entry without a
                // name (eq 0) or without '=' is dropped.
                if (eq > 0) cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return cookies;
    }
}
