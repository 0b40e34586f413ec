package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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

/**
 * Starts the app under Robolectric, its host here, the way the system would: the server
 * stand-ins, the Application, then the launcher activity a.a.MagSplActivity and every activity
 * the app starts after it. Each step given on the command line is done as a person would on the
 * screen on top; each screen reached is printed and saved as target/screens/NN-Name.png.
 * Steps: drawer | click:ID | text:ID=TEXT | back | wait:SECONDS (ID: a view id name, e.g. k6);
 * wait lets app time and real time pass, for the app's own threads.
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
    @Config(qualifiers = "w360dp-h640dp")
    public static class Session {
        private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        private int shots;
        private boolean shown;

        @Test
        public void run() throws Exception {
            start(new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), "a.a.MagSplActivity"));
            for (String step : System.getProperty("start.steps").split("\n")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    perform(step, top());
                    shown = false;
                    settle(2);
                }
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).get();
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

        private void perform(String step, Activity activity) throws InterruptedException {
            String[] parts = step.split(":", 2);
            switch (parts[0]) {
                case "drawer":
                    find(activity.getWindow().getDecorView(), DrawerLayout.class).openDrawer(GravityCompat.START, false);
                    break;
                case "click":
                    view(activity, parts[1]).performClick();
                    break;
                case "text":
                    String[] idText = parts[1].split("=", 2);
                    ((EditText) view(activity, idText[0])).setText(idText[1]);
                    break;
                case "back":
                    activity.onBackPressed();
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

        private View view(Activity activity, String idName) {
            int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View view = activity.getWindow().getDecorView().findViewById(id);
            if (view == null) {
                throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getSimpleName());
            }
            return view;
        }

        private static <T> T find(View view, Class<T> type) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    T found = find(((ViewGroup) view).getChildAt(i), type);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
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
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            List<String> texts = new ArrayList<>(); // after drawing, which moves scrolling views on
            collect(root, texts);
            System.out.println("screen: " + name + " " + texts + " -> " + file);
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
