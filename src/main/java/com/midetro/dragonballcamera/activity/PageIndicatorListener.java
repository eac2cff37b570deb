/*
 * Keeps IntroductionActivity's row of page dots in step with the intro ViewPager. Only page
 * selection matters; scroll progress is ignored.
 */
package com.midetro.dragonballcamera.activity;

import android.support.v4.view.ViewPager;

import com.midetro.dragonballcamera.R;

/**
 * The dot of the selected intro page shows nodeselect, the others node.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    final IntroductionActivity introActivity;

    PageIndicatorListener(IntroductionActivity introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is repainted rather than just the old and new ones, so nothing needs to
        // remember the previous page. For example, selecting page 2 of 4 sets dots 0, 1 and 3 to
        // node and dot 2 to nodeselect.
        for (int i = 0; i < introActivity.nodeViews.length; i++) {
            introActivity.nodeViews[i].setImageResource(i == position ? R.drawable.nodeselect : R.drawable.node);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
