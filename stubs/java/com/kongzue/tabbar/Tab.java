// Stand-in for the Kongzue TabBar library (com.kongzue.tabbar), which is not served: one tab's title
// and its normal / focused icons.
package com.kongzue.tabbar;

import android.content.Context;

public class Tab {
    private final String title;
    private final int normalIcon;
    private final int focusIcon;

    public Tab(Context context, String title, int normalIcon, int focusIcon) {
        this.title = title;
        this.normalIcon = normalIcon;
        this.focusIcon = focusIcon;
    }

    public String getTitle() { return title; }

    public int getNormalIcon() { return normalIcon; }

    public int getFocusIcon() { return focusIcon; }
}
