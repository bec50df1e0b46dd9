/*
 * Wraps the converter Retrofit would use next for the same type.
 */
package com.bratato.wechatmeetingassistant.biz.network;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gives null for an empty body and hands every other body to the next converter (Gson).
 */
public class NullableBodyConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Converter<ResponseBody, ?> next = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                // contentLength is -1 when the length is unknown, so only a declared length of
                // zero gives null; an unknown-length empty body still reaches the next converter.
                // Closing the body releases the connection.
                if (body.contentLength() == 0) {
                    body.close();
                    return null;
                }
                return next.convert(body);
            }
        };
    }
}
