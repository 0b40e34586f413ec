// Stand-in for www.cymath.com's steps service (/ajax/get_steps.php): the steps of an equation, worked out with Symja.
package server;

import java.util.concurrent.TimeUnit;

import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.form.tex.TeXFormFactory;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

class CymathSteps {

    private static final String[] EN = {"Move all terms to one side.", "Simplify.", "Solve.", "No solution", "Any value"};
    private static final String[] CN = {"将所有项移到等号一边。", "化简。", "求解。", "无解", "任意值"};

    private final ExprEvaluator ev = new ExprEvaluator();
    private final TeXFormFactory tex = new TeXFormFactory(true, -1, -1, " ");
    private final StringBuilder html = new StringBuilder("<div class=\"steps\">");
    private int count;

    /** Steps page for q (equations split by ';', or one expression); a page without steps when q can't be worked. */
    static String page(String q, String lang) {
        CymathSteps steps = new CymathSteps();
        try {
            steps.work(q, "en".equals(lang) ? EN : CN);
        } catch (RuntimeException e) {
            steps.html.setLength(0);
            steps.html.append("<div class=\"steps\">");
        }
        return steps.html.append("</div>").toString();
    }

    private void work(String q, String[] text) {
        if (!q.contains("=")) {
            step(text[1], tex(eval("Simplify(" + q + ")")));
            return;
        }
        StringBuilder sides = new StringBuilder();
        for (String eq : q.split(";")) {
            String[] s = eq.split("=", -1);
            if (s.length != 2) {
                throw new IllegalArgumentException(eq);
            }
            sides.append(sides.length() == 0 ? "{" : ",").append("(").append(s[0]).append(")-(").append(s[1]).append(")");
        }
        IAST zeros = (IAST) eval("Expand(" + sides + "})");
        IAST vars = (IAST) eval("Variables(" + zeros + ")");
        StringBuilder moved = new StringBuilder();
        StringBuilder equations = new StringBuilder();
        for (IExpr zero : zeros) {
            moved.append(moved.length() == 0 ? "" : ",\\ ").append(tex(zero)).append("=0");
            equations.append(equations.length() == 0 ? "{" : ",").append(zero).append("==0");
        }
        step(text[0], moved.toString());
        if (zeros.argSize() == 1) {
            IExpr simple = eval("Factor(Together(" + zeros.arg1() + "))");
            if (!simple.equals(zeros.arg1()) && !eval("PolynomialQ(" + zeros.arg1() + "," + vars + ")&&Exponent("
                    + zeros.arg1() + "," + vars.arg1() + ")<2").isTrue()) {
                step(text[1], tex(simple) + "=0");
            }
        }
        IExpr solutions = vars.argSize() == 0 ? eval(zeros.forAll(IExpr::isZero) ? "{{}}" : "{}")
                : eval("Solve(" + equations + "}," + eval("Take(" + vars + ",Min(" + zeros.argSize() + "," + vars.argSize() + "))") + ")");
        if (!solutions.isList()) {
            throw new IllegalArgumentException(q);
        }
        StringBuilder answer = new StringBuilder();
        for (IExpr solution : (IAST) solutions) {
            answer.append(answer.length() == 0 ? "" : "\\text{ or }");
            StringBuilder values = new StringBuilder();
            for (IExpr rule : (IAST) solution) {
                values.append(values.length() == 0 ? "" : ",\\ ").append(tex(((IAST) rule).arg1())).append("=").append(tex(((IAST) rule).arg2()));
            }
            answer.append(values.length() == 0 ? "\\text{" + text[4] + "}" : values);
        }
        step(text[2], answer.length() == 0 ? "\\text{" + text[3] + "}" : answer.toString());
    }

    private IExpr eval(String expr) {
        IExpr result = ev.evaluateWithTimeout(expr, 5, TimeUnit.SECONDS, true, null);
        if (result.toString().startsWith("$Aborted")) {
            throw new IllegalStateException(expr);
        }
        return result;
    }

    private String tex(IExpr expr) {
        StringBuilder writer = new StringBuilder();
        tex.convert(writer, expr);
        return writer.toString().trim();
    }

    private void step(String explanation, String math) {
        html.append("<div class=\"step\"><div class=\"nc0\">").append(++count).append("</div><div class=\"itn\">")
                .append(explanation).append("</div><div class=\"math\">\\(")
                .append(math.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("\\)</div></div>");
    }
}
