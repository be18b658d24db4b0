/*
 * DisplayImage first records which address the view wants. It then takes the bitmap from the
 * shared memory map, or queues getBitmap on a pool of three threads. getBitmap reuses or fills a
 * cache file named after the address, and decodes it. The result is posted to the main looper and
 * set only if the view still maps to that same address.
 */
package br.com.seldetra.listview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images off the UI thread, keeps them in memory and in a file of the app's cache folder,
 * and shows each on the UI thread in the last view that asked for its address.
 */
public class ImageLoader {

    /**
     * Static, so every loader shares the decoded images. Entries are added here but never removed.
     */
    private static final Map<String, Bitmap> memoria = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Weak keys let discarded views be collected. The value is the address each view asked for
     * last.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File pastaCache;

    public ImageLoader(Context context) {
        pastaCache = context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before either branch, so an older download still in flight sees a different
        // address and is not shown.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoria.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap baixado = getBitmap(url);
                // A failed download caches nothing and leaves the view as it was, so the next call
                // for that address tries again.
                if (baixado == null)
                    return;
                memoria.put(url, baixado);
                handler.post(new Runnable() {
                    public void run() {
                        // Compares with the latest request, so a view reused for another address
                        // keeps its newer image.
                        if (url.equals(imageViews.get(imageView)))
                            imageView.setImageBitmap(baixado);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        // Named by the address's hash code, so the same address finds the same file across loaders
        // and runs.
        File arquivo = new File(pastaCache, String.valueOf(url.hashCode()));
        try {
            if (!arquivo.exists()) {
                try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(arquivo)) {
                    Utils.CopyStream(is, os);
                }
            }
            // decodeFile gives null for an unreadable file, which DisplayImage treats like a
            // failed download.
            return BitmapFactory.decodeFile(arquivo.getPath());
        } catch (Exception e) {
            arquivo.delete(); // a half-written file would be taken for the image next time
            return null;
        }
    }
}
