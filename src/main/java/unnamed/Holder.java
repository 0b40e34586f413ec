/*
 * An empty class; EvaluatorBase keeps one instance per evaluator in a private field.
 */
package unnamed;

public class Holder {

}
