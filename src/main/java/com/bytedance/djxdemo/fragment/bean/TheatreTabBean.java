/*
 * Holds one category tab: its title, which is also sent as the category of the drama request, and
 * a selected flag that TheatreFragment keeps true for one tab at a time.
 */
package com.bytedance.djxdemo.fragment.bean;

public class TheatreTabBean {
    private String title;
    private boolean isSelected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TheatreTabBean(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }
}
