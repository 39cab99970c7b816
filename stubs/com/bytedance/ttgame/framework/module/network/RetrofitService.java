// Stand-in for the SDK framework's HTTP client: a proxy that reads the com.bytedance.retrofit2
// annotations, sends the request with HttpURLConnection and turns the JSON reply into the declared
// type with Gson (a String type gets the raw body).
package com.bytedance.ttgame.framework.module.network;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.google.gson.Gson;

import g.base.ApiCallback;
import g.base.HttpHeader;
import g.base.PassportResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class RetrofitService implements IRetrofitService {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "gsdk-network");
        thread.setDaemon(true);
        return thread;
    });
    private static final Gson GSON = new Gson();

    @Override
    public IRetrofit createNewRetrofit(String baseUrl) {
        return new HttpRetrofit(baseUrl);
    }

    /**
     * The framework's own IRetrofit, whose base url is read from ChannelConstants at each create.
     */
    public static IRetrofit defaultRetrofit() {
        return new IRetrofit() {
            @Override
            public <T> T create(Class<T> service) {
                return new HttpRetrofit(ChannelConstants.BSDK_SERVER_URL).create(service);
            }
        };
    }

    static class HttpRetrofit implements IRetrofit {
        private final String baseUrl;

        HttpRetrofit(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> service) {
            return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                    (proxy, method, args) -> {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        HttpCall<Object> call = new HttpCall<>(buildRequest(method, args));
                        if (method.getReturnType() == Call.class) {
                            return call;
                        }
                        return call.asLiveData();
                    });
        }

        private Request buildRequest(Method method, Object[] args) {
            Request request = new Request();
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            request.method = get != null ? "GET" : "POST";
            String path = get != null ? get.value() : post.value();
            request.url = baseUrl.endsWith("/") || path.isEmpty() ? baseUrl + path : baseUrl + "/" + path;
            request.form = method.isAnnotationPresent(FormUrlEncoded.class);
            Annotation[][] annotations = method.getParameterAnnotations();
            // An @AddCommonParam argument matches none of the branches below, so this stub never
            // adds the SDK's common parameters, even when the flag is true, unlike the SDK network
            // framework, which adds them to the request.
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (args[i] == null) {
                        continue;
                    }
                    if (annotation instanceof Url) {
                        request.url = (String) args[i];
                    } else if (annotation instanceof QueryMap) {
                        request.query = encode((Map<?, ?>) args[i]);
                    } else if (annotation instanceof FieldMap) {
                        request.fields = encode((Map<?, ?>) args[i]);
                    } else if (annotation instanceof HeaderList) {
                        request.headers = (List<HttpHeader>) args[i];
                    }
                }
            }
            // Call<T> and LiveData<ApiResponse<T>> both carry the body type as the innermost argument.
            Type type = method.getGenericReturnType();
            while (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() != ApiResponse.class) {
                    break;
                }
            }
            request.bodyType = type;
            return request;
        }

        private static String encode(Map<?, ?> map) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(String.valueOf(entry.getKey()), StandardCharsets.UTF_8))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
            }
            return builder.toString();
        }
    }

    static class Request {
        String method;
        String url;
        String query;
        String fields;
        boolean form;
        List<HttpHeader> headers;
        Type bodyType;
    }

    static class HttpCall<T> implements Call<T> {
        private final Request request;

        HttpCall(Request request) {
            this.request = request;
        }

        @Override
        @SuppressWarnings("unchecked")
        public PassportResponse<T> execute() throws IOException {
            String url = request.query == null || request.query.isEmpty() ? request.url
                    : request.url + (request.url.contains("?") ? "&" : "?") + request.query;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod(request.method);
                if (request.headers != null) {
                    for (HttpHeader header : request.headers) {
                        connection.setRequestProperty(header.getName(), header.getValue());
                    }
                }
                if ("POST".equals(request.method)) {
                    byte[] body = request.fields == null ? new byte[0] : request.fields.getBytes(StandardCharsets.UTF_8);
                    connection.setDoOutput(true);
                    if (request.form) {
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    }
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int code = connection.getResponseCode();
                InputStream stream = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = stream == null ? "" : read(stream);
                List<HttpHeader> headers = new ArrayList<>();
                for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                    if (entry.getKey() != null) {
                        for (String value : entry.getValue()) {
                            headers.add(new HttpHeader(entry.getKey(), value));
                        }
                    }
                }
                T body;
                if (request.bodyType == String.class) {
                    body = (T) text;
                } else {
                    body = code >= 200 && code < 300 && !text.isEmpty() ? (T) GSON.fromJson(text, request.bodyType) : null;
                }
                return new PassportResponse<>(code, connection.getResponseMessage(), headers, body);
            } finally {
                connection.disconnect();
            }
        }

        @Override
        public void enqueue(ApiCallback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            WORKERS.execute(() -> {
                try {
                    PassportResponse<T> response = execute();
                    main.post(() -> callback.onResponse(this, response));
                } catch (IOException e) {
                    // A failed connection is an answer with no body, like the LiveData calls give.
                    main.post(() -> callback.onResponse(this, new g.base.ApiResponse<>(0, e.getMessage(), null, null, e)));
                } catch (RuntimeException e) {
                    main.post(() -> callback.onFailure(this, e));
                }
            });
        }

        LiveData<ApiResponse<T>> asLiveData() {
            AtomicBoolean started = new AtomicBoolean();
            return new LiveData<ApiResponse<T>>() {
                @Override
                protected void onActive() {
                    if (started.compareAndSet(false, true)) {
                        WORKERS.execute(() -> {
                            try {
                                PassportResponse<T> r = execute();
                                postValue(new ApiResponse<>(r.code(), r.message(), r.headers(), r.body(), null));
                            } catch (Exception e) {
                                postValue(new ApiResponse<>(0, e.getMessage(), null, null, e));
                            }
                        });
                    }
                }
            };
        }

        private static String read(InputStream stream) throws IOException {
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8);
            }
        }
    }
}
