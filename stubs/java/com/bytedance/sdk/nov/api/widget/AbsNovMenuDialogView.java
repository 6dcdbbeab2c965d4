// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: a custom menu panel of the reader.
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AbsNovMenuDialogView extends FrameLayout {
    public AbsNovMenuDialogView(Context context) {
        super(context);
    }

    public abstract void onMenuDialogShow();

    public abstract void onMenuDialogHide();

    public abstract void updateByTheme(int themeColor);
}
