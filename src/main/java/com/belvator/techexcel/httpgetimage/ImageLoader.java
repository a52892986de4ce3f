/*
 * Loads bitmaps from URLs into ImageViews. DisplayImage answers from a static memory cache shared
 * by every loader when it can, otherwise hands the download to a three-thread pool; the worker
 * caches the bitmap and posts the display back through a main-looper Handler, where the view's url
 * tag decides whether it is still wanted.
 */
package com.belvator.techexcel.httpgetimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：内存缓存 + 后台下载，下载完成后在主线程显示
 */
public class ImageLoader {

    /**
     * The limit is in bytes because sizeOf returns each bitmap's byte count: a 1000x1000 ARGB_8888
     * bitmap takes 4,000,000, so two fit in 8,388,608 and a third evicts the least recently used.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Shows the cached picture at once, else clears the view and downloads it. The view is tagged
     * with its url, so a recycled row only gets the picture it last asked for. An empty url
     * clears the view.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        imageView.setTag(url);
        if (TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap cached = memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Cleared first so a recycled view does not keep showing its previous picture while this
        // one loads.
        imageView.setImageDrawable(null);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download caches nothing and leaves the view empty; a
                // later call for the same url tries again.
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(url, bitmap);
                // ImageViews may only be touched on the main thread, hence the post.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading may each wait up to 30 seconds.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            InputStream is = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
