package com.bytedance.djxdemo.fragment.bean;

/**
 * One cell of the theatre grid: a drama's cover, title and category.
 */
public class TheatreContentBean {
    private final String cover;
    private final String title;
    private final String category;

    public TheatreContentBean(String cover, String title, String category) {
        this.cover = cover;
        this.title = title;
        this.category = category;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }
}
