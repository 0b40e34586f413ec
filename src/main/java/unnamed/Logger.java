/*
 * A logging interface with one method for a single message and one for several messages at once.
 */
package unnamed;

public interface Logger {
    void log(Object msg);

    void logAll(Object... msg);
}
