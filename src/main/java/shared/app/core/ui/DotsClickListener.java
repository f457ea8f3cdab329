package shared.app.core.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.MySavedCardsFragment;
import com.galtezo.zeocircuit.model.CardModel;

/**
 * The dots menu of a saved card: make it the primary card (unless it is already) or remove it.
 * Either choice goes to the server, whose reply reloads the list.
 */
public class DotsClickListener implements View.OnClickListener {

    private final MySavedCardsFragment fragment;
    private final MySavedCardsFragment.CardAdapter.ItemViewHolder holder;
    private final CardModel card;

    public DotsClickListener(MySavedCardsFragment fragment,
            MySavedCardsFragment.CardAdapter.ItemViewHolder holder, CardModel card) {
        this.fragment = fragment;
        this.holder = holder;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        PopupMenu menu = new PopupMenu(view.getContext(), holder.img_dots);
        if (!card.getId().equalsIgnoreCase(fragment.primaryPaymentMethodId)) {
            menu.getMenu().add(0, 1, 0, holder.txt_primary.getText());
        }
        menu.getMenu().add(0, 2, 1, fragment.getResources().getString(R.string.remove));
        menu.setOnMenuItemClickListener(item -> {
            boolean primary = item.getItemId() == 1;
            MySavedCardsFragment.sendPaymentMethod(fragment, card.getId(),
                    primary ? "primary" : "remove", primary);
            return true;
        });
        menu.show();
    }
}
