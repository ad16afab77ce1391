package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's obfuscator (minified name). The stand-in checker caches
 * nothing, so there is nothing to obfuscate.
 */
public class a_2 {

    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
