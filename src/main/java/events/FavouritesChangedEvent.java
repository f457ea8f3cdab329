package events;

/**
 * A favourite was added, edited or removed; pickers reload their favourites.
 */
public class FavouritesChangedEvent {
}
