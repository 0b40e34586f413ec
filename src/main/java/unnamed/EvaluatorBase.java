/*
 * A base class that gives each evaluator its own ExpressionConverter, which Evaluator passes to
 * ExpressionNormalizer.
 */
package unnamed;

public abstract class EvaluatorBase {

    private final Holder holder = new Holder();
    protected final ExpressionConverter converter = new ExpressionConverter();

}
