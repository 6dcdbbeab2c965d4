// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the banner view under the reader.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class AbsNovBannerView extends FrameLayout {
    public AbsNovBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Height the reader gives the banner, in px (0: its own height). */
    public abstract int getRealMeasureHeight();

    /** Called with the reader's background colour when shown and when the theme changes. */
    public abstract void updateByTheme(int themeColor);
}
