/*
 * Adds nothing to `FragmentPagerAdapter`; subclasses still supply `getItem` and `getCount`.
 */
package com.garridex.park.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 图表页 ViewPager 适配器的基类
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
