/*
 * The callbacks WebFragmentTemple implements to show a reward video or switch app tabs.
 */
package com.bytedance.djxdemo.webview;

public interface AndroidWebMoneyListener {
    void showMotivationalVideo(int level);

    void handleToAppPage(int tab);
}
