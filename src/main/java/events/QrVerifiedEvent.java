package events;

/**
 * The customer's QR code was verified for the stop at position.
 */
public class QrVerifiedEvent {

    public final int position;

    public QrVerifiedEvent(int position) {
        this.position = position;
    }
}
