package events;

/**
 * Posted when a push says the driver was added to a fleet.
 */
public class AddDriverEvent {
}
