package dragdrop;

/**
 * A row that can be dragged; it shows when it is held.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
