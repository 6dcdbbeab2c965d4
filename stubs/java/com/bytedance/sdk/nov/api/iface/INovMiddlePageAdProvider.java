// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: full ad pages between the pages of the story.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovPageView;

public interface INovMiddlePageAdProvider {
    AbsNovPageView getView();

    /** An ad page follows every this many text pages. */
    int getPageInterval();
}
