/*
 * Has no fields; BasePage subscribes to it through an empty main-thread handler.
 */
package unnamed;

public class EmptyEvent {
}
