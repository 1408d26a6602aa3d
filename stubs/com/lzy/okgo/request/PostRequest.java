/* Stand-in for OkGo's POST request (see com.lzy.okgo.OkGo). */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private RequestBody body = RequestBody.create(new byte[0], null);

    public PostRequest(String url) {
        super(url);
    }

    /** Sends json as the body, typed application/json. */
    public PostRequest<T> upJson(String json) {
        body = RequestBody.create(json, MediaType.get("application/json; charset=utf-8"));
        return this;
    }

    @Override
    protected okhttp3.Request.Builder method(okhttp3.Request.Builder builder) {
        return builder.post(body);
    }
}
