package events;

/**
 * An automatic address search that found nothing; AddStopFragment records it in Firebase.
 */
public class AutoSearchFailedEvent {
}
