package shared.app.core.ui;

import android.content.DialogInterface;

import com.galtezo.zeocircuit.fragment.MySavedCardsFragment;

/**
 * OK on the "card needs another payment method" dialog: the add-card sheet opens again.
 */
public class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    private final MySavedCardsFragment fragment;

    public ErrorDialogClickListener(MySavedCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.addNewCard();
    }
}
