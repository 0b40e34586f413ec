package unnamed;

/**
 * A closed range of doubles; size is the number of characters of the text it was last parsed from.
 */
public class Interval {
    public double low;
    public double high;
    public int size;

    public Interval(double value) {
        this(value, value);
    }

    public Interval(double low, double high) {
        this.low = low;
        this.high = high;
    }

    public void parse(String s) {
        low = high = Double.parseDouble(s);
        size = s.length();
    }
}
