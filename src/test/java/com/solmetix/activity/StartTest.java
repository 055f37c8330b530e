/*
 * Follows the first launch: the welcome screen leads to the guide, whose four pages have indicator
 * dots and a start button on the last page that opens the main screen. A second welcome then goes
 * straight to the main screen, so the guide shows only once.
 */
package com.solmetix.activity;

import static com.solmetix.TestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.solmetix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheGuideOnceThenTheMainScreen() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guideIntent = nextScreen(welcome);
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        LinearLayout indicators = (LinearLayout) guide.findViewById(R.id.ll);
        View start = guide.findViewById(R.id.button);
        assertEquals(4, pager.getAdapter().getCount());
        // The dot for the current page is disabled and the others are enabled; the start button is
        // hidden on the first page.
        assertFalse(indicators.getChildAt(0).isEnabled());
        assertEquals(View.GONE, start.getVisibility());

        // Tapping dot 2 moves the pager to page 2, and the disabled state moves with it.
        indicators.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(indicators.getChildAt(2).isEnabled());
        assertTrue(indicators.getChildAt(0).isEnabled());
        assertEquals(View.GONE, start.getVisibility());

        // The start button appears only on page 3, the last of the four, and it opens
        // MainActivity.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Finishing the guide is remembered, so a new welcome screen goes straight to
        // MainActivity.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }
}
