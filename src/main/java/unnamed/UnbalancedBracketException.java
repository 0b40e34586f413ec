/*
 * A bracket exception whose message combines the stored expression and position, for example Non
 * balance bracket of (1+2 at 0.
 */
package unnamed;

@SuppressWarnings("unused")
public class UnbalancedBracketException extends BracketException {

    public UnbalancedBracketException(String expression, int position) {
        super(expression, position);
    }

    @Override
    public String getMessage() {
        return "Non balance bracket of " + getExpression() + " at " + getPosition();
    }
}
