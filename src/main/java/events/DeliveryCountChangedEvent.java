package events;

/**
 * The delivery stops changed; stop screens recount them.
 */
public class DeliveryCountChangedEvent {
}
