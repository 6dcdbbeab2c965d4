// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: builds the story home widget and opens the reader.
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

public interface INovWidgetFactory {
    /** A widget whose fragment lists the stories; a tap opens the reader with the params' reader config. */
    IDJXWidget createStoryHome(NovWidgetHomeParams params);

    /** Starts NovReaderActivity on the params' story. */
    void openReader(NovWidgetReaderParams params);
}
