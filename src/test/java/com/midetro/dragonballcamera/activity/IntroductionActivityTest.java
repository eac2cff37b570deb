/*
 * Covers the intro screen. Four dots follow the pager's selected page, and a tap on the last page
 * opens MainActivity and finishes the intro. Once that has happened, a later launch goes straight
 * to MainActivity. The second test relies on state the first launch leaves behind for later
 * activity instances in the same test.
 */
package com.midetro.dragonballcamera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.midetro.dragonballcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionActivityTest {

    @Test
    public void firstLaunchShowsIntroWithDotFollowingPage() {
        IntroductionActivity intro = Robolectric.setupActivity(IntroductionActivity.class);
        assertFalse(intro.isFinishing());
        // One dot for each intro image, four in all.
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.nodes)).getChildCount());
        ((ViewPager) intro.findViewById(R.id.viewpager)).setCurrentItem(2);
        for (int i = 0; i < 4; i++) {
            int expected = i == 2 ? R.drawable.nodeselect : R.drawable.node;
            assertEquals(expected, shadowOf(intro.nodeViews[i].getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void lastPageTapOpensHomeAndLaterLaunchesSkipIntro() {
        IntroductionActivity intro = Robolectric.setupActivity(IntroductionActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        // Idling lets the pager lay out and create the pages around item 3.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last page has a click listener, so scanning the pager's children finds it
        // without knowing which child index it was given.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        // A new intro instance in the same test starts MainActivity at once and finishes, so the
        // earlier tap must have left behind the state that skips the intro.
        IntroductionActivity second = Robolectric.setupActivity(IntroductionActivity.class);
        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(second.isFinishing());
    }
}
