package com.bytedance.djxdemo.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Calls onTimesClick on the fourth quick tap in a row; a pause over a second starts the count again.
 */
public abstract class FourClickListener implements View.OnClickListener {
    private static final int TIMES = 4;
    private static final long INTERVAL = 1000;

    private int count;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick > INTERVAL) {
            count = 0;
        }
        lastClick = now;
        if (++count >= TIMES) {
            count = 0;
            onTimesClick(v);
        }
    }

    public abstract void onTimesClick(View v);
}
