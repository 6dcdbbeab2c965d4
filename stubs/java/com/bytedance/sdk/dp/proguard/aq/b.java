// Stand-in for the video-card content SDK (com.bytedance.sdk.dp), which is not served: the ad positions among the cards.
package com.bytedance.sdk.dp.proguard.aq;

public class b {
    private static final b INSTANCE = new b();
    private int first = 3;
    private int second = 4;
    private int interval = 5;

    public static b a() {
        return INSTANCE;
    }

    /** Slot of the first ad, slots from the first ad to the second, and from each later ad to the next. */
    public void setPositions(int first, int second, int interval) {
        this.first = first;
        this.second = second;
        this.interval = interval;
    }

    /** Slot of the first ad. */
    public int n() {
        return first;
    }

    /** Slots between the later ads. */
    public int o() {
        return interval;
    }

    /** Slots from the first ad to the second. */
    public int p() {
        return second;
    }
}
