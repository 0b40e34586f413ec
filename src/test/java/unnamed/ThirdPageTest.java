/*
 * Drives the equation page of MainActivity under Robolectric by clicking views by id and reading
 * the EditText of each equation row. Setup runs one Symja Solve, builds the activity, opens the
 * page with a click, drains the main looper, then walks up from the rows container to the
 * ViewPager's child so later lookups stay inside that page. solve() presses the solve key and
 * alternates real sleeps with looper time until a ResultActivity intent appears. Tests check
 * either that intent's extras or a ResultActivity built from it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;
import garbevio.rate.math.easy.calcd_hybrid.internal.ResultActivity;

import io.github.kexanie.library.MathView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.matheclipse.core.eval.ExprEvaluator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The equation page of the main screen: keypad, equation rows, solving, the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPageTest {
    /**
     * The ViewPager child that holds the rows; every key lookup in tap() searches only this
     * subtree, so a view with the same id on another page is never clicked.
     */
    private View page;
    /**
     * Row i is child i of this container, as row() and the tests' getChildAt calls assume.
     */
    private LinearLayout rows;

    /** The main screen on the page the drawer's equation entry opens; Symja started as on a warm phone. */
    @Before
    public void openEquationPage() {
        new ExprEvaluator().eval("Solve({2*x==4},{x})");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.kc).performClick();
        // Runs the work the click posted, so the views looked up next are in place.
        shadowOf(Looper.getMainLooper()).idle();
        rows = main.findViewById(R.id.i6);
        page = rows;
        // Stops at the ancestor whose parent is the ViewPager, which is that page's root view.
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
    }

    private void tap(int... keys) {
        for (int key : keys) {
            page.findViewById(key).performClick();
        }
    }

    private String row(int index) {
        // Each row has its own EditText with id ej, so the lookup starts from the row, not from
        // the page.
        return ((EditText) rows.getChildAt(index).findViewById(R.id.ej)).getText().toString();
    }

    /** Solve pressed; the main looper run in step with real time until the result screen is started. */
    private Intent solve() throws InterruptedException {
        tap(R.id.d5);
        // 1200 rounds of 50 ms allow about one minute. The real sleep lets work off the main
        // thread progress, and idleFor moves the looper clock by the same step so posted and
        // delayed messages run.
        for (int i = 0; i < 1200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each returned intent is consumed, so an intent for any other activity is dropped and
            // polling goes on.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ResultActivity.class.getName())) {
                return next;
            }
        }
        throw new AssertionError("no result");
    }

    private static ResultActivity show(Intent result) {
        // A fresh ResultActivity shows only what the intent carries.
        return Robolectric.buildActivity(ResultActivity.class, result).setup().get();
    }

    @Test
    public void oneEquationTypedOnTheKeypadIsSolvedAndShown() throws Exception {
        tap(R.id.bl, R.id.d6, R.id.c1, R.id.bm, R.id.bv, R.id.bq);
        assertEquals("2x+3=7", row(0));

        ResultActivity result = show(solve());
        assertEquals("[2x+3=7]", ((TextView) result.findViewById(R.id.ro)).getText().toString());
        // The result view gets the TeX answer wrapped in a white font tag between two break tags.
        assertEquals("<font size=\"3\" color=\"white\"></br>$$x = 2$$</br></font>",
                ((MathView) result.findViewById(R.id.lk)).getText());
    }

    @Test
    public void twoEquationsOnTwoRowsAreSolvedTogether() throws Exception {
        tap(R.id.d6, R.id.c1, R.id.d7, R.id.bv, R.id.bm);
        // After one click of gq on each of the first two rows there are three rows, and the
        // assertions expect gq to be hidden on the newest row.
        rows.getChildAt(0).findViewById(R.id.gq).performClick();
        rows.getChildAt(1).findViewById(R.id.gq).performClick();
        assertEquals(3, rows.getChildCount());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.gq).getVisibility());
        tap(R.id.bw); // on the empty third row: removes it, back to the second
        assertEquals(2, rows.getChildCount());
        // Once the empty third row is removed, gq is expected to be visible again on what is now
        // the last row.
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.gq).getVisibility());
        tap(R.id.d6, R.id.bz, R.id.d7, R.id.bv, R.id.bk, R.id.bk, R.id.bw);
        assertEquals("x+y=3", row(0));
        assertEquals("x-y=1", row(1));

        Intent result = solve();
        // The subject extra lists the rows in order; the result extra joins the solved variables
        // with ",\; " inside one pair of $$.
        assertEquals("[x+y=3, x-y=1]", result.getStringExtra(ResultActivity.EXTRA_SUBJECT));
        assertEquals("$$x = 2,\\; y = 1$$", result.getStringExtra(ResultActivity.EXTRA_RESULT));
    }

    @Test
    public void noInputGivesAToastAndNoSolutionTheFailureText() throws Exception {
        String failure = RuntimeEnvironment.getApplication().getString(R.string.fs);
        // With no rows filled, the solve key is expected to give a toast with the fs string and to
        // start no activity.
        tap(R.id.d5);
        assertEquals(failure, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The typed row is not checked here; per the assertions it gives the fs text inside the
        // same font wrapper, and view dg is hidden.
        tap(R.id.d6, R.id.bv, R.id.d6, R.id.c1, R.id.bk);
        ResultActivity noSolution = show(solve());
        assertEquals("<font size=\"3\" color=\"white\"></br>" + failure + "</br></font>",
                ((MathView) noSolution.findViewById(R.id.lk)).getText());
        assertEquals(View.GONE, noSolution.findViewById(R.id.dg).getVisibility());
    }

    /** After ^ the leading digits and point are bracketed for the solver; a sign follows as typed. */
    @Test
    public void signedAndDecimalExponentsAreSolved() throws Exception {
        tap(R.id.d6, R.id.bx, R.id.bz, R.id.bk, R.id.bv, R.id.bl, R.id.gq);
        tap(R.id.d7, R.id.bx, R.id.bj, R.id.bu, R.id.bo, R.id.bv, R.id.bm);
        assertEquals("x^-1=2", row(0));
        assertEquals("y^0.5=3", row(1));
        // Traced values: x^-1=2 gives x=0.5, and y^0.5=3 gives y=3^2=9, which is printed as 9.0.
        assertEquals("$$x = 0.5,\\; y = 9.0$$", solve().getStringExtra(ResultActivity.EXTRA_RESULT));
    }
}
