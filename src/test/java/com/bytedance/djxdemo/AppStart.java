package com.bytedance.djxdemo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): starts the backend replacement on 127.0.0.1, then the app as Android
 * would, and prints what is on screen once start-up has settled. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        System.out.println("backend replacement at " + AppDriver.server().baseUrl());
    }

    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.launch(Long.getLong("settle.ms", 5000));
        System.out.println(driver.screen());
    }
}
