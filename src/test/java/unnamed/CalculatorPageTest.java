/*
 * Robolectric tests that start MainActivity with StubServer running and pick out the calculator
 * pages among the pager's children. The tests drive those pages by clicking keypad buttons by
 * their labels. type() returns the calc_result MathView text once it changes, so each call must
 * produce a display different from the one before it. The first page shows decimals or the fs
 * failure text. After a km click, the second page gives an exact form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.internal.MainActivity;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calculator pages of the main screen, used through their keypads. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorPageTest {
    /**
     * Set afresh for each test by startMainScreen.
     */
    private MainActivity activity;

    @Before
    public void startMainScreen() throws Exception {
        server.StubServer.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work the screen posted while starting, before any key is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.StubServer.stop();
    }

    /** The calculator pages (layout bb) of the pager, left to right: page 0, then page 1. */
    private List<View> calculatorPages() {
        // Only attached children that contain calc_keypad count as calculator pages. ViewPager
        // child order need not follow page order, hence the sort by left edge.
        ViewPager pager = activity.findViewById(R.id.i7);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.calc_keypad) != null) {
                pages.add(pager.getChildAt(i));
            }
        }
        Collections.sort(pages, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                // Each page is laid out one page-width further right, so ordering by left edge
                // gives pager order.
                return a.getLeft() - b.getLeft();
            }
        });
        return pages;
    }

    /** Presses the keys labelled by the characters of keys and returns what the MathView shows then. */
    private String type(View page, String keys) throws InterruptedException {
        ViewGroup keypad = page.findViewById(R.id.calc_keypad);
        MathView result = page.findViewById(R.id.calc_result);
        String before = result.getText();
        // Every keypad child is cast to Button. A character with no matching label is skipped, and
        // a label shared by two buttons is clicked twice.
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                Button button = (Button) keypad.getChildAt(i);
                if (button.getText().toString().equals(String.valueOf(key))) {
                    button.performClick();
                }
            }
        }
        // Up to 1200 polls of 50 ms, about a minute, until the text is non-null and differs from
        // before. If it never changes, the old text is returned and the caller's assertion fails.
        for (int i = 0; i < 1200 && (result.getText() == null || result.getText().equals(before)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.getText();
    }

    @Test
    public void firstPageShowsTheValueOrTheFailureText() throws Exception {
        View page = calculatorPages().get(0);
        assertEquals("$$0.333333$$", type(page, "1÷3="));
        // C clears the page first; 7÷ followed directly by = is expected to produce the fs failure
        // text.
        assertEquals(activity.getString(R.string.fs), type(page, "C7÷="));
    }

    @Test
    public void secondPageGivesTheExactForm() throws Exception {
        // The same keys on page 0 give the decimal 2.82843, for comparison with the exact form
        // below.
        assertEquals("$$2.82843$$", type(calculatorPages().get(0), "√(8="));
        // km switches the screen to the second calculator page and sets the toolbar title to gh.
        activity.findViewById(R.id.km).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.gh), ((Toolbar) activity.findViewById(R.id.ir)).getTitle());
        // calculatorPages is read again after the switch, since the set of attached pages can
        // change; √8 is shown as 2·√2.
        assertEquals("$$2 \\cdot \\sqrt{2}$$", type(calculatorPages().get(1), "√(8="));
    }
}
