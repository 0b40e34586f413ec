/*
 * Turns calculator input into TeX output using a matheclipse ExprEvaluator. process normalizes the
 * text, substitutes the stored ans value, records the expression, evaluates it within ten seconds
 * and formats the result as TeX. evaluateForDisplay evaluates first and then sends the printed
 * result through process again. Results that mention solve, print as an empty list or print as
 * null are mapped to a fixed string resource instead.
 */
package unnamed;

import android.content.Context;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.matheclipse.core.eval.EvalControlledCallable;
import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.eval.TeXUtilities;
import org.matheclipse.core.interfaces.IExpr;
import org.matheclipse.parser.client.SyntaxError;
import org.matheclipse.parser.client.math.MathException;

public class Evaluator extends EvaluatorBase {
    private final ExprEvaluator engine;
    private final TeXUtilities texUtilities;


    /**
     * The constructor is private, so newInstance is the way to get an evaluator, and each call
     * creates its own engine and TeX converter.
     */
    private Evaluator() {
        engine = new ExprEvaluator();
        texUtilities = new TeXUtilities(engine.getEvalEngine(), true);


    }

    public static Evaluator newInstance() {
        return new Evaluator();
    }

    /** ans as a name of its own, not the letters inside a function name such as Transpose. */
    private static final String ANS = "(?<![a-zA-Z])ans(?![a-zA-Z])";

    /**
     * Replaces each standalone ans with the engine's stored ans value in parentheses, so
     * precedence is kept: with ans holding 1+1, 2*ans becomes 2*(1+1). An unset value, which
     * prints as null, or any exception while reading it yields (0). Input that does not contain
     * the letters ans is returned unchanged.
     */
    private String replaceAns(String input) {
        if (input.contains("ans")) {
          String ans;
            try {
                ans = engine.getVariable("ans").toString();
                if (ans.equals("null")) {
                    input = input.replaceAll(ANS, "(0)");
                } else {
                    // quoteReplacement stops characters such as $ or a backslash in the value from
                    // being read as group references by replaceAll.
                    input = input.replaceAll(ANS, Matcher.quoteReplacement("(" + engine.getVariable("ans") + ")"));
                }
            } catch (Exception e) {
                input = input.replaceAll(ANS, "(0)");

            }

        }
        return input;
    }

    public String evaluateForDisplay(String input, CalcSettings settings, Context context) {
        // In numeric mode 0 the input is wrapped in N( ) so the engine returns a numeric
        // approximation; the time limit is 10000 ms.
        IExpr expr = evaluateWithTimeout(settings.getNumericMode() == 0 ? "N(" + input + ")" : input, 10000);
        // The checks run on the printed form of the result. A mention of solve, an empty list {}
        // or null all give the same string resource. Otherwise every -> rule arrow becomes == and
        // the text is evaluated again through process.
        if (expr.toString().toLowerCase().contains("solve")) {
            return ResourceUtils.getString(R.string.fs);
        } else if (expr.toString().equalsIgnoreCase("{}")) {
            return ResourceUtils.getString(R.string.fs);
        } else if (expr.toString().equalsIgnoreCase("null")) {
            return ResourceUtils.getString(R.string.fs);

        } else
            return process(expr.toString().replaceAll("->", "=="), settings);
    }

    public IExpr evaluateWithTimeout(String expr, long timeout) {
        return engine.evaluateWithTimeout(expr, timeout, TimeUnit.MILLISECONDS, true, new EvalControlledCallable(engine.getEvalEngine()));

    }


    public IExpr evaluate(String input, CalcSettings settings) {
        return settings.getNumericMode() == 0
                ? evaluateWithTimeout("N(" + input + ")", 10000) :
                evaluateWithTimeout(input, 10000);
    }

    /**
     * Returns true when parsing throws any exception, not only SyntaxError; the expression is only
     * parsed, never evaluated.
     */
    public boolean hasSyntaxError(String expr) {
        try {
            engine.getEvalEngine().parse(expr);

            return false;
        } catch (SyntaxError e) {
        } catch (MathException e) {
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * An empty string is returned as is, without evaluation. Normalization runs before ans
     * substitution, so the substituted value is not rewritten itself, and the expression is
     * recorded after both rewrites.
     */
    public String process(String expr, CalcSettings settings) {
        if (!expr.isEmpty()) {
            expr = ExpressionNormalizer.normalizeWith(expr, converter);


                    expr = replaceAns(expr);
                    ExpressionLog.record(expr);
                    IExpr result = evaluate(expr, settings);



                    return TeXFormatter.formatAsTeX(result);


        }

        return expr;
    }

    /**
     * TeXFormatter creates a new Evaluator just to reach this object.
     */
    public TeXUtilities getTeXUtilities() {
        return texUtilities;
    }
}
