// Stand-in for Glide's RequestBuilder: shows the placeholder, then the image decoded from a URL or
// file path off the main thread.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {
    private final String source;
    private int placeholder;

    RequestBuilder(String source) {
        this.source = source;
    }

    public RequestBuilder placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageResource(placeholder);
        Handler main = new Handler(Looper.getMainLooper());
        // A new thread for each call, with no cache, no resizing and no cancel tied to the view,
        // unlike Glide.
        new Thread(() -> {
            try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    main.post(() -> view.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // An image that can't be read leaves the placeholder.
            }
        }).start();
    }
}
