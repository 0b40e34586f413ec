package unnamed;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.io.StringWriter;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.matheclipse.core.eval.EvalControlledCallable;
import org.matheclipse.core.eval.ExprEvaluator;
import org.matheclipse.core.eval.TeXUtilities;
import org.matheclipse.core.interfaces.IAST;
import org.matheclipse.core.interfaces.IExpr;

/**
 * Equations typed on the keypad or recognised from a picture, converted to Symja's syntax and
 * solved together for their one-letter variables. The answer goes to Logger.logAll as TeX, one
 * "$$x = 2,\; y = 1$$" per solution joined by "</br>"; a failure (syntax error, no solution,
 * timeout) goes to Logger.log as the failure text R.string.fs.
 */
public class LatexConverter {
    private static final long TIMEOUT = 10000;
    /** Two or more letters that are neither pi nor a function name: a product of variables. */
    private static final Pattern LETTERS = Pattern.compile("(?<![A-Za-z])(?!pi(?![A-Za-z]))[A-Za-z]{2,}(?![A-Za-z(])");
    private static final Pattern VARIABLE = Pattern.compile("(?<![A-Za-z])[a-z](?![A-Za-z])");
    private static LatexConverter instance;

    private final ExpressionConverter converter = new ExpressionConverter();
    private ExprEvaluator engine;
    private TeXUtilities texUtilities;

    public static synchronized LatexConverter getInstance() {
        if (instance == null) {
            instance = new LatexConverter();
        }
        return instance;
    }

    /** Keypad text to one equation in Symja's syntax, "=" kept: "2xy = pi x" gives "2x*y=pi*x". */
    public String convert(String equation) {
        Matcher m = LETTERS.matcher(equation.replaceAll("(?<=[A-Za-z0-9)])\\s+(?=[A-Za-z])", "*"));
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, m.group().replaceAll("(?<=.)(?=.)", "*"));
        }
        m.appendTail(sb);
        return converter.convert(sb.toString());
    }

    /** Recognised text, LaTeX (\frac, \sqrt, \cdot, braces) or plain, converted like convert. */
    public String convertSegment(String latex) {
        return convert(plain(latex, new int[]{0}, '\0'));
    }

    /** Equations in order, each mapped to its Symja form ("2x+3=7" to "2x+3==7"); blanks left out. */
    public LinkedHashMap<String, String> convertAll(List<String> equations) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (String equation : equations) {
            if (equation != null && !equation.isEmpty()) {
                map.put(equation, equation.replace("=", "=="));
            }
        }
        return map;
    }

    /** Solves the values of convertAll's map on the calling thread; see the class comment. */
    public synchronized void solve(LinkedHashMap<String, String> equations, Logger logger) {
        TreeSet<String> variables = new TreeSet<String>();
        for (String equation : equations.values()) {
            Matcher m = VARIABLE.matcher(equation);
            while (m.find()) {
                variables.add(m.group());
            }
        }
        if (engine == null) { // made here, off the main thread: Symja takes long to start
            engine = new ExprEvaluator();
            // evaluateWithTimeout leaves its engine stopped, so TeX is written by another engine
            texUtilities = new TeXUtilities(new ExprEvaluator().getEvalEngine(), true);
        }
        String answer = null;
        try {
            IExpr result = engine.evaluateWithTimeout("Solve(" + list(equations.values()) + "," + list(variables) + ")",
                    TIMEOUT, TimeUnit.MILLISECONDS, true, new EvalControlledCallable(engine.getEvalEngine()));
            if (result.isListOfLists() && result.argSize() > 0) {
                answer = toTeX((IAST) result);
            }
        } catch (Exception e) {
        }
        if (answer != null) {
            logger.logAll(answer);
        } else {
            logger.log(ResourceUtils.getString(R.string.fs));
        }
    }

    /** solve on a thread of its own. */
    public void solveAsync(final LinkedHashMap<String, String> equations, final Logger logger) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                solve(equations, logger);
            }
        }).start();
    }

    private static String list(Collection<String> items) {
        String s = items.toString();
        return "{" + s.substring(1, s.length() - 1) + "}";
    }

    private String toTeX(IAST solutions) {
        StringBuilder out = new StringBuilder();
        for (IExpr solution : solutions) {
            out.append(out.length() == 0 ? "$$" : "$$</br>$$");
            IAST rules = (IAST) solution;
            for (int i = 1; i <= rules.argSize(); i++) {
                StringWriter value = new StringWriter();
                texUtilities.toTeX(rules.get(i).second(), value);
                out.append(i == 1 ? "" : ",\\; ").append(rules.get(i).first()).append(" = ").append(value);
            }
        }
        return out.append("$$").toString();
    }

    /** LaTeX read from pos[0] up to the closing end char: \frac{a}{b} gives ((a)/(b)), {..} gives (..). */
    private static String plain(String s, int[] pos, char end) {
        StringBuilder out = new StringBuilder();
        while (pos[0] < s.length()) {
            char c = s.charAt(pos[0]++);
            if (c == end) {
                break;
            } else if (c == '{') {
                out.append('(').append(plain(s, pos, '}')).append(')');
            } else if (c != '\\') {
                out.append(c);
            } else {
                int start = pos[0];
                while (pos[0] < s.length() && Character.isLetter(s.charAt(pos[0]))) {
                    pos[0]++;
                }
                String name = s.substring(start, pos[0]);
                if (name.isEmpty()) {
                    pos[0]++; // spacing such as "\," or "\ "
                } else if (name.equals("frac")) {
                    out.append('(').append(argument(s, pos)).append('/').append(argument(s, pos)).append(')');
                } else if (name.equals("sqrt") && pos[0] < s.length() && s.charAt(pos[0]) == '[') {
                    pos[0]++;
                    String index = plain(s, pos, ']');
                    out.append('(').append(argument(s, pos)).append("^(1/(").append(index).append(")))");
                } else if (name.equals("sqrt")) {
                    out.append("sqrt").append(argument(s, pos));
                } else if (name.equals("cdot") || name.equals("times")) {
                    out.append('*');
                } else if (name.equals("div")) {
                    out.append('/');
                } else if (!name.equals("left") && !name.equals("right")) {
                    out.append(name);
                }
            }
        }
        return out.toString();
    }

    /** A {group} or a single character, in brackets. */
    private static String argument(String s, int[] pos) {
        while (pos[0] < s.length() && s.charAt(pos[0]) == ' ') {
            pos[0]++;
        }
        if (pos[0] < s.length() && s.charAt(pos[0]) == '{') {
            pos[0]++;
            return "(" + plain(s, pos, '}') + ")";
        }
        return pos[0] < s.length() ? "(" + s.charAt(pos[0]++) + ")" : "()";
    }
}
