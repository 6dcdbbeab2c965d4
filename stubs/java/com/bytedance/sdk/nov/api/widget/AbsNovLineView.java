// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: an ad view put between lines of a chapter.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsNovLineView extends FrameLayout {
    public AbsNovLineView(Context context) {
        super(context);
    }
}
