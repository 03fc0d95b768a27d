/*
 * The adapter builds the lock page at position 0 and a blank view at position 1. A page-change
 * listener treats reaching position 1 as an unlock. Shortcut items start their activity and then
 * unlock, except the flashlight item, which only toggles the torch. Every unlock goes through the
 * single UnlockListener, which does nothing if none is set.
 */
package com.obralix.cleaner.widget.custom.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obralix.cleaner.BatterySaverActivity;
import com.obralix.cleaner.CleanerActivity;
import com.obralix.cleaner.CpuCoolerActivity;
import com.obralix.cleaner.PhoneBoostActivity;
import com.obralix.cleaner.util.Utils;
import com.obralix.cleaner.widget.custom.LockScreenItemsView;

/**
 * Two-page pager of the lock screen: the lock page with the shortcut items, then an empty page.
 * Swiping to the empty page, or opening a shortcut, unlocks.
 */
public class LockScreenViewpager extends ViewPager {
    private UnlockListener listener;

    public LockScreenViewpager(Context context) {
        super(context);
        init();
    }

    public LockScreenViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setAdapter(new LockPagerAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position 1 is the blank page, so completing a swipe onto it counts as unlocking.
                if (position == 1) {
                    unlock();
                }
            }
        });
    }

    public void setListener(UnlockListener listener) {
        this.listener = listener;
    }

    private void unlock() {
        if (listener != null) {
            listener.onUnlock();
        }
    }

    private void openActivity(Class<?> activityClass) {
        Intent intent = new Intent(getContext(), activityClass);
        // The pager lives in a service's window, so the activity needs a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        // Unlock follows the start request so the lock screen can go away while the activity
        // opens.
        unlock();
    }

    /**
     * Each time the pager instantiates position 0, this builds a new items view with its own click
     * listener.
     */
    private View createLockPage() {
        LockScreenItemsView itemsView = new LockScreenItemsView(getContext(), null);
        itemsView.setOnClickItemListener(new LockScreenItemsView.ItemClickListener() {
            @Override
            public void onBoostClicked() {
                openActivity(PhoneBoostActivity.class);
            }

            @Override
            public void onCleanClicked() {
                openActivity(CleanerActivity.class);
            }

            @Override
            public void onCoolerClicked() {
                openActivity(CpuCoolerActivity.class);
            }

            @Override
            public void onBatteryClicked() {
                openActivity(BatterySaverActivity.class);
            }

            @Override
            public void onFlashlightClicked() {
                // The torch toggles in place without unlocking, so the lock screen stays up.
                Utils.toggleFlashlight();
            }
        });
        return itemsView;
    }

    private class LockPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The blank page gives the swipe a target to land on.
            View page = position == 0 ? createLockPage() : new View(getContext());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // finds the page.
            return view == object;
        }
    }

    public interface UnlockListener {
        void onUnlock();
    }
}
