/*
 * An unchecked exception that carries the expression text and the position where a bracket problem
 * was found, so subclasses can build their message from them.
 */
package unnamed;

@SuppressWarnings("unused")
public class BracketException extends RuntimeException {

    private String expression;

    private int position;

    public BracketException(String expression, int position) {
        this.expression = expression;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getExpression() {
        return expression;
    }
}
