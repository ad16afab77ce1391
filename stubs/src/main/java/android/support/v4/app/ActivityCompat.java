package android.support.v4.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity compat.
 */
public class ActivityCompat {

    /** Whether the activity should show why it asks for the permission. */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Needs API 23; the library's version also handles older platforms.
        activity.requestPermissions(permissions, requestCode);
    }
}
