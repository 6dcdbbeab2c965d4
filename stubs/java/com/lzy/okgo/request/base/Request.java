// Stand-in for the OkGo HTTP client (com.lzy.okgo), which is not served: request base doing the real call on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * In this stub, common headers are applied first, then the request's own headers, which replace
 * any common header of the same name. A non-2xx status becomes an IOException error without
 * calling convertResponse. Every path ends with onFinish posted right after onSuccess or onError.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();

    protected Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    protected abstract void method(okhttp3.Request.Builder builder);

    /**
     * onStart is posted to the main looper, the call and convertResponse run on OkHttp's threads,
     * then onSuccess or onError, and onFinish, are posted to the main looper.
     */
    public void execute(AbsCallback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            HttpHeaders common = OkGo.getInstance().getCommonHeaders();
            synchronized (common) {
                for (String name : common.getNames()) builder.header(name, common.get(name));
            }
            for (String name : headers.getNames()) builder.header(name, headers.get(name));
            method(builder);
            request = builder.build();
        } catch (RuntimeException e) {
            deliverError(main, callback, e, null);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(main, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliverError(main, callback, new IOException("HTTP " + raw.code() + " " + raw.message()), raw);
                        return;
                    }
                    T body = callback.convertResponse(raw);
                    main.post(() -> {
                        callback.onSuccess(Response.success(body, raw));
                        callback.onFinish();
                    });
                } catch (Throwable t) {
                    deliverError(main, callback, t, raw);
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static <T> void deliverError(Handler main, AbsCallback<T> callback, Throwable t, okhttp3.Response raw) {
        main.post(() -> {
            callback.onError(Response.error(t, raw));
            callback.onFinish();
        });
    }
}
