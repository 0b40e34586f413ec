package unnamed;

public class PrimaryStrings {
    public static String StringConstant1 = SecurityUtils.decrypt("");
    public static String StringConstant2 = SecurityUtils.decrypt("");
    public static String StringConstant3 = SecurityUtils.decrypt("");
    public static String StringConstant4 = SecurityUtils.decrypt("");
    public static String StringConstant5 = SecurityUtils.decrypt("");
    public static String StringConstant6 = SecurityUtils.decrypt("");
    public static String StringConstant7 = SecurityUtils.decrypt("");
    public static String StringConstant8 = SecurityUtils.decrypt("");
    public static String StringConstant9 = SecurityUtils.decrypt("");
    public static String StringConstant10 = SecurityUtils.decrypt("");
    public static String StringConstant11 = SecurityUtils.decrypt("");
    public static String StringConstant12 = SecurityUtils.decrypt("");
    public static String StringConstant13 = SecurityUtils.decrypt("");
    public static String StringConstant14 = SecurityUtils.decrypt("");
    public static String StringConstant15 = SecurityUtils.decrypt("");
    public static String StringConstant16 = SecurityUtils.decrypt("");
    public static String StringConstant17 = SecurityUtils.decrypt("");
    public static String StringConstant18 = SecurityUtils.decrypt("");
    public static String StringConstant19 = SecurityUtils.decrypt("");
    public static String StringConstant20 = SecurityUtils.decrypt("");
    public static String StringConstant21 = SecurityUtils.decrypt("");
    public static String StringConstant22 = SecurityUtils.decrypt("");
    public static String StringConstant23 = SecurityUtils.decrypt("");
    public static String StringConstant24 = SecurityUtils.decrypt("");
    public static String StringConstant25 = SecurityUtils.decrypt("");
    public static String StringConstant26 = SecurityUtils.decrypt("");
    public static String StringConstant27 = SecurityUtils.decrypt("");
    public static String StringConstant28 = SecurityUtils.decrypt("");
    public static String StringConstant29 = SecurityUtils.decrypt("");
    public static String StringConstant30 = SecurityUtils.decrypt("");
    public static String StringConstant31 = SecurityUtils.decrypt("");
    public static String StringConstant32 = SecurityUtils.decrypt("");
    public static String StringConstant33 = SecurityUtils.decrypt("");
    public static String StringConstant34 = SecurityUtils.decrypt("");
    public static String StringConstant35 = SecurityUtils.decrypt("");
}
