/*
 * Holds calculator options. Evaluator reads only numericMode, where 0 wraps the input in N( ) to
 * get a numeric result.
 */
package unnamed;

public class CalcSettings implements Cloneable {

    private int mode = 1;
    private int numericMode = 0;

    //not used
    private int digits = 10;

    private int[] history = new int[0];

    public int getNumericMode() {
        return numericMode;
    }
    public CalcSettings setNumericMode(int numericMode) {
        this.numericMode = numericMode;
        return this;
    }


}
