package unnamed;

/**
 * Stand-in for the ad SDK's show modes (FunctionConfig): views, activities or both.
 */
public enum ShowMode {
    ALL, O_VIEW, O_ACT
}
