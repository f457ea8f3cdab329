package events;

/**
 * A place search request failed before any reply was read.
 */
public class ApiErrorEvent {

    public final String message;
    public final String url;

    public ApiErrorEvent(String message, String url) {
        this.message = message;
        this.url = url;
    }
}
