/*
 * Rewrites calculator input into text the math engine can parse. Display symbols become engine
 * names, runs of repeated signs are collapsed and missing brackets of each kind are added.
 * normalizeWith runs the converter first and then normalize, and normalize always finishes by
 * balancing brackets.
 */
package unnamed;

public class ExpressionNormalizer {
    public static String normalize(String expr) {
        // Question marks are removed before any other rewrite.
        expr = expr.replace("?", "");

        // Each loop repeats until no pair remains: 2---3 becomes 2+-3. Because the -- loop runs
        // first, a + it creates next to another + is merged by the second loop, so 1+--2 becomes
        // 1++2 and then 1+2.
        while (expr.contains("--")) {
            expr = expr.replace("--", "+");
        }
        while (expr.contains("++")) {
            expr = expr.replace("++", "+");
        }

        // Display symbols are mapped to the engine's operators and function names, so 6÷2×π
        // becomes 6/2*Pi.
        expr = expr.replace("÷", "/");
        expr = expr.replace("×", "*");
        expr = expr.replace("√", "Sqrt");
        expr = expr.replace("∑", "Sum");
        expr = expr.replace("∫", "Int");
        expr = expr.replace("∞", "Infinity");
        expr = expr.replace("π", "Pi");
        expr = expr.replace("∏", "Product");

        return balanceBrackets(expr);
    }

    /**
     * The converter's output is the input to normalize, so any symbols the converter produces are
     * mapped and balanced as well.
     */
    public static String normalizeWith(String input, ExpressionConverter converter) {
        return normalize(converter.convert(input));
    }

    /**
     * Counts each bracket kind over the whole string, ignoring order and nesting, then pads only
     * the shortfall: missing closers go at the end and missing openers at the front. So (2+3 gets
     * ) appended and 2)*3) gets (( in front. Only the counts decide, so )( counts as balanced and
     * is left as is.
     */
    public static String balanceBrackets(String expr) {

        int balanceParentheses = 0, openParentheses = 0, closeParentheses = 0,
                balanceSquareBraces = 0, openSquareBraces = 0, closeSquareBraces = 0,
                balanceCurlyBraces = 0, openCurlyBraces = 0, closeCurlyBraces = 0;
        final char[] chars = expr.toCharArray();
        for (final char ch : chars) {
            switch (ch) {
                case '(':
                    openParentheses++;
                    break;
                case ')':
                    closeParentheses++;
                    break;
                case '[':
                    openSquareBraces++;
                    break;
                case ']':
                    closeSquareBraces++;
                    break;
                case '{':
                    openCurlyBraces++;
                    break;
                case '}':
                    closeCurlyBraces++;
                    break;
            }
        }
        /** Balance parantheses. */
        if (openParentheses > closeParentheses) {
            // add missing paranthesis at the end
            balanceParentheses = openParentheses - closeParentheses;
        } else if (closeParentheses > openParentheses) {
            // add missing paranthesis at the beginning
            balanceParentheses = closeParentheses - openParentheses;
        }
        // One builder carries all three passes in the order parentheses, square, curly. Later
        // front insertions therefore land outside earlier ones: 2)] becomes (2)] and then [(2)].
        StringBuilder sb = new StringBuilder(expr);
        if (openParentheses > closeParentheses) {
            for (int i = 0; i < balanceParentheses; i++) {
                sb.append(")");
            }
        } else if (closeParentheses > openParentheses) {
            for (int i = 0; i < balanceParentheses; i++) {
                sb.insert(0, '(');
            }
        }

        /** Balance square brackets. */
        if (openSquareBraces > closeSquareBraces) {
            // add missing ] at the end
            balanceSquareBraces = openSquareBraces - closeSquareBraces;
        } else {
            // add missing [ at the beginning
            balanceSquareBraces = closeSquareBraces - openSquareBraces;
        }
        // When the counts are equal, the else branch computes a difference of 0, so neither loop
        // adds anything; the curly pass below works the same way.
        if (openSquareBraces > closeSquareBraces) {
            for (int i = 0; i < balanceSquareBraces; i++) {
                sb.append("]");
            }
        } else {
            for (int i = 0; i < balanceSquareBraces; i++) {
                sb.insert(0, '[');
            }
        }

        /** Balance curly braces. */
        if (openCurlyBraces > closeCurlyBraces) {
            // add missing } at the end
            balanceCurlyBraces = openCurlyBraces - closeCurlyBraces;
        } else {
            // add missing { at the beginning
            balanceCurlyBraces = closeCurlyBraces - openCurlyBraces;
        }
        if (openCurlyBraces > closeCurlyBraces) {
            for (int i = 0; i < balanceCurlyBraces; i++) {
                sb.append("}");
            }
        } else {
            for (int i = 0; i < balanceCurlyBraces; i++) {
                sb.insert(0, '{');
            }
        }
        return sb.toString();
    }



}
