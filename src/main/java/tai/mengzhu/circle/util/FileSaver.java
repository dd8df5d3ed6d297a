/*
 * Copies a URL's content, on a new thread, into the public Downloads folder. It then reports back
 * through SaveCallback on the context's main looper, with either the saved path or a failure.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves what a URL (http, https or file) holds into the public Downloads folder.
 */
public final class FileSaver {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Copies off the main thread to the title plus the URL's extension; calls back on the main
         * thread.
         */
        public void download(Context context, String url, String title, SaveCallback callback) {
            Handler main = new Handler(context.getMainLooper());
            new Thread(() -> {
                try {
                    URL source = new URL(url);
                    String name = source.getPath();
                    int dot = name.lastIndexOf('.');
                    // The extension is kept only if the last dot comes after the last slash. For
                    // example, /a/song.wav gives .wav, and /a.b/song gives none.
                    String extension = dot > name.lastIndexOf('/') ? name.substring(dot) : "";
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    dir.mkdirs();
                    File target = new File(dir, title + extension);
                    try (InputStream in = source.openStream()) {
                        // A file of the same name already in Downloads is overwritten.
                        Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                    main.post(() -> callback.onSuccess(target.getPath()));
                } catch (Exception e) {
                    main.post(callback::onFailure);
                }
            }).start();
        }
    }
}
