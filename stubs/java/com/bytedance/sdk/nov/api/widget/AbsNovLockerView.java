// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the locker covering a locked page.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class AbsNovLockerView extends FrameLayout {
    public AbsNovLockerView(Context context) {
        super(context);
    }

    /** The view whose click starts the unlock (null: the whole locker). */
    public abstract View getUnlockButton();

    public abstract void setUnlockButton(View view);

    /** Height the reader gives the locker, in px (0: its own height). */
    public abstract int getRealMeasureHeight();

    public abstract void updateByTheme(int themeColor);
}
