// Stand-in for the out-of-app ad SDK's result of showing a pop-up view.
package unnamed;

public enum ActionResult {
    SHOWN, FAILED
}
