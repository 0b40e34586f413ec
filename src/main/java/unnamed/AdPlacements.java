/*
 * Static, non-final string ids filled once, when the class is initialised, by passing each literal
 * through SecurityUtils.decrypt. Because they are not final, any code can reassign them at run
 * time, and readers see whatever value was last stored.
 */
package unnamed;

/**
 * Ad placement ids (AdvertisementSwitcher's default priorities) and the banner unit id.
 */
public class AdPlacements {
    /**
     * All thirty placement fields follow the same pattern: each value is whatever
     * SecurityUtils.decrypt returns for its literal, computed in declaration order during class
     * initialisation.
     */
    public static String PLACEMENT_1 = SecurityUtils.decrypt("");
    public static String PLACEMENT_2 = SecurityUtils.decrypt("");
    public static String PLACEMENT_3 = SecurityUtils.decrypt("");
    public static String PLACEMENT_4 = SecurityUtils.decrypt("");
    public static String PLACEMENT_5 = SecurityUtils.decrypt("");
    public static String PLACEMENT_6 = SecurityUtils.decrypt("");
    public static String PLACEMENT_7 = SecurityUtils.decrypt("");
    public static String PLACEMENT_8 = SecurityUtils.decrypt("");
    public static String PLACEMENT_9 = SecurityUtils.decrypt("");
    public static String PLACEMENT_10 = SecurityUtils.decrypt("");
    public static String PLACEMENT_11 = SecurityUtils.decrypt("");
    public static String PLACEMENT_12 = SecurityUtils.decrypt("");
    public static String PLACEMENT_13 = SecurityUtils.decrypt("");
    public static String PLACEMENT_14 = SecurityUtils.decrypt("");
    public static String PLACEMENT_15 = SecurityUtils.decrypt("");
    public static String PLACEMENT_16 = SecurityUtils.decrypt("");
    public static String PLACEMENT_17 = SecurityUtils.decrypt("");
    public static String PLACEMENT_18 = SecurityUtils.decrypt("");
    public static String PLACEMENT_19 = SecurityUtils.decrypt("");
    public static String PLACEMENT_20 = SecurityUtils.decrypt("");
    public static String PLACEMENT_21 = SecurityUtils.decrypt("");
    public static String PLACEMENT_22 = SecurityUtils.decrypt("");
    public static String PLACEMENT_23 = SecurityUtils.decrypt("");
    public static String PLACEMENT_24 = SecurityUtils.decrypt("");
    public static String PLACEMENT_25 = SecurityUtils.decrypt("");
    public static String PLACEMENT_26 = SecurityUtils.decrypt("");
    public static String PLACEMENT_27 = SecurityUtils.decrypt("");
    public static String PLACEMENT_28 = SecurityUtils.decrypt("");
    public static String PLACEMENT_29 = SecurityUtils.decrypt("");
    public static String PLACEMENT_30 = SecurityUtils.decrypt("");
    /**
     * The banner unit id is initialised the same way as the placements, in the same pass.
     */
    public static String bannerUnitId = SecurityUtils.decrypt("");
}
