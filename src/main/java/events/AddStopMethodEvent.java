package events;

/**
 * Posted after StopViaFragment stores the chosen "add_stop_method".
 */
public class AddStopMethodEvent {
}
