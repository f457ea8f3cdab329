package events;

/**
 * Asks HomeFragment to verify the customer of the stop at position.
 */
public class VerifyQrEvent {

    public final int position;

    public VerifyQrEvent(int position) {
        this.position = position;
    }
}
