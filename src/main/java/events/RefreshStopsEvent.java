package events;

/**
 * The stop list was changed or reordered; the screens showing it rebind their rows.
 */
public class RefreshStopsEvent {
}
