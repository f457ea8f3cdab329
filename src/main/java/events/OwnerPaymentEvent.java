package events;

/**
 * The fleet owner paid.
 */
public class OwnerPaymentEvent {
}
