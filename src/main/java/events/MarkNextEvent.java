package events;

/**
 * Makes the stop at position the next one to drive to.
 */
public class MarkNextEvent {

    public final int position;

    public MarkNextEvent(int position) {
        this.position = position;
    }
}
