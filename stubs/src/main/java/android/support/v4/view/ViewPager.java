package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's view pager: shows the adapter's fragment for the current
 * page inside itself, switches page on request and tells its listeners. No swiping.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** A page was selected. */
        void onPageSelected(int position);
    }

    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private FragmentPagerAdapter adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.show(getId(), 0);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * The library clamps item to the adapter's range and also reports scrolling; here any item
     * goes straight to the adapter and only onPageSelected is called.
     */
    public void setCurrentItem(int item) {
        if (item == currentItem) return;
        currentItem = item;
        adapter.show(getId(), item);
        for (OnPageChangeListener listener : listeners) {
            listener.onPageSelected(item);
        }
    }
}
