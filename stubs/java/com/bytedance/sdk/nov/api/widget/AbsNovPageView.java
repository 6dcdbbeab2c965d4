// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: a full ad page between pages of the story.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsNovPageView extends FrameLayout {
    public AbsNovPageView(Context context) {
        super(context);
    }
}
