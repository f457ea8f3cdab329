package events;

/**
 * Coordinates were found for an onboarding address.
 */
public class LatLongFindEvent {
}
