/*
 * Pairs an Interval value with an integer length, and keeps class-wide digit counts that setRadix
 * recomputes for a radix; append passes text to the interval's parse and returns the same object
 * so calls can chain.
 */
package unnamed;

public class Bloom {
    public static int shortSize = 10;
    public static int radix = 10;
    public static int longSize = 15;

    public Interval value = new Interval(0.0);
    private int length;

    public Bloom(int length) {
        value = new Interval(Double.NaN, Double.NaN);
        this.length = length;
    }

    public Bloom(Interval val) {
        value = val;
        length = val.size;
    }

    public static void setRadix(int newRadix) {
        radix = newRadix;
        // number of digits in this radix that fit into 35 and 52 bits
        shortSize = (int) Math.floor(35 * Math.log(2) / Math.log(radix));
        // With radix 10, 52·log(2)/log(10) ≈ 15.65 floors to 15 and 35 bits give 10.54, which
        // floors to 10, matching the defaults above.
        longSize = (int) Math.floor(52 * Math.log(2) / Math.log(radix));
    }

    public Bloom append(String s) {
        value.parse(s);
        return this;
    }

    public Bloom setValue(Interval newVal) {
        value = newVal;
        return this;
    }

    public boolean isPositive() {
        return length > 0;
    }

    public int getLength() {
        return length;
    }

    public Bloom withName(String name) {
        return this;
    }
}
