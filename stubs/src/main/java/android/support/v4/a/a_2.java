package android.support.v4.a;

import android.content.Context;

/**
 * Stand-in for the support library's context compat under its minified name.
 */
public class a_2 {

    /** Checks a permission, as ContextCompat.checkSelfPermission. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
