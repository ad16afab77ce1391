package android.support.v4.app;

/**
 * Stand-in for the support library's fragment pager adapter under its minified name.
 */
public abstract class q {
    private final m fragmentManager;

    public q(m fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract h getItem(int position);

    public abstract int getCount();

    /** Shows the page's fragment inside the container view. */
    public void show(int containerId, int position) {
        fragmentManager.fragmentManager.beginTransaction()
                .replace(containerId, getItem(position))
                .commit();
    }
}
