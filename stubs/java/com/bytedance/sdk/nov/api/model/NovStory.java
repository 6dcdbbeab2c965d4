// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: a story of the catalog.
package com.bytedance.sdk.nov.api.model;

public class NovStory {
    private int id;
    private String title;
    private String author;
    private String desc;
    private String coverImage;
    private int categoryId;
    private String categoryName;
    /** Number of chapters. */
    private int total;
    /** Chapter reached in the reading history (1-based), 0 when never read. */
    private int index;
    private boolean favorite;

    public NovStory(int id, String title, String author, String desc, String coverImage, int categoryId,
                    String categoryName, int total, int index, boolean favorite) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.desc = desc;
        this.coverImage = coverImage;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.total = total;
        this.index = index;
        this.favorite = favorite;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getDesc() { return desc; }
    public String getCoverImage() { return coverImage; }
    public String getCategoryName() { return categoryName; }
    public int getTotal() { return total; }
    public int getIndex() { return index; }
    public boolean isFavorite() { return favorite; }
    public void setIndex(int index) { this.index = index; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    @Override
    public String toString() {
        return "NovStory{id=" + id + ", title=" + title + ", index=" + index + "/" + total + ", favorite=" + favorite + "}";
    }
}
