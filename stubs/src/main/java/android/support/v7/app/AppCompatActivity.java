package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.m;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's activity: a framework activity whose toolbar is its
 * action bar.
 */
public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public m getSupportFragmentManager() {
        return new m(getFragmentManager());
    }

    /** Left by the build tools that produced the first commit's classes; does nothing. */
    public void citrus() {
    }
}
