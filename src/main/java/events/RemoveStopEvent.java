package events;

/**
 * The driver chose to skip the stop at position from its action sheet.
 */
public class RemoveStopEvent {

    public final int position;

    public RemoveStopEvent(int position) {
        this.position = position;
    }
}
