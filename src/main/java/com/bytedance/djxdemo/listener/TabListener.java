/*
 * Callback that tells the receiver which tab index to select.
 */
package com.bytedance.djxdemo.listener;

public interface TabListener {
    void selectTab(int index);
}
