/*
 * Converts an evaluation result to TeX and wraps the text in $$ on both sides for display math.
 */
package unnamed;

import java.io.StringWriter;

import org.matheclipse.core.interfaces.IExpr;

public class TeXFormatter {
    /**
     * Each call builds a new Evaluator, and with it a new engine, just to use its TeX converter.
     */
    public static String formatAsTeX(IExpr result) {
        StringWriter writer = new StringWriter();
        Evaluator.newInstance().getTeXUtilities().toTeX(result, writer);
        return "$$" + writer + "$$";
    }


}
