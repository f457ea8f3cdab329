package events;

/**
 * The happy-path intro was finished.
 */
public class HappyPathDoneEvent {
}
