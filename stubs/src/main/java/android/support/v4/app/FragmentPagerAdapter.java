package android.support.v4.app;

/**
 * Stand-in for the support library's fragment pager adapter.
 */
public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** Shows the page's fragment inside the container view. */
    public void show(int containerId, int position) {
        // Calls getItem on every switch; the library's adapter reuses each page's fragment.
        fragmentManager.fragmentManager.beginTransaction()
                .replace(containerId, getItem(position))
                .commit();
    }
}
