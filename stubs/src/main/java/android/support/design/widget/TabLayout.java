package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the design library's tab layout: its tabs are its own child views, declared in
 * the layout. A tap selects a tab and tells the listeners.
 */
public class TabLayout extends LinearLayout {

    private final List<ViewPagerOnTabSelectedListener> listeners = new ArrayList<>();

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child view becomes a tab; the library's layout accepts only TabItem children and
        // keeps its tabs as Tab objects.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mark(position);
                    for (ViewPagerOnTabSelectedListener listener : listeners) {
                        listener.pager.setCurrentItem(position);
                    }
                }
            });
        }
        mark(0);
    }

    /** Adds a tab selection listener. */
    public void addOnTabSelectedListener(ViewPagerOnTabSelectedListener listener) {
        listeners.add(listener);
    }

    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    /** Marks the selected tab when the pager's page changes. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final TabLayout tabLayout;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            this.tabLayout = tabLayout;
        }

        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Ignores scrolling, where the library's listener moves the tab indicator along.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            tabLayout.mark(position);
        }
    }

    /** Switches the pager's page when a tab is selected. */
    public static class ViewPagerOnTabSelectedListener {
        private final ViewPager pager;

        public ViewPagerOnTabSelectedListener(ViewPager pager) {
            this.pager = pager;
        }
    }
}
