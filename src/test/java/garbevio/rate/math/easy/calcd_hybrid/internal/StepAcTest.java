/*
 * Opens the steps screen with a question in the form the result screen passes on, then waits until
 * the screen shows either the worked steps or its failure view. Requests go to StubServer, whose
 * recorded posts let the test check the question as it was sent. For the unanswered case, the test
 * sets the app.server property to the address of a server it has just stopped. shown() alternates
 * real sleeps with main-looper time, so background work and the UI updates it posts both move
 * forward.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import io.github.kexanie.library.MathView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matheclipse.core.eval.ExprEvaluator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The steps screen as ResultActivity's steps link opens it, against the steps server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StepAcTest {

    /** Symja's first start (the steps server's engine) can outlast OkHttp's 10 s read timeout on a busy machine. */
    @Before
    public void startSymja() {
        // The result of this evaluation is discarded, since only the start-up cost matters.
        new ExprEvaluator().eval("Solve({x+y==3},{x})");
    }

    @After
    public void stopServer() {
        // Stopping the server and clearing app.server after each test keeps one test's address
        // from reaching the next.
        StubServer.stop();
        System.clearProperty("app.server");
    }

    /** StepAc for the question as ResultActivity hands it on. */
    private static StepAc open(String question) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepAc.class).putExtra("intent_result", question);
        return Robolectric.buildActivity(StepAc.class, intent).setup().get();
    }

    /** Runs the main looper in step with real time until the steps or the failure view show. */
    private static StepAc shown(StepAc activity) throws InterruptedException {
        MathView steps = activity.findViewById(R.id.ul);
        View failure = activity.findViewById(R.id.a6o);
        // Ends only when the steps text is non-null or the failure view is visible.
        while (steps.getText() == null && failure.getVisibility() != View.VISIBLE) {
            // The real sleep lets the background request progress, and idleFor then runs whatever
            // it posted within 50 ms of looper time.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    @Test
    public void stepsOfTheEquationsAreFetchedAndShown() throws Exception {
        StubServer.start();
        StepAc activity = shown(open("[x+y=3, x-y=1]"));

        // The bracketed list is posted without its brackets and with ", " turned into ";", so
        // [x+y=3, x-y=1] is sent as x+y=3;x-y=1 in field q.
        assertEquals("x+y=3;x-y=1", StubServer.posted("www.cymath.com", "/ajax/get_steps.php").get(0).fields.get("q"));
        assertEquals("Steps", ((TextView) activity.findViewById(R.id.m2)).getText().toString());
        String steps = ((MathView) activity.findViewById(R.id.ul)).getText();
        assertTrue(steps, steps.contains("(1)Move all terms to one side:"));
        assertTrue(steps, steps.contains("(2)Solve:\n\\(x=2,\\ y=1\\)"));
        // On success, both um and the failure view are gone.
        assertEquals(View.GONE, activity.findViewById(R.id.um).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.a6o).getVisibility());
    }

    @Test
    public void failureViewWhenTheServerCannotWorkTheQuestionOrDoesNotAnswer() throws Exception {
        StubServer.start();
        // The malformed 2x+*3 gets an answer the server cannot work, so the failure view shows and
        // it is hidden.
        StepAc unworkable = shown(open("[2x+*3=7]"));
        assertEquals(View.VISIBLE, unworkable.findViewById(R.id.a6o).getVisibility());
        assertEquals(View.GONE, unworkable.findViewById(R.id.it).getVisibility());

        // start() returns the server's base address, and stopping the server at once leaves
        // nothing listening at that address.
        String base = StubServer.start();
        StubServer.stop();
        System.setProperty("app.server", base);
        StepAc unanswered = open("[2x+3=7]");
        // Ten seconds of looper time run before the failure view is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, unanswered.findViewById(R.id.a6o).getVisibility());
        assertEquals(View.GONE, unanswered.findViewById(R.id.um).getVisibility());
    }
}
