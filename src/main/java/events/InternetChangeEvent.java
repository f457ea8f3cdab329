package events;

/**
 * The network came back (NetworkChangeReceiver); HomeFragment resumes a pending fetch.
 */
public class InternetChangeEvent {
}
