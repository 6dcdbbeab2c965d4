/*
 * Deletes everything under the context's internal, external and code cache directories, depth
 * first. The three directories themselves are kept.
 */
package com.bytedance.djxdemo.utils;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache folders (internal, external, code cache), keeping the folders.
 */
public class CacheCleaner {

    public static void clearAppCache(Context context) {
        if (context == null) return;
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(context.getCodeCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null directory or a null listFiles result (not a directory, or an I/O error) both end
        // here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a non-empty directory. Its result
                // is ignored, so a file that cannot be deleted is simply left.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
