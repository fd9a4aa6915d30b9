/* Stands in for OkRx2's SingleResponse: a Single of the Response that runs the call when subscribed. */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import java.util.function.Function;

import io.reactivex.Single;

/**
 * A plain Function here, where OkRx2's SingleResponse is a CallAdapter.
 */
public class SingleResponse<T> implements Function<Request<T>, Single<Response<T>>> {
    @Override
    public Single<Response<T>> apply(Request<T> request) {
        return Single.fromCallable(() -> {
            Response<T> response = request.call();
            if (response.getException() != null) throw response.getException();
            return response;
        });
    }
}
