/*
 * Provides a static method that does nothing.
 */
package unnamed;

public class NoOp {
    public static void noOp()
    {
    }
}
