package events;

/**
 * A scanned-code sheet was closed; QRFragment scans again, counting one more stop when one was
 * added.
 */
public class ResumeScanEvent {

    public final boolean increaseStopCount;

    public ResumeScanEvent(boolean increaseStopCount) {
        this.increaseStopCount = increaseStopCount;
    }
}
