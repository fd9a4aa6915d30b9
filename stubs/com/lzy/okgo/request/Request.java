/* Stands in for OkGo's request: builds the call on OkHttp, converts the body and hands the result on. */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Request<T> {
    private final String url;
    private final String method;
    private final HttpParams params = new HttpParams();
    private Object tag;
    private Converter<T> converter;

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public Request<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Request<T> params(Map<String, String> params) {
        this.params.put(params);
        return this;
    }

    public Request<T> params(HttpParams params) {
        for (Map.Entry<String, List<Object>> entry : params.entries()) {
            for (Object value : entry.getValue()) this.params.put(entry.getKey(), value, false);
        }
        return this;
    }

    /** value: a String, a number or a File; a File makes the request multipart. */
    public Request<T> params(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Request<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    /**
     * Takes any function of the request, where OkGo's adapt takes a CallAdapter.
     */
    public <E> E adapt(Function<Request<T>, E> adapter) {
        return adapter.apply(this);
    }

    /** Runs the call on OkHttp's threads; onSuccess or onError follows on the main looper. */
    public void execute(AbsCallback<T> callback) {
        converter = callback;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> {
            Response<T> response = call();
            mainHandler.post(() -> {
                if (response.getException() == null) callback.onSuccess(response);
                else callback.onError(response);
            });
        });
    }

    /** Runs the call here; a failure or a status other than 2xx gives the Response an exception. */
    public Response<T> call() {
        try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(build()).execute()) {
            if (!raw.isSuccessful()) {
                return new Response<>(null, new IOException("HTTP " + raw.code() + " " + raw.message()), raw.code());
            }
            return new Response<>(converter.convertResponse(raw), null, raw.code());
        } catch (Exception e) {
            return new Response<>(null, e, 0);
        }
    }

    private okhttp3.Request build() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
        // A GET drops its params in this stub, where OkGo's GetRequest appends them to the URL as
        // a query string.
        if (method.equals("GET")) return builder.build();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean hasFile = false;
        for (Map.Entry<String, List<Object>> entry : params.entries()) {
            for (Object value : entry.getValue()) {
                form.add(entry.getKey(), String.valueOf(value));
                if (value instanceof File) {
                    hasFile = true;
                    multipart.addFormDataPart(entry.getKey(), ((File) value).getName(), RequestBody.create((File) value, null));
                } else {
                    multipart.addFormDataPart(entry.getKey(), String.valueOf(value));
                }
            }
        }
        return builder.method(method, hasFile ? multipart.build() : form.build()).build();
    }
}
