/*
 * Opens the result screen with the extras the equation page sends, then checks what the screen
 * shows and where its steps link leads.
 */
package garbevio.rate.math.easy.calcd_hybrid.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;

import io.github.kexanie.library.MathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The result screen as the equation page opens it. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Also used by the ad tests, which show their banner and interstitial on this screen. */
    public static ResultActivity open() {
        // The subject is the bracketed question and the result is LaTeX between $$ marks, and the
        // test reads both back from the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(ResultActivity.EXTRA_SUBJECT, "[2x+3=7]")
                .putExtra(ResultActivity.EXTRA_RESULT, "$$x = 2$$")
                .putExtra(ResultActivity.EXTRA_IS_ERROR, false)
                .putExtra(ResultActivity.EXTRA_SHOW_TOP, true);
        // setup() takes the activity through create, start and resume, so its views are filled and
        // its dialog is already showing when this returns.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsQuestionAnswerAndTheRateDialogAndLinksToTheSteps() {
        ResultActivity first = open();
        assertEquals("Result", ((TextView) first.findViewById(R.id.m2)).getText().toString());
        assertEquals("[2x+3=7]", ((TextView) first.findViewById(R.id.ro)).getText().toString());
        assertTrue(((MathView) first.findViewById(R.id.lk)).getText().contains("$$x = 2$$"));
        // The rate dialog appears as soon as the screen opens, with no user action.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        first.findViewById(R.id.dg).performClick();
        Intent steps = shadowOf(first).getNextStartedActivity();
        assertEquals(StepAc.class.getName(), steps.getComponent().getClassName());
        // The steps screen receives the question under intent_result, not the answer.
        assertEquals("[2x+3=7]", steps.getStringExtra("intent_result"));
    }
}
