package com.google.android.vending.licensing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the licensing library's checker (minified name). It stands for a licence server
 * that can't be reached from here and always refuses: every check answers "not licensed".
 */
public class d {
    /** The licensing "not licensed" response code. */
    private static final int NOT_LICENSED = 561;

    public d(Context context, l policy, String publicKey) {
    }

    /** Checks the licence: always refused. */
    public void a(e callback) {
        // Refuses at once, on the caller's thread, without asking the policy or the licensing
        // service.
        callback.b(NOT_LICENSED);
    }

    /** Restores access: opens the app's page in the store. */
    public void a(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }

    /** Releases the checker; the stand-in holds nothing. */
    public void a() {
    }
}
