package unnamed;

/**
 * Posted on the EventBus after a new config has been stored.
 */
public class ConfigUpdatedEvent {
}
