// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: a widget the host
// shows through its fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Opens the widget's gallery page (its list of dramas). */
    void openDramaGallery();

    /** Scrolls the widget's list back to its first item. */
    void scrollToTop();
}
