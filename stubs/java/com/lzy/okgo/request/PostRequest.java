// Stand-in for the OkGo HTTP client (com.lzy.okgo), which is not served: a POST request with a JSON (or empty) body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected void method(okhttp3.Request.Builder builder) {
        builder.post(json == null ? RequestBody.create(null, new byte[0]) : RequestBody.create(JSON, json));
    }
}
