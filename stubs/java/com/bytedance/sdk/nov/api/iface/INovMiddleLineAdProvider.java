// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: ad views between the lines (paragraphs) of a chapter.
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovLineView;

public interface INovMiddleLineAdProvider {
    AbsNovLineView getView();

    /** The first ad follows this line of the chapter (1-based). */
    int getStartLineNumber();

    /** Lines between later ads; null or &lt;= 0: only the first one. The argument is the chapter's page count. */
    Integer getInsertInterval(int originalPageSize);
}
