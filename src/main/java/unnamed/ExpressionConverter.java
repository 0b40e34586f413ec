package unnamed;

/**
 * Turns typed text into Symja's input syntax: no spaces, ASCII operators, and "*" where a lone
 * variable letter meets "(", which Symja would otherwise read as a function call (x(x+1)).
 */
public class ExpressionConverter {

    public String convert(String input) {
        return input.replaceAll("\\s+", "").replace('×', '*').replace('÷', '/').replace('−', '-')
                .replaceAll("(?<![A-Za-z])([A-Za-z])\\(", "$1*(");
    }
}
