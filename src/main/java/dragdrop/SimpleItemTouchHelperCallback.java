/*
 * Connects RecyclerView's ItemTouchHelper to ItemTouchHelperAdapter and ItemTouchHelperViewHolder.
 * Rows implementing the holder interface can be dragged vertically, and swiping is off. When a
 * drag starts, the row is told it is held and the adapter gets its position. Each pass over
 * another row becomes an onItemMove call. When the drag ends, the row is cleared and the adapter
 * is told of the drop.
 */
package dragdrop;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows that implement ItemTouchHelperViewHolder be dragged up and down (from a long
 * press or from OnStartDragListener), and passes each move, pick-up and drop to the adapter.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // With swipe disabled and no swipe directions in getMovementFlags, this callback's own
        // settings never lead to onSwiped.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Other rows, such as a header, stay where they are.
        if (!(viewHolder instanceof ItemTouchHelperViewHolder)) {
            return 0;
        }
        // The swipe flags are 0, so only up and down dragging is allowed.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {
        // ItemTouchHelper treats a true return as a completed move; returning false leaves both
        // rows in place.
        return adapter.onItemMove(source.getBindingAdapterPosition(),
                target.getBindingAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // When a drag ends, ItemTouchHelper calls this again with ACTION_STATE_IDLE. This check
        // skips that call and leaves the end of the drag to clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
            adapter.onItemSelected(viewHolder.getBindingAdapterPosition());
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs after the drag and its settle animation finish, so onItemDrop comes after
        // the last onItemMove of the gesture.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
        adapter.onItemDrop();
    }
}
