package android.support.v7.app;

import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity under its minified name.
 */
public class c extends AppCompatActivity {

    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The action bar, or null without one. */
    public a g() {
        return getSupportActionBar();
    }
}
