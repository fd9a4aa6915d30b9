/* Stands in for OkGo's PostRequest: a Request sent with POST. */
package com.lzy.okgo.request;

/**
 * Lacks the body setters, such as upJson, of OkGo's PostRequest.
 */
public class PostRequest<T> extends Request<T> {
    public PostRequest(String url) {
        super(url, "POST");
    }
}
