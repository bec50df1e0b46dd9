/*
 * Gathers the request's parameters into a sorted map, adds the timestamp, joins the entries into
 * the signing string and hashes it. The request is then rebuilt with both values added and passed
 * down the chain.
 */
package com.bratato.wechatmeetingassistant.biz.network;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs every request: a "timestamp" (epoch seconds) is added to its parameters, and "sign" is the
 * MD5 (lower-case hex) of all query and form parameters sorted by name as "k=v&k2=v2". Both go
 * where the parameters are: into the form body of a form POST, otherwise into the query.
 */
public class Md5SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Only a FormBody adds parameters to the signature; any other body (JSON, multipart) is
        // left out, and the sign goes into the query.
        FormBody form = request.body() instanceof FormBody ? (FormBody) request.body() : null;
        TreeMap<String, String> params = new TreeMap<>();
        // queryParameter returns the first decoded value; for a parameter with no value it is
        // null, and StringBuilder later writes it as "k=null".
        for (String name : url.queryParameterNames()) params.put(name, url.queryParameter(name));
        if (form != null) {
            for (int i = 0; i < form.size(); i++) params.put(form.name(i), form.value(i));
        }
        // Whole seconds: 1234567890123 ms becomes "1234567890".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        params.put("timestamp", timestamp);
        // Decoded values are joined without URL encoding: b=2, a=1 and timestamp T give
        // "a=1&b=2&timestamp=T".
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        String sign = md5(sb.toString());
        if (form != null) {
            FormBody.Builder builder = new FormBody.Builder();
            // addEncoded copies the already encoded pairs so they are not encoded a second time.
            for (int i = 0; i < form.size(); i++) builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            builder.add("timestamp", timestamp).add("sign", sign);
            // The original method is kept; only the body is swapped.
            request = request.newBuilder().method(request.method(), builder.build()).build();
        } else {
            request = request.newBuilder().url(url.newBuilder()
                    .addQueryParameter("timestamp", timestamp).addQueryParameter("sign", sign).build()).build();
        }
        return chain.proceed(request);
    }

    /**
     * Each byte is masked to 0..255 and printed as two lower-case hex digits, giving 32
     * characters; a runtime without MD5 raises IllegalStateException.
     */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
