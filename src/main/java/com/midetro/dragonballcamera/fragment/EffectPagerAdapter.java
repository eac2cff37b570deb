/*
 * Supplies the chooser's four pages. Each is a new EffectGridFragment whose flag argument selects
 * its image set.
 */
package com.midetro.dragonballcamera.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class EffectPagerAdapter extends FragmentPagerAdapter {
    final EffectChooseFragment chooser;

    public EffectPagerAdapter(EffectChooseFragment chooser, FragmentManager fm) {
        super(fm);
        this.chooser = chooser;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment retVal = null;
        // The flag is the position plus 4: 0 gives 4 and 3 gives 7, matching the cases in
        // EffectGridFragment.onCreate. Other positions return null; getCount keeps the pager from
        // asking for them.
        switch (i) {
            case 0:
                retVal = new EffectGridFragment();
                retVal.setArguments(chooser.newArgs(4));
                break;
            case 1:
                retVal = new EffectGridFragment();
                retVal.setArguments(chooser.newArgs(5));
                break;
            case 2:
                retVal = new EffectGridFragment();
                retVal.setArguments(chooser.newArgs(6));
                break;
            case 3:
                retVal = new EffectGridFragment();
                retVal.setArguments(chooser.newArgs(7));
                break;
        }
        return retVal;
    }

    @Override
    public int getCount() {
        // Must stay in line with the four icons and the cases in getItem and onPageSelected.
        return 4;
    }
}
