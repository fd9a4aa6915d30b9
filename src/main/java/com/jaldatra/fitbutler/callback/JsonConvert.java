/*
 * OkGo converter that reads a JSON body into T with one static Gson. JsonCallback reuses it by
 * passing in the type it found itself.
 */
package com.jaldatra.fitbutler.callback;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the body with Gson into the type argument of its anonymous subclass. The API's keys are snake_case.
 */
public class JsonConvert<T> implements Converter<T> {

    /**
     * Shared by every converter. camelCase fields map to snake_case keys, such as errorCode to
     * error_code, and date strings must match the yyyy-MM-dd HH:mm:ss pattern.
     */
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create();

    private final Type type;

    public JsonConvert() {
        type = typeArgument(getClass());
    }

    JsonConvert(Type type) {
        this.type = type;
    }

    static Type typeArgument(Class<?> subclass) {
        // Takes the first type argument of the direct superclass. If that superclass is not
        // parameterized, the cast throws ClassCastException.
        return ((ParameterizedType) subclass.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    @Override
    public T convertResponse(Response response) throws Exception {
        return GSON.fromJson(response.body().charStream(), type);
    }
}
