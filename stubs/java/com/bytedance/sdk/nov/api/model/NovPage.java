// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: a page of the reader.
package com.bytedance.sdk.nov.api.model;

public class NovPage {
    private final int storyId;
    /** The chapter's 1-based number as text. */
    private final String chapterId;
    /** Index of the page inside its chapter, from 0. */
    private final int pageIndex;

    public NovPage(int storyId, String chapterId, int pageIndex) {
        this.storyId = storyId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    public String getChapterId() { return chapterId; }
    public int getPageIndex() { return pageIndex; }

    @Override
    public String toString() {
        return "NovPage{story=" + storyId + ", chapter=" + chapterId + ", page=" + pageIndex + "}";
    }
}
