package com.ralvevex.app397.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of fragments with titles, in the order they are added. getItem returns the added instance.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    /**
     * Pages that the fragment manager kept from an earlier adapter (the screen was left and shown
     * again) are removed, so that the pager shows the added instances, not the kept ones.
     */
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
        List<Fragment> kept = fm.getFragments();
        if (!kept.isEmpty()) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : kept) {
                String tag = fragment.getTag();
                if (tag != null && tag.startsWith("android:switcher:")) {
                    transaction.remove(fragment);
                }
            }
            transaction.commitNowAllowingStateLoss();
        }
    }

    /**
     * Call notifyDataSetChanged after adding to a pager that already shows this adapter.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
