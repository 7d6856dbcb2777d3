// Replacement for the maker's image loader: fetches an image URL (or reads a file) on a background thread, decodes it, keeps it in a
// memory cache by URL and hands it over on the main thread.
package com.yy.mobile.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.util.log.MLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    private static final LruCache<String, BitmapDrawable> CACHE = new LruCache<>(32);
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);

    public interface BitmapLoadListener {
        void onLoadFailed(Exception e);

        void onResourceReady(Bitmap bitmap);
    }

    public static BitmapDrawable getBitmapFromCache(String url, ImageConfig config) {
        return url == null ? null : CACHE.get(url);
    }

    public static void addBitmapToCache(String url, BitmapDrawable drawable, ImageConfig config) {
        if (url != null && drawable != null) {
            CACHE.put(url, drawable);
        }
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(url, view, ImageConfig.defaultImageConfig(), 0);
    }

    /** Shows a drawable resource in the view (and forgets any URL load pending for it). */
    public static void loadImageResource(int res, ImageView view, ImageConfig config) {
        view.setTag(null);
        view.setImageResource(res);
    }

    public static void loadImage(ImageView view, String url, int placeholderRes) {
        loadImage(url, view, ImageConfig.defaultImageConfig(), placeholderRes);
    }

    public static boolean isGif(String url) {
        return url != null && url.toLowerCase().split("\\?")[0].endsWith(".gif");
    }

    public static boolean isJpg(String url) {
        String path = url == null ? "" : url.toLowerCase().split("\\?")[0];
        return path.endsWith(".jpg") || path.endsWith(".jpeg");
    }

    /** Shows the image in the view; placeholderRes (when not 0) until it arrives. */
    public static void loadImage(final String url, final ImageView view, final ImageConfig config, int placeholderRes) {
        if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
        view.setTag(url);
        loadBitmap(view.getContext(), url, new BitmapLoadListener() {
            @Override
            public void onLoadFailed(Exception e) {
            }

            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        });
    }

    public static void loadBitmap(final Context context, final String url, final BitmapLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        BitmapDrawable cached = getBitmapFromCache(url, null);
        if (cached != null) {
            listener.onResourceReady(cached.getBitmap());
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    if (!url.startsWith("http")) {
                        bitmap = BitmapFactory.decodeFile(url);
                    } else {
                        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = c.getInputStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    }
                    if (bitmap == null) {
                        error = new IllegalStateException("not an image: " + url);
                    } else {
                        addBitmapToCache(url, new BitmapDrawable(context.getResources(), bitmap), null);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            MLog.warn("ImageLoader", "load %s failed: %s", url, failure);
                            listener.onLoadFailed(failure);
                        } else {
                            listener.onResourceReady(result);
                        }
                    }
                });
            }
        });
    }
}
