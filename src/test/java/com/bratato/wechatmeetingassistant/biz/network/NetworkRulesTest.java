package com.bratato.wechatmeetingassistant.biz.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/** The session cookie, the request signature and empty bodies, against a local HTTP server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {
    private HttpServer server;
    private String base;
    private final List<String> cookies = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            cookies.add(ex.getRequestHeaders().getFirst("Cookie"));
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream is = ex.getRequestBody()) {
                for (int b; (b = is.read()) >= 0; ) in.write(b);
            }
            bodies.add(in.toString("UTF-8"));
            String path = ex.getRequestURI().getPath();
            if (path.equals("/login")) ex.getResponseHeaders().add("Set-Cookie", "session=abc; Path=/");
            if (path.equals("/logout")) ex.getResponseHeaders().add("Set-Cookie", "session=; Max-Age=0; Path=/");
            ex.sendResponseHeaders(200, path.equals("/empty") ? -1 : 2);
            try (OutputStream os = ex.getResponseBody()) {
                if (!path.equals("/empty")) os.write("{}".getBytes("UTF-8"));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void get(OkHttpClient client, String path) throws Exception {
        client.newCall(new Request.Builder().url(base + path).build()).execute().close();
    }

    @Test
    public void sessionCookieIsSentWithLaterRequestsUntilItExpires() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AddCookieInterceptor()).addInterceptor(new SaveCookieInterceptor()).build();
        get(client, "/login");
        get(client, "/me");
        get(new OkHttpClient.Builder().addInterceptor(new AddCookieInterceptor()).build(), "/again");
        get(client, "/logout");
        get(client, "/me");
        assertEquals(null, cookies.get(0));
        assertEquals("session=abc", cookies.get(1));
        assertEquals("session=abc", cookies.get(2));
        assertEquals(null, cookies.get(4));
    }

    @Test
    public void formPostCarriesTimestampAndMd5OfSortedParameters() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Md5SignInterceptor()).build();
        FormBody form = new FormBody.Builder().add("phone", "13800000000").add("code", "1 2").build();
        client.newCall(new Request.Builder().url(base + "/sign?b=2").post(form).build()).execute().close();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("b", "2");
        for (String pair : bodies.get(0).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String sign = params.remove("sign");
        assertEquals("13800000000", params.get("phone"));
        StringBuilder sb = new StringBuilder();
        for (String k : params.keySet()) sb.append(sb.length() > 0 ? "&" : "").append(k).append('=').append(params.get(k));
        assertEquals(Md5SignInterceptor.md5(sb.toString()), sign);
        assertEquals(32, sign.length());
    }

    interface Api {
        @GET("/empty")
        Call<NetworkResult> empty();

        @GET("/full")
        Call<NetworkResult> full();
    }

    @Test
    public void emptyBodyBecomesNullAndOthersGoToGson() throws Exception {
        Api api = new Retrofit.Builder().baseUrl(base + "/")
                .addConverterFactory(new NullableBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        assertNull(api.empty().execute().body());
        assertNull(api.full().execute().body().getCode());
    }
}
