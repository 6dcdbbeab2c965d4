/*
 * A mutable holder for one claim record. The no-argument constructor and setters allow it to be
 * filled field by field, and the four-argument constructor sets everything at once.
 */
package com.bytedance.djxdemo.bean;

/**
 * One lucky bag claim kept locally until uploaded: level id, time (ms), coins, local total.
 */
public class DramaGoldRecord {
    private int id;
    private long timestamp;
    private int goldChange;
    private int totalGold;

    public DramaGoldRecord() {
    }

    /**
     * Arguments are positional and three of them are ints, so swapping id, goldChange or totalGold
     * still compiles.
     */
    public DramaGoldRecord(int id, long timestamp, int goldChange, int totalGold) {
        this.id = id;
        this.timestamp = timestamp;
        this.goldChange = goldChange;
        this.totalGold = totalGold;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getGoldChange() {
        return goldChange;
    }

    public void setGoldChange(int goldChange) {
        this.goldChange = goldChange;
    }

    public int getTotalGold() {
        return totalGold;
    }

    public void setTotalGold(int totalGold) {
        this.totalGold = totalGold;
    }
}
