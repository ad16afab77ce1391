package com.google.android.vending.licensing;

/**
 * Stand-in for the licensing library's checker callback (minified name).
 */
public interface e {
    /** The licence allows use. */
    void a(int reason);

    /** The licence does not allow use; 291 asks for a retry. */
    void b(int reason);

    /** The check itself failed. */
    void c(int reason);
}
