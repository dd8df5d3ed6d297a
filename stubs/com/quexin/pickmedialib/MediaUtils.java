// Stand-in for the media picker library's helpers that the player calls.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.Locale;

public final class MediaUtils {
    // Milliseconds as "mm:ss".
    public static String formatDuration(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    // Hands a saved file to the media scanner.
    public static void notifyFileSaved(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
