package com.tortevo.leo.leodiary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Backs the ViewPager with two parallel lists. Index i holds both the fragment and the tab title
 * for page i.
 */
class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * addFragment is the only writer, and it appends to both lists together, so their sizes always
     * match.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position ranges from 0 to getCount() - 1. Anything outside that range throws from the
        // list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * In the shown code every page is added before setAdapter is called. Pages added later would
     * not appear until notifyDataSetChanged is called.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
