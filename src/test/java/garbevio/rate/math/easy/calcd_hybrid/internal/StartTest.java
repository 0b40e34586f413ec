/*
 * Follows the app's start. The launcher splash leads to the main screen on page 0 with every
 * drawer entry labelled, the skip button starts that screen once, and a splash destroyed early
 * starts nothing. Onboarding asks for the overlay setting and then for phone permissions, and
 * opens the main screen on page 3, the same page that posting a PlaceholderRecord on EventBus
 * selects. The last test times a double Back press to exit. StubServer is started before each test
 * and stopped after it.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import a.a.MagSplActivity;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import unnamed.PlaceholderRecord;

/** Job 1 and rules of job 2: launcher to main screen, skip, onboarding, the camera page event, and Back twice within 3 s. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void startServers() throws Exception {
        // Every test here runs against a StubServer started fresh before it.
        server.StubServer.start();
    }

    @After
    public void stopServers() {
        server.StubServer.stop();
    }

    @Test
    public void launcherReachesMainScreenOnPageZeroWithDrawerEntries() {
        MagSplActivity splash = Robolectric.buildActivity(MagSplActivity.class).setup().get();
        // Advances the main looper's clock by 11 seconds, so timed work posted by the splash runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // The config stand-in serves an ad priority, so the splash shows its ad and waits for Continue.
        splash.findViewById(R.id.g4).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must have called finish after starting the main screen.
        assertTrue(splash.isFinishing());

        // Building the main screen from the splash's intent gives it whatever extras the splash
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.i7)).getCurrentItem());
        assertEquals(main.getString(R.string.aj), ((Toolbar) main.findViewById(R.id.ir)).getTitle());
        // All twelve entries must show non-empty text.
        for (int id : new int[]{R.id.k5, R.id.km, R.id.kc, R.id.ky, R.id.ji, R.id.k6, R.id.jk, R.id.jj,
                R.id.ib, R.id.kg, R.id.kw, R.id.fr}) {
            assertTrue(((TextView) main.findViewById(id)).getText().length() > 0);
        }
    }

    @Test
    public void skipOpensTheNextScreenOnce() {
        ShadowChoreographer.setPaused(true); // the progress bar is still running at the tap
        MagSplActivity splash = Robolectric.buildActivity(MagSplActivity.class).setup().get();
        splash.findViewById(R.id.g2).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Only one start was queued, so a second read finds nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashDestroyedToBeRecreatedOpensNothing() {
        ShadowChoreographer.setPaused(true); // as when the phone is turned while the progress bar runs
        // The full lifecycle down to destroy runs while the paused progress bar cannot finish, and
        // no activity may be started afterwards.
        Robolectric.buildActivity(MagSplActivity.class).setup().pause().stop().destroy();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onboardingAsksForOverlayThenPhonePermissionAndOpensTheCameraPage() {
        SplashActivity onboarding = Robolectric.buildActivity(SplashActivity.class).setup().get();
        onboarding.findViewById(R.id.ss).performClick();
        Intent overlay = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // Reporting the overlay result makes the screen go on to a permission request, made with
        // request code 6.
        shadowOf(onboarding).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(6, shadowOf(onboarding).getLastRequestedPermission().requestCode);
        // denied once, so the system may still ask again (not "don't ask again")
        shadowOf(onboarding.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
        // The result is delivered by calling the callback directly, with the same code 6 and a
        // denial.
        onboarding.onRequestPermissionsResult(6, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});

        Intent main = shadowOf(onboarding).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Page 3 is also the page the PlaceholderRecord test expects, so a denied phone permission
        // still ends on that page.
        assertEquals(3, main.getIntExtra("jump_index", -1));
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void onboardingAsksForTheCallPermissionWhenOnlyPhoneStateIsGranted() {
        // Granted before the activity is built, so onboarding finds READ_PHONE_STATE already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity onboarding = Robolectric.buildActivity(SplashActivity.class).setup().get();
        onboarding.findViewById(R.id.ss).performClick();
        shadowOf(onboarding).receiveResult(shadowOf(onboarding).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertFalse(onboarding.isFinishing());
        // Only CALL_PHONE is asked for, and the screen stays open while that request is
        // outstanding.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(onboarding).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void placeholderRecordEventShowsTheCameraPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager position and the toolbar title are checked as soon as post returns.
        EventBus.getDefault().post(new PlaceholderRecord());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.i7)).getCurrentItem());
        assertEquals(main.getString(R.string.fr), ((Toolbar) main.findViewById(R.id.ir)).getTitle());
    }

    @Test
    public void secondBackWithinThreeSecondsExitsAndTheFirstShowsTheToast() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals(main.getString(R.string.fy), ShadowToast.getTextOfLatestToast());
        // The first Back press only shows the fy toast.
        assertFalse(main.isFinishing());

        // 3100 ms is past the 3 s window, so the next Back press counts as a first press again.
        Thread.sleep(3100); // the window is kept in wall-clock time
        // Clearing the recorded toasts makes the next check see a newly shown toast, not the
        // earlier one.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals(main.getString(R.string.fy), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A third press right after the second falls inside the window and finishes the activity.
        assertTrue(main.isFinishing());
    }
}
