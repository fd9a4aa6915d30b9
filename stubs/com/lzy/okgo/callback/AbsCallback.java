/* Stands in for OkGo's AbsCallback: converts the body, then hears the result on the main looper. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * Has no onStart, onFinish or progress hooks, unlike OkGo's Callback.
 */
public abstract class AbsCallback<T> implements Converter<T> {
    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
        response.getException().printStackTrace();
    }
}
