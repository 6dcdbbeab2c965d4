package com.bytedance.djxdemo.utils;

public class NumberformatUtil {
    /**
     * Text that is no whole number (or null) gives 0.
     */
    public static int parseInt(String text) {
        if (text == null) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
