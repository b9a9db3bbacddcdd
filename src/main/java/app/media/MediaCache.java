/*
 * Cleans stale temporary copies out of the app cache directory, once per process. The singleton is
 * built by double-checked locking on a volatile field. load flips its flag under the instance lock
 * and starts one thread that scans only the top level of the directory.
 */
package app.media;

import android.content.Context;
import android.util.Log;

import java.io.File;

/**
 * The temporary photo copies the app keeps in its cache folder (names holding "_Temp_": shared
 * and camera pictures, down-scaled library photos). load() runs at start and, on a background
 * thread, deletes the copies older than a day that earlier runs left behind.
 */
public final class MediaCache {
    private static final String TEMP_MARK = "_Temp_";
    /**
     * One day: 24 h x 60 min x 60 s x 1000 ms = 86,400,000 ms.
     */
    private static final long MAX_AGE_MILLIS = 24L * 60 * 60 * 1000;

    private static volatile MediaCache instance;
    private boolean loaded = false;

    private MediaCache() {
    }

    public static MediaCache getInstance() {
        if (instance == null) {
            synchronized (MediaCache.class) {
                if (instance == null) {
                    instance = new MediaCache();
                }
            }
        }
        return instance;
    }

    /**
     * Runs once per process; later calls do nothing.
     */
    public synchronized void load(Context context) {
        if (loaded) return;
        // Set before the thread starts, so a second call returns even while the first trim is
        // still running.
        loaded = true;
        File dir = context.getCacheDir();
        new Thread(() -> trim(dir), "MediaCache").start();
    }

    private static void trim(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when the directory can't be read.
        if (files == null) return;
        long oldest = System.currentTimeMillis() - MAX_AGE_MILLIS;
        for (File file : files) {
            // Subdirectories are not entered; a file whose delete fails is only logged and stays
            // until a later run.
            if (file.isFile() && file.getName().contains(TEMP_MARK) && file.lastModified() < oldest && !file.delete()) {
                Log.w("MediaCache", "could not delete " + file);
            }
        }
    }
}
