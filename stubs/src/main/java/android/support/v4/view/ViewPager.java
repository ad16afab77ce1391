package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's view pager: shows the adapter's fragment for the current
 * page inside itself, switches page on request and tells its listeners. No swiping.
 */
public class ViewPager extends FrameLayout {

    /** Page change listener (minified name). */
    public interface f {
        void a(int state);

        void a(int position, float positionOffset, int positionOffsetPixels);

        /** A page was selected. */
        void b(int position);
    }

    private final List<f> listeners = new ArrayList<>();
    private q adapter;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        currentItem = 0;
        adapter.show(getId(), 0);
    }

    public void a(f listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) return;
        currentItem = item;
        adapter.show(getId(), item);
        for (f listener : listeners) {
            listener.b(item);
        }
    }
}
