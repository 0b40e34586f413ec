/*
 * Holds thirty-five public static strings, each set during class initialization by passing a
 * literal to SecurityUtils.decrypt. None of the fields is final, so any code can reassign them
 * after loading. The first read of any field triggers initialization, and with it every decrypt
 * call.
 */
package unnamed;

public class PrimaryStrings {
    /**
     * Static initializers run in declaration order, so this call runs first, on first use of the
     * class, and the rest follow top to bottom.
     */
    public static String StringConstant1 = SecurityUtils.decrypt("");
    public static String StringConstant2 = SecurityUtils.decrypt("");
    public static String stringConstant3 = SecurityUtils.decrypt("");
    public static String stringConstant4 = SecurityUtils.decrypt("");
    public static String StringConstant5 = SecurityUtils.decrypt("");
    public static String stringConstant6 = SecurityUtils.decrypt("");
    public static String stringConstant7 = SecurityUtils.decrypt("");
    public static String stringConstant8 = SecurityUtils.decrypt("");
    public static String stringConstant9 = SecurityUtils.decrypt("");
    public static String stringConstant10 = SecurityUtils.decrypt("");
    public static String stringConstant11 = SecurityUtils.decrypt("");
    public static String stringConstant12 = SecurityUtils.decrypt("");
    public static String stringConstant13 = SecurityUtils.decrypt("");
    public static String stringConstant14 = SecurityUtils.decrypt("");
    /**
     * Names switch between a capital and a lowercase first letter with no pattern, so each
     * reference must match its spelling exactly.
     */
    public static String StringConstant15 = SecurityUtils.decrypt("");
    public static String StringConstant16 = SecurityUtils.decrypt("");
    public static String stringConstant17 = SecurityUtils.decrypt("");
    public static String StringConstant18 = SecurityUtils.decrypt("");
    public static String stringConstant19 = SecurityUtils.decrypt("");
    public static String stringConstant20 = SecurityUtils.decrypt("");
    public static String stringConstant21 = SecurityUtils.decrypt("");
    public static String stringConstant22 = SecurityUtils.decrypt("");
    public static String stringConstant23 = SecurityUtils.decrypt("");
    public static String StringConstant24 = SecurityUtils.decrypt("");
    public static String stringConstant25 = SecurityUtils.decrypt("");
    public static String stringConstant26 = SecurityUtils.decrypt("");
    public static String StringConstant27 = SecurityUtils.decrypt("");
    public static String stringConstant28 = SecurityUtils.decrypt("");
    public static String StringConstant29 = SecurityUtils.decrypt("");
    public static String stringConstant30 = SecurityUtils.decrypt("");
    public static String stringConstant31 = SecurityUtils.decrypt("");
    public static String stringConstant32 = SecurityUtils.decrypt("");
    public static String stringConstant33 = SecurityUtils.decrypt("");
    public static String stringConstant34 = SecurityUtils.decrypt("");
    /**
     * If any decrypt call throws, class initialization fails: the first access raises
     * ExceptionInInitializerError, and later ones raise NoClassDefFoundError.
     */
    public static String stringConstant35 = SecurityUtils.decrypt("");
}
