package events;

/**
 * The stop at position is skipped (empty reason) or failed with a reason and a proof photo.
 */
public class FailedStopEvent {

    public final int position;
    public final String reason;
    public final String note;

    public FailedStopEvent(int position, String reason, String note) {
        this.position = position;
        this.reason = reason;
        this.note = note;
    }
}
