// Stand-in for the Kongzue TabBar library (com.kongzue.tabbar), which is not served: told of a tapped tab.
package com.kongzue.tabbar.interfaces;

import android.view.View;

public interface OnTabChangeListener {
    /** Returns true to keep the focus where it was. */
    boolean onTabChanged(View v, int index);
}
