package android.support.v4.app;

/**
 * Stand-in for the support library's fragment manager: wraps the activity's framework fragment
 * manager.
 */
public class FragmentManager {
    final android.app.FragmentManager fragmentManager;

    public FragmentManager(android.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
