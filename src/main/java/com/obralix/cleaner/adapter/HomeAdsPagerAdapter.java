/*
 * Builds the home screen pager, where pages alternate between home and ads by position, and the
 * pro flag leaves only the home page.
 */
package com.obralix.cleaner.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obralix.cleaner.ads.BannerAds;
import com.obralix.cleaner.fragment.FragmentAdsViewPager;
import com.obralix.cleaner.fragment.FragmentHomeViewPager;

import java.util.ArrayList;

public class HomeAdsPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public HomeAdsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the home page and position 1 the ads page; a new fragment is made on
        // each call.
        return position % 2 == 0 ? new FragmentHomeViewPager(): new FragmentAdsViewPager();
    }

    @Override
    public int getCount() {
        if (BannerAds.isProVersion()){
            return 1;
        }else {
            return 2;
        }
    }
}
