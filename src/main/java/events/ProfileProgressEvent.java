package events;

/**
 * The profile setup progress ("profile_progress") changed.
 */
public class ProfileProgressEvent {
}
