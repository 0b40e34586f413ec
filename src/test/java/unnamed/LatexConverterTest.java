/*
 * Robolectric tests of the LatexConverter singleton. convert turns keypad text into Symja input,
 * and convertAll maps each non-blank row. convertSegment takes LaTeX, and solve reports through a
 * Logger. Solutions arrive through logAll as one string of $$…$$ blocks joined by </br>; failures
 * arrive through log as the fs text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LatexConverterTest {
    /**
     * The single shared instance, reused by every test here.
     */
    private final LatexConverter converter = LatexConverter.getInstance();

    /** What the Logger heard: the answer given to logAll, or the failure text given to log. */
    private static class Heard implements Logger {
        String answer;
        /**
         * Typed as Object because Logger.log accepts any message.
         */
        Object failure;

        @Override
        public void log(Object msg) {
            failure = msg;
        }

        @Override
        public void logAll(Object... msg) {
            // Only the first argument is kept, cast to String.
            answer = (String) msg[0];
        }
    }

    private Heard solve(String... equations) {
        Heard heard = new Heard();
        // Every check goes through convertAll, so solve always receives the map form, even for one
        // equation.
        converter.solve(converter.convertAll(Arrays.asList(equations)), heard);
        return heard;
    }

    @Test
    public void keypadRowsBecomeSymjaEquations() {
        // × and ÷ become * and /, and the spaces are dropped.
        assertEquals("3*x/2=6", converter.convert("3 × x ÷ 2 = 6"));
        // A * goes between two juxtaposed letters and after pi, but 2x keeps its number joined to
        // the letter.
        assertEquals("2x*y=pi*x", converter.convert("2xy = pi x"));
        assertEquals("x*(x+1)=6", converter.convert("x(x+1)=6"));
        assertEquals("", converter.convert("  "));

        ArrayList<String> rows = new ArrayList<String>(Arrays.asList("x+y=3", "", "x-y=1"));
        LinkedHashMap<String, String> map = converter.convertAll(rows);
        // The blank row is dropped. Each key is a converted row, and its value is that row with =
        // turned into ==, e.g. x+y=3 maps to x+y==3. LinkedHashMap keeps the input order.
        assertEquals("{x+y=3=x+y==3, x-y=1=x-y==1}", map.toString());
    }

    @Test
    public void everySolutionIsListed() {
        // Roots come in ascending order: x² − 4 gives −2 then 2, and x(x+1) = 6 is (x+3)(x−2) = 0,
        // giving −3 then 2.
        assertEquals("$$x = -2$$</br>$$x = 2$$", solve(converter.convert("x^(2)-4=0")).answer);
        assertEquals("$$x = -3$$</br>$$x = 2$$", solve(converter.convert("x(x+1)=6")).answer);
    }

    @Test
    public void recognisedFractionsPowersAndRootsAreSolved() {
        assertEquals("$$x = 6$$", solve(converter.convertSegment("\\frac{x}{2}=3")).answer);
        assertEquals("$$x = 9$$", solve(converter.convertSegment("\\sqrt{x} = 3")).answer);
        assertEquals("$$x = 8$$", solve(converter.convertSegment("\\sqrt[3]{x}=2")).answer);
        // 2·x²·2 = 1 is 4x² = 1, so x = −1/2 and x = 1/2.
        assertEquals("$$x = -\\frac{1}{2}$$</br>$$x = \\frac{1}{2}$$",
                solve(converter.convertSegment("2\\cdot x^{2}\\times 2 = \\left(1\\right)")).answer);
        // \frac12 reads as 1/2, so x/2 = 5/2 gives x = 5.
        assertEquals("$$x = 5$$", solve(converter.convertSegment("\\frac12 x = \\frac{5}{2}")).answer);
        assertEquals("$$x = 2$$", solve(converter.convertSegment("pi x = 2 pi")).answer);
    }

    @Test
    public void syntaxErrorsGoToLog() {
        // Nothing follows the =, so logAll is never called and log receives the fs text.
        Heard broken = solve(converter.convert("2x+3="));
        assertNull(broken.answer);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fs), broken.failure);
    }
}
