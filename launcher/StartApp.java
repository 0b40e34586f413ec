package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import io.github.kexanie.library.MathView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric, its host here, the way the system would: the server
 * stand-ins, the Application, then the launcher activity a.a.MagSplActivity and every activity
 * the app starts after it. Each step given on the command line is done as a person would on the
 * screen on top (a showing dialog, else the activity); each screen reached is printed and saved as
 * target/screens/NN-Name.png. Steps: drawer | click:ID | text:ID=TEXT | item:ID=N (taps row N of
 * the list ID) | back | picture:FILE (what the camera takes next) | wait:SECONDS (ID: a view id
 * name, e.g. k6, of a view on screen); wait lets app time and real time pass, for the app's own
 * threads. The device has a back camera (launcher.PictureFileCamera) that the app may use.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        System.out.println("stand-in servers at " + server.StubServer.start());
        System.setProperty("start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.StubServer.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp", shadows = PictureFileCamera.class)
    public static class Session {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private int shots;
        private boolean shown;

        @Test
        public void run() throws Exception {
            PictureFileCamera.addBackCamera();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            start(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "a.a.MagSplActivity"));
            for (String step : System.getProperty("start.steps").split("\n")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    perform(step, top(), dialog());
                    shown = false;
                    settle(2);
                }
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        /** The dialog showing on top, if any. */
        private static Dialog dialog() {
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing()) {
                    return dialogs.get(i);
                }
            }
            return null;
        }

        private void start(Intent intent) throws Exception {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
            shown = false;
            settle(15);
        }

        /** Lets app time pass until nothing new starts; follows started activities and finished ones. */
        private void settle(int seconds) throws Exception {
            for (int i = 0; i < seconds * 4; i++) {
                idle(20);
                if (!stack.isEmpty()) {
                    draw(top().getWindow().getDecorView()); // a frame: scrolls and page changes go on
                }
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    show();
                    start(next);
                    return;
                } else if (next != null) {
                    System.out.println("  intent for outside the app: " + next);
                }
                boolean closed = false;
                while (!stack.isEmpty() && top().isFinishing()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    closed = true;
                }
                if (stack.isEmpty()) {
                    System.out.println("app closed");
                    return;
                }
                if (closed) {
                    stack.get(stack.size() - 1).restart().resume();
                    shown = false;
                }
            }
            show();
        }

        private void perform(String step, Activity activity, Dialog dialog) throws InterruptedException {
            View root = (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
            String[] parts = step.split(":", 2);
            String[] idText = parts.length > 1 ? parts[1].split("=", 2) : parts;
            switch (parts[0]) {
                case "drawer":
                    ((DrawerLayout) find(activity.getWindow().getDecorView(), v -> v instanceof DrawerLayout))
                            .openDrawer(GravityCompat.START, false);
                    break;
                case "click":
                    view(root, parts[1]).performClick();
                    break;
                case "text":
                    ((EditText) view(root, idText[0])).setText(idText[1]);
                    break;
                case "item":
                    tap(root, ((ViewGroup) view(root, idText[0])).getChildAt(Integer.parseInt(idText[1])));
                    break;
                case "back":
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        activity.onBackPressed();
                    }
                    break;
                case "picture":
                    System.setProperty("camera.picture", parts[1]);
                    break;
                case "wait":
                    for (int i = 0; i < Integer.parseInt(parts[1]) * 4; i++) {
                        idle(250); // app threads (network, maths) run in real time
                    }
                    break;
                default:
                    throw new IllegalArgumentException("unknown step " + step);
            }
        }

        /** A quarter second of app time, and some real time for the app's own threads. */
        private static void idle(long realMillis) throws InterruptedException {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(realMillis);
        }

        /** The view of that id name that is on screen. */
        private static View view(View root, String idName) {
            int id = root.getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
            View view = find(root, v -> v.getId() == id);
            if (view == null) {
                throw new IllegalArgumentException("no view " + idName + " on screen");
            }
            return view;
        }

        /** The first view on screen that passes the test. */
        private static View find(View view, Predicate<View> test) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return null;
            }
            if (test.test(view)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), test);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        /** A finger put down on the middle of the view and lifted: the window hands it on, as on a device. */
        private static void tap(View root, View view) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            float x = at[0] + view.getWidth() / 2f;
            float y = at[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        }

        /** Prints the screen on top with the texts it shows, and saves it as a PNG. */
        private void show() throws Exception {
            if (shown) {
                return;
            }
            shown = true;
            Activity activity = top();
            String name = activity.getClass().getSimpleName();
            View root = activity.getWindow().getDecorView();
            File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
            file.getParentFile().mkdirs();
            Bitmap bitmap = draw(root);
            List<String> texts = new ArrayList<>(); // after drawing, which moves scrolling views on
            collect(root, texts);
            Dialog dialog = dialog();
            if (dialog != null) {
                View window = dialog.getWindow().getDecorView();
                Bitmap over = draw(window);
                if (bitmap != null && over != null) {
                    new Canvas(bitmap).drawBitmap(over, (bitmap.getWidth() - over.getWidth()) / 2f,
                            (bitmap.getHeight() - over.getHeight()) / 2f, null);
                }
                texts.add("dialog:");
                collect(window, texts);
            }
            if (bitmap != null) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            System.out.println("screen: " + name + " " + texts + " -> " + file);
        }

        /** The view drawn as it is now (which also moves its scrolls on), or null before it has a size. */
        private static Bitmap draw(View root) {
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return null;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            return bitmap;
        }

        private static void collect(View view, List<String> texts) {
            // A MathView shows no size here (its WebView draws nothing), so only its page must be on screen.
            if (!view.isShown() || !(view instanceof MathView || view.getGlobalVisibleRect(new Rect()))) {
                return;
            }
            if (view instanceof MathView && ((MathView) view).getText() != null) {
                texts.add(((MathView) view).getText());
            } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
