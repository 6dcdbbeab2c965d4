// Stand-in for the Kongzue TabBar library (com.kongzue.tabbar), which is not served: a row of icon +
// title tabs; a tap focuses the tab (focused icon and colour) and tells the listener its index.
package com.kongzue.tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.tabbar.interfaces.OnTabChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * In this stub, setTab builds one equal-width column per tab, with a 24 dp icon over an 11 sp
 * title. Colours are fixed, and a tap refocuses only when no listener is set or the listener
 * returns false. A new setTab keeps the old focusIndex.
 */
public class TabBarView extends LinearLayout {
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int FOCUS_COLOR = 0xFFFF4A4A;

    private List<Tab> tabs = new ArrayList<>();
    private OnTabChangeListener listener;
    private int focusIndex;

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTab(List<Tab> tabs) {
        this.tabs = new ArrayList<>(tabs);
        removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < this.tabs.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) (5 * dp), 0, (int) (5 * dp));
            item.addView(new ImageView(getContext()), new LayoutParams((int) (24 * dp), (int) (24 * dp)));
            TextView title = new TextView(getContext());
            title.setText(this.tabs.get(i).getTitle());
            title.setTextSize(11);
            item.addView(title);
            final int index = i;
            item.setOnClickListener(v -> {
                if (listener == null || !listener.onTabChanged(v, index)) {
                    setNormalFocusIndex(index);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /** Focuses a tab without telling the listener. */
    public void setNormalFocusIndex(int index) {
        focusIndex = index;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            boolean focused = i == focusIndex;
            ((ImageView) item.getChildAt(0)).setImageResource(focused ? tabs.get(i).getFocusIcon() : tabs.get(i).getNormalIcon());
            ((TextView) item.getChildAt(1)).setTextColor(focused ? FOCUS_COLOR : NORMAL_COLOR);
            item.setSelected(focused);
        }
    }
}
