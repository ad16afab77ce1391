package android.support.v7.app;

/**
 * Stand-in for the support library's action bar under its full name: the same bar as
 * {@link a}, with the full-name members that some lessons call.
 */
public class ActionBar extends a {

    ActionBar(android.app.ActionBar actionBar) {
        super(actionBar);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        b(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        a(showHomeAsUp);
    }
}
