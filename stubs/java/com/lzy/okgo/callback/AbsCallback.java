// Stand-in for the OkGo HTTP client (com.lzy.okgo), which is not served: request callback; all but convertResponse run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }

    /** Runs on a network thread; whatever it throws reaches onError. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;
}
