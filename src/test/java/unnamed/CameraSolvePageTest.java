/*
 * Robolectric tests of the main screen's camera page. They run with native graphics and the
 * PictureFileCamera shadow, so a photo can be drawn in the test, saved as a JPEG, and named
 * through the camera.picture system property. Each test starts StubServer and adds a back camera,
 * opens the page with openCameraPage, and presses h9. waitFor then polls the main looper until the
 * background work ends. The tests cover solved pictures handed to ResultActivity, pictures that
 * yield the failure text, a refused camera permission with its dialog, and the accelerometer
 * listener across pause, resume and destroy.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import launcher.PictureFileCamera;

import server.StubServer;

/**
 * NATIVE graphics lets Canvas.drawText actually put pixels into the bitmap; PictureFileCamera is
 * installed as the camera shadow.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PictureFileCamera.class)
public class CameraSolvePageTest {

    @Before
    public void setUp() throws IOException {
        // Each test gets a fresh stub server and one registered back camera.
        StubServer.start();
        PictureFileCamera.addBackCamera();
    }

    @After
    public void tearDown() {
        StubServer.stop();
        // The system property and the camera list are process-wide, so both are reset to keep one
        // test's picture and camera out of the next.
        System.clearProperty("camera.picture");
        ShadowCamera.clearCameraInfo();
    }

    /** The main screen, moved to the camera page through its drawer entry. */
    private ActivityController<MainActivity> openCameraPage(boolean cameraAllowed) {
        // The grant has to exist before the screen is built; without it the page asks for CAMERA,
        // as the denied-permission tests rely on.
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // ky opens the camera page, and idling the looper lets that page switch complete.
        screen.get().findViewById(R.id.ky).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** An upright photo of lines of text printed on paper. */
    private void pictureOf(String... lines) throws IOException {
        Bitmap paper = Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(paper);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 450, 600 + 100 * i, paint);
        }
        File file = File.createTempFile("picture", ".jpg");
        // The temporary JPEG is removed when the JVM exits; quality 90 keeps the text sharp enough
        // to read back.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            paper.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // tearDown clears this property again.
        System.setProperty("camera.picture", file.getPath());
    }

    /** Runs the main looper until done (OCR and Symja work on threads of their own), two minutes at most. */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        // 1200 rounds of 100 ms give the two-minute cap. Unlike Await.until this does not assert,
        // so callers check the outcome themselves.
        for (int i = 0; i < 1200 && !done.call(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** What the camera page starts once it has taken a picture of the lines and read it. */
    private Intent startedForPictureOf(String... lines) throws Exception {
        MainActivity activity = openCameraPage(true).get();
        pictureOf(lines);
        activity.findViewById(R.id.h9).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda keep the intent it polled, since captured locals
        // must be effectively final. Each poll consumes the next started intent.
        final Intent[] result = new Intent[1];
        waitFor(() -> (result[0] = app.getNextStartedActivity()) != null);
        return result[0];
    }

    @Test
    public void pictureOfTwoEquationsIsSolvedInResultScreen() throws Exception {
        // x = 1, y = 2 satisfies both lines: 1 + 4 = 5 and 3 − 2 = 1.
        Intent result = startedForPictureOf("x+2y=5", "3x-y=1");

        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("$$x = 1,\\; y = 2$$", result.getStringExtra(ResultActivity.EXTRA_RESULT));
        // The default is true, so a missing extra also fails this check.
        assertFalse(result.getBooleanExtra(ResultActivity.EXTRA_IS_ERROR, true));
        assertTrue(result.getStringExtra(ResultActivity.EXTRA_SUBJECT).contains("<math"));
        // Exactly one request reached the stubbed Mathpix LaTeX endpoint for the whole picture.
        assertEquals(1, StubServer.posted("api.mathpix.com", "/v3/latex").size());
    }

    @Test
    public void pictureOfEquationWithoutSolutionShowsTheFailureTextInResultScreen() throws Exception {
        // x + 1 = x + 2 has no solution, so the result screen receives the fs text instead of an
        // answer.
        Intent result = startedForPictureOf("x+1=x+2");

        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fs), result.getStringExtra(ResultActivity.EXTRA_RESULT));
    }

    @Test
    public void pictureWithoutTextShowsTheFailureText() throws Exception {
        MainActivity activity = openCameraPage(true).get();
        // With no lines the picture is a blank white page.
        pictureOf();
        activity.findViewById(R.id.h9).performClick();
        final TextView hint = activity.findViewById(R.id.r5);
        final String failure = activity.getString(R.string.fs);
        waitFor(() -> failure.equals(hint.getText().toString()));

        assertEquals(failure, hint.getText().toString());
        // After the failure the capture button is shown again and h1 is hidden, and no other
        // screen is started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.h9).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.h1).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deniedCameraShowsPermissionDialogThenFallsBackToEquationPage() {
        MainActivity activity = openCameraPage(false).get();
        // Opening the page without the grant leaves a recorded request for CAMERA alone.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);

        // Robolectric does not answer permission requests, so the denial is delivered to the
        // activity by hand.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.i7)).getCurrentItem());
    }

    /** A picture that cannot be read, then a camera that fails to take one: the page is ready again each time. */
    @Test
    public void failedPictureLeavesThePageReadyForTheNext() throws Exception {
        MainActivity activity = openCameraPage(true).get();
        View capture = activity.findViewById(R.id.h9);
        // The first pass leaves camera.picture unset, and the second names a file that does not
        // exist. Either way the ih toast must appear, h9 must be visible and enabled, and h1 must
        // be gone.
        for (String picture : new String[]{null, "no-such-picture.jpg"}) {
            if (picture != null) {
                System.setProperty("camera.picture", picture);
            }
            capture.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(activity.getString(R.string.ih), ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, capture.getVisibility());
            assertTrue(capture.isEnabled());
            assertEquals(View.GONE, activity.findViewById(R.id.h1).getVisibility());
        }
    }

    /** The accelerometer is heard while the screen runs, and let go when it pauses or goes. */
    @Test
    public void accelerometerIsReleasedWhenTheScreenPausesOrGoes() {
        ActivityController<MainActivity> screen = openCameraPage(true);
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE));
        screen.pause();
        // While paused, no CameraSolvePage is among the SensorManager listeners; after resume one
        // is again.
        assertFalse(sensors.getListeners().stream().anyMatch(l -> l instanceof CameraSolvePage));
        screen.resume();
        assertTrue(sensors.getListeners().stream().anyMatch(l -> l instanceof CameraSolvePage));

        screen.get().findViewById(R.id.kc).performClick(); // another page on screen, so the camera page is not paused
        // Because kc put another page on screen first, the camera page must let go of the sensor
        // through stop and destroy, not only through its own pause.
        screen.pause().stop().destroy();
        assertFalse(sensors.getListeners().stream().anyMatch(l -> l instanceof CameraSolvePage));
    }

    /** A screen destroyed under its permission dialog; the system then closes the dialog's window (Robolectric does not). */
    @Test
    public void permissionDialogShowsAgainAfterTheScreenUnderItIsDestroyed() {
        Dialog previous = null;
        // Two rounds each build a new screen and deny the permission. Each round expects a showing
        // PermissionDialog that is not the previous round's dialog.
        for (int i = 0; i < 2; i++) {
            ActivityController<MainActivity> screen = openCameraPage(false);
            ShadowActivity.PermissionsRequest request = shadowOf(screen.get()).getLastRequestedPermission();
            screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_DENIED});
            // Idling lets the dialog that follows the denial be shown before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof PermissionDialog && dialog.isShowing() && dialog != previous);
            previous = dialog;
            screen.pause().stop().destroy();
            // Removing the old dialog's window stands in for the system, so the next round starts
            // with none left over.
            screen.get().getWindowManager().removeViewImmediate(dialog.getWindow().getDecorView());
        }
    }
}
