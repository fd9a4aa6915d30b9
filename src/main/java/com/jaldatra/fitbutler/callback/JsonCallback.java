/*
 * OkGo callback that parses each response body with JsonConvert's shared Gson.
 */
package com.jaldatra.fitbutler.callback;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * Converts as JsonConvert does, into the type argument of its anonymous subclass.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * getClass() returns the anonymous subclass, so new JsonCallback<APIResult<ServerTime>>() {}
     * parses into APIResult<ServerTime>. A subclass without a type argument throws while it is
     * being constructed.
     */
    private final JsonConvert<T> convert = new JsonConvert<>(JsonConvert.typeArgument(getClass()));

    @Override
    public T convertResponse(Response response) throws Exception {
        return convert.convertResponse(response);
    }
}
