package com.google.android.vending.licensing;

import android.content.Context;

/**
 * Stand-in for the licensing library's server-managed policy (minified name). The stand-in
 * checker keeps no policy state.
 */
public class l {

    public l(Context context, a_2 obfuscator) {
    }
}
