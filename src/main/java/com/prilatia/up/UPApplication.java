/*
 * Keeps a static reference to itself, the screen density, a foreground flag set by outside code
 * and a list of registered activities that finishAllActivities can close. onCreate runs the
 * prefetcher, records the instance and density, and installs the crash handler. It then writes
 * first-run defaults for two photo preferences and finally calls setCacheDirectory. That call
 * builds a 50 MiB LRU disk cache and then configures the global ImageLoader with it. onTrimMemory
 * clears that loader's memory cache at every trim level.
 */
package com.prilatia.up;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import unnamed.Prefetcher;
import unnamed.CrashHandler;

public class UPApplication extends MultiDexApplication {

    public static boolean debugMode = false;

    /**
     * Entries are added and removed only through addActivity and removeActivity; finishing an
     * activity does not take it out of this list.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    private static UPApplication sInstance;

    /**
     * Stays 0 until onCreate reads the display density.
     */
    public float density = 0;

    private boolean foreground = false;

    /** The image disk cache: 50 MiB in the folder given to setCacheDirectory. */
    private DiskCache diskCache;

    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static UPApplication getInstance() {
        return sInstance;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before sInstance is assigned, so getInstance still returns null during this call on
        // first start.
        Prefetcher.prefetch(this);
        sInstance = this;
        density = this.getResources().getDisplayMetrics().density;
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(this);
        SharedPreferences preferences = getSharedPreferences("showPhoto", Context.MODE_PRIVATE);
        // The -1 default shows up only when the key is missing, so both counters are set to 0 once
        // on first run and left alone afterwards.
        if (preferences.getInt("showPhotoUpload", -1) == -1) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("showPhotoUpload", 0);
            editor.putInt("showPhotoDownLoad", 0);
            editor.commit();
        }
        // This relative path is handed to StorageUtils.getOwnCacheDirectory, which turns it into a
        // cache folder on the device.
        setCacheDirectory(File.separator + "up" + File.separator + "temp" + File.separator + "imageload" + File.separator + "pic"
                + File.separator);
    }

    public void setCacheDirectory(String cacheDir) {
        try {
            // 50 * 1024 * 1024 is 52,428,800 bytes. If this throws IOException, diskCache keeps
            // its earlier value (null on the first call), and the loader is still initialized
            // below.
            diskCache = new LruDiskCache(StorageUtils.getOwnCacheDirectory(getApplicationContext(), cacheDir),
                    new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
        initImageLoader(getApplicationContext());

    }

    /**
     * 初始化imageLoad
     */
    public void initImageLoader(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Images are decoded to at most a square of the longer screen side; 1080x1920 gives 1920x1920.
        int max = Math.max(dm.widthPixels, dm.heightPixels);

        int memoryCacheSize;
        // freeMemory is the unused part of the heap already allocated, not the maximum heap. Ten
        // percent of it is capped at 16 MiB. For example, 40 MiB free gives a 4 MiB cache, while
        // 200 MiB free gives 20 MiB, which is cut to 16 MiB. A zero result also falls back to 16
        // MiB.
        long availableMem = Runtime.getRuntime().freeMemory();
        float cacheScale = 0.10f;
        final int MAX_MEMORY_CACHE = 16 * 1024 * 1024;
        memoryCacheSize = (int) (availableMem * cacheScale);
        if (memoryCacheSize > MAX_MEMORY_CACHE || memoryCacheSize <= 0) {
            memoryCacheSize = MAX_MEMORY_CACHE;
        }

        // The explicit diskCache and FIFOLimitedMemoryCache instances passed here are the caches
        // the loader uses; the memory cache holds at most memoryCacheSize bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory() // 图片尺寸更改则缓存失效
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // md5存储文件名称
                .diskCacheSize(50 * 1024 * 1024) // 50MiB
                .diskCache(diskCache)
                .memoryCacheExtraOptions(max, max)
                .memoryCacheSizePercentage(10) // 内存缓存区域大小占比
                .memoryCacheSize(memoryCacheSize)
                // 设置线程池大小
                .threadPoolSize(3)
                // FIFO队列缓存策略
                .memoryCache(new FIFOLimitedMemoryCache(memoryCacheSize))
                // FIFO队列加载ImageLoadTask策略
                .tasksProcessingOrder(QueueProcessingType.FIFO).build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Adds the activity.
     *
     * @param activity the activity
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the activity.
     *
     * @param activity the activity
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivities() {
        try {
            // Activities are finished in the order they were added, and null entries are skipped.
            // The try wraps the whole loop, so an exception from one finish() call prints its
            // trace and leaves the remaining activities unfinished.
            for (Activity activity : activities) {
                if (null != activity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when there is no active network, 1 for Wi-Fi and 2 for any other network type.
     */
    public int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null)
            return 0;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;// wifi
        }
        return 2;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Clears the whole image memory cache whatever the trim level, then asks the VM to collect
        // garbage.
        ImageLoader.getInstance().clearMemoryCache();
        System.gc();
    }
}
