/*
 * Robolectric tests of MainPagerActivity. It opens on pager page 1, and the back key does not
 * finish it. Selecting page 0 does finish it. After a full create-to-destroy cycle it is no longer
 * registered on the default EventBus.
 */
package org.hipparchus.analysis.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import garbevio.rate.math.easy.calcd_hybrid.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainPagerActivityTest {

    @Test
    public void backKeepsItOpenAndSwipingOntoTheEmptyPageClosesIt() {
        MainPagerActivity activity = Robolectric.setupActivity(MainPagerActivity.class);
        // u6 is the activity's ViewPager, and page 1 is the page it starts on.
        ViewPager pager = activity.findViewById(R.id.u6);
        assertEquals(1, pager.getCurrentItem());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Selecting page 0 in code is enough to finish the activity, so no touch gesture is
        // simulated.
        pager.setCurrentItem(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void destroyedItNoLongerHearsTheHomeKey() {
        // setup() brings the activity to resumed before destroy(), so any EventBus registration
        // made during start-up has happened before the check.
        MainPagerActivity activity = Robolectric.buildActivity(MainPagerActivity.class).setup().destroy().get();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
