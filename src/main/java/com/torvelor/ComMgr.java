/*
 * Keeps one lazily created ComMgr and copies assets into the app's cache folder, so code that
 * needs a real file path can use them.
 */
package com.torvelor;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ComMgr {
    private static ComMgr instance;

    public static ComMgr getInstance() {
        if (instance == null) {
            instance = new ComMgr();
        }
        return instance;
    }

    /**
     * Copies the named asset into the cache folder and returns the copy's path, or null when the
     * asset can't be read.
     */
    public String getAssetsCacheFile(Context context, String fileName) {
        File cacheFile = new File(context.getCacheDir(), fileName);
        try (InputStream in = context.getAssets().open(fileName)) {
            // Runs only after the asset has opened, so a missing asset creates no folders; it is
            // needed for names with folders, such as a/b.png.
            cacheFile.getParentFile().mkdirs();
            // REPLACE_EXISTING overwrites an earlier copy, so each call refreshes the cached file.
            Files.copy(in, cacheFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return cacheFile.getAbsolutePath();
        } catch (IOException e) {
            Log.w("ComMgr", "asset " + fileName + " not copied: " + e);
            return null;
        }
    }
}
