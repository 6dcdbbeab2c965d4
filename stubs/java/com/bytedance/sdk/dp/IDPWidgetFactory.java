// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the widget factory (only its result callback is used).
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    interface Callback {
        void onSuccess(Object data);

        void onError(int code, String msg);
    }
}
