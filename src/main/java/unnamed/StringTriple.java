/*
 * Three public mutable strings; each stays null until a caller assigns it.
 */
package unnamed;

public class StringTriple {
    public String first, second, third;
}
