package com.bytedance.djxdemo.fragment.bean;

/**
 * One category tab: the title received from the SDK and whether it is the highlighted tab.
 */
public class TheatreTabBean {
    private String Title;
    private boolean isSelected;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TheatreTabBean(String title, boolean isSelected) {
        this.Title = title;
        this.isSelected = isSelected;
    }
}
