// Stand-in for the out-of-app ad SDK's reason a pop-up was closed.
package unnamed;

public enum DismissReason {
    M_AD, M_CLOSE
}
