/*
 * Supplies a ViewPager with views from an InfiniteViewFactory: the pager asks for a page and gets
 * a freshly made view, and a page it drops is removed from the container. The page count is fixed
 * at construction, so positions at or above it are never requested.
 */
package com.ralvevex.app397.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of views made on demand by the factory; page n is factory.makeView(n).
 */
public class InfiniteHorizontalPagerAdapter extends PagerAdapter {

    private final InfiniteViewFactory mFactory;
    private final int mCount;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory factory, int count) {
        mFactory = factory;
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // No cache is kept, so a page scrolled away and back is made again by the factory.
        View view = mFactory.makeView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so an identity check matches a page
        // to its view.
        return view == object;
    }
}
