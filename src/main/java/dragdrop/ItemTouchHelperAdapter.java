package dragdrop;

/**
 * An adapter whose rows can be reordered by dragging, through SimpleItemTouchHelperCallback.
 */
public interface ItemTouchHelperAdapter {

    /**
     * A dragged row passed over the row at toPosition; returns whether the two were swapped.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * The row at position was picked up.
     */
    default void onItemSelected(int position) {
    }

    /**
     * The dragged row was dropped.
     */
    default void onItemDrop() {
    }

    /**
     * The row at position was swiped away.
     */
    default void onItemDismiss(int position) {
    }
}
