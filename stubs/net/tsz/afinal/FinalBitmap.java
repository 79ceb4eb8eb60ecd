// Small replacement for afinal's FinalBitmap (afinal is served by no registry): shows an image from a URL or a
// local path in a view, loading it on worker threads through a memory cache and a disk cache folder.
package net.tsz.afinal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

/**
 * Each create call makes a new object here, though the memory cache, the three worker threads and
 * the map of waiting views are static and so shared by all of them. Unlike afinal's FinalBitmap,
 * which has configLoadingImage and configLoadfailImage, nothing sets a default loading or failure
 * image, so the two-argument display shows nothing while loading and leaves the view unchanged
 * when loading fails.
 */
public class FinalBitmap {

    private static final LruCache<String, Bitmap> MEMORY_CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The URL each view waits for; a view reused for another URL drops the older answer. */
    private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

    private final Resources resources;
    private final int maxSize;
    private File diskCacheDir;

    private FinalBitmap(Context context) {
        resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        maxSize = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    /** Downloaded images are kept in this folder, so later displays read them from there. */
    public FinalBitmap configDiskCachePath(String path) {
        if (path != null && path.length() > 0) {
            diskCacheDir = new File(path);
        }
        return this;
    }

    public void display(View view, String uri) {
        display(view, uri, null, null);
    }

    public void display(View view, String uri, Bitmap loadingBitmap) {
        display(view, uri, loadingBitmap, loadingBitmap);
    }

    public void display(final View view, final String uri, Bitmap loadingBitmap, final Bitmap failBitmap) {
        if (uri == null || uri.length() == 0) {
            PENDING.remove(view);
            if (failBitmap != null) {
                show(view, failBitmap);
            }
            return;
        }
        Bitmap cached = MEMORY_CACHE.get(uri);
        if (cached != null) {
            PENDING.remove(view);
            show(view, cached);
            return;
        }
        PENDING.put(view, uri);
        if (loadingBitmap != null) {
            show(view, loadingBitmap);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri);
                if (bitmap != null) {
                    MEMORY_CACHE.put(uri, bitmap);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(PENDING.get(view))) {
                            return;
                        }
                        PENDING.remove(view);
                        if (bitmap != null) {
                            show(view, bitmap);
                        } else if (failBitmap != null) {
                            show(view, failBitmap);
                        }
                    }
                });
            }
        });
    }

    /** The bitmap kept in the disk cache folder for this URL, or null when it is not there. */
    public Bitmap getBitmapFromDiskCache(String uri) {
        return diskCacheDir == null ? null : decode(new File(diskCacheDir, md5(uri)));
    }

    public void clearMemoryCache() {
        MEMORY_CACHE.evictAll();
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            view.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
        }
    }

    private Bitmap load(String uri) {
        if (uri.startsWith("file://")) {
            return decode(new File(uri.substring("file://".length())));
        }
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return decode(new File(uri));
        }
        File file;
        if (diskCacheDir != null) {
            file = new File(diskCacheDir, md5(uri));
            if (file.isFile()) {
                return decode(file);
            }
            diskCacheDir.mkdirs();
        } else {
            try {
                file = File.createTempFile("finalbitmap", null);
            } catch (IOException e) {
                return null;
            }
        }
        File part = new File(file.getPath() + ".part");
        try {
            download(uri, part);
            if (!part.renameTo(file)) {
                return null;
            }
            return decode(file);
        } catch (IOException e) {
            part.delete();
            return null;
        } finally {
            if (diskCacheDir == null) {
                file.delete();
            }
        }
    }

    private static void download(String uri, File to) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() >= 300) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Decodes the file, halving its size until its longer side fits the screen's longer side. */
    private Bitmap decode(File file) {
        if (!file.isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, digest.digest(text.getBytes("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
