/*
 * Checks each requested permission. MANAGE_EXTERNAL_STORAGE is judged by
 * Environment.isExternalStorageManager rather than by checkSelfPermission. If nothing is missing,
 * the callback runs at once. Otherwise the helper opens the all-files settings screen, asks for
 * the other missing permissions, or both, and does not call the callback itself.
 */
package tai.mengzhu.circle.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the callback when every permission is held; otherwise asks the user for the missing ones.
 */
public final class PermissionHelper {
    public interface Callback {
        void onGranted();
    }

    public static void request(Activity activity, Callback callback, String... permissions) {
        boolean needsAllFilesAccess = false;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                needsAllFilesAccess = !Environment.isExternalStorageManager();
            } else if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!needsAllFilesAccess && missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        // All-files access is granted only on its own settings screen.
        if (needsAllFilesAccess) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        }
        if (!missing.isEmpty()) {
            // Request code 0. The user's answer arrives in the activity's
            // onRequestPermissionsResult, not here.
            activity.requestPermissions(missing.toArray(new String[0]), 0);
        }
    }
}
