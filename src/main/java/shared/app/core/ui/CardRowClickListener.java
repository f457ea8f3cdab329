package shared.app.core.ui;

import android.view.View;

import com.galtezo.zeocircuit.fragment.MySavedCardsFragment;

/**
 * Taps on a saved card's row. A row has no action of its own: its choices are on the dots menu
 * (DotsClickListener); the listener keeps the tap from reaching the list behind.
 */
public class CardRowClickListener implements View.OnClickListener {

    public CardRowClickListener(MySavedCardsFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}
