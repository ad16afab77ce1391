package android.support.v7.app;

/**
 * Stand-in for the support library's action bar under its minified name. It hands on to the
 * framework action bar that the activity's toolbar provides.
 */
public class a {
    private final android.app.ActionBar actionBar;

    a(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the Up arrow. */
    public void a(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Shows the home element. */
    public void b(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }
}
