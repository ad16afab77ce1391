package android.support.v4.content;

import android.content.Context;

/**
 * Stand-in for the support library's context compat under its full name.
 */
public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return android.support.v4.a.a_2.a(context, permission);
    }
}
