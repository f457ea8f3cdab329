package events;

/**
 * A request was answered with 404 or 500.
 */
public class ErrorEvent {

    public final String url;
    public final String message;

    public ErrorEvent(String url, String message) {
        this.url = url;
        this.message = message;
    }
}
