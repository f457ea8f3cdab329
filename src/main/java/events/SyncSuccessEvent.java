package events;

/**
 * Offline data was synced; HomeFragment recalculates.
 */
public class SyncSuccessEvent {
}
