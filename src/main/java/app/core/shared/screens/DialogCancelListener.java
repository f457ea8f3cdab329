package app.core.shared.screens;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The no, cancel or deny button of a picker's dialog: only closes the dialog.
 */
public class DialogCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    public DialogCancelListener(Fragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
