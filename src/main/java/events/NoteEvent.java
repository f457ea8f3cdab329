package events;

/**
 * The "show notes" setting changed; HomeFragment rebinds its rows.
 */
public class NoteEvent {
}
