package events;

/**
 * The stop search was cleared; HomeFragment re-marks the searched stop.
 */
public class ClearSearchEvent {
}
