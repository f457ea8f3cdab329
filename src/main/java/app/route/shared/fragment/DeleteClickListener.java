package app.route.shared.fragment;

import android.view.View;

import com.galtezo.zeocircuit.fragment.QRAddressListFrag;

/**
 * Removes the scanned stop of one row from the list, and rebinds the rows so each keeps the right
 * position.
 */
public class DeleteClickListener implements View.OnClickListener {

    private final QRAddressListFrag fragment;
    private final int position;

    public DeleteClickListener(QRAddressListFrag fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        fragment.addresses.remove(position);
        fragment.rec_qr.getAdapter().notifyDataSetChanged();
    }
}
