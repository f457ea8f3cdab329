/*
 * Queries the contacts provider's Data table once for postal-address, phone and email rows, and
 * folds them into one RoutesModel per contact ID, keeping the first non-empty value of each kind.
 * The display name fills both the stop name and the customer name. Once the cursor is closed, only
 * the contacts that got an address are returned, in the order each contact's first row appeared.
 */
package contacts;

import android.app.Activity;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the phone's contacts that have a postal address, as stops to save as favourites: the
 * address, with the contact's name, first phone number and first email as the customer.
 */
public class ContactReader {

    private final Activity activity;

    public ContactReader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Needs the READ_CONTACTS permission. Contacts without a postal address are left out.
     */
    public ArrayList<RoutesModel> readContacts() {
        // Keyed by contact ID. LinkedHashMap keeps the order in which each contact's first row
        // arrived, and that becomes the order of the returned list.
        Map<Long, RoutesModel> byContact = new LinkedHashMap<>();
        // The column indexes used below (0 to 3) follow this order: contact ID, display name, MIME
        // type, data value.
        String[] projection = {Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Data.DATA1};
        // This array is both the selection arguments for the three placeholders and the lookup as
        // types[0], types[1] and types[2] below, so its order must match both uses.
        String[] types = {StructuredPostal.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE,
                Email.CONTENT_ITEM_TYPE};
        // A null cursor yields an empty list, because the loop never runs and try-with-resources
        // does not close a null resource.
        try (Cursor cursor = activity.getContentResolver().query(Data.CONTENT_URI, projection,
                Data.MIMETYPE + " IN (?, ?, ?)", types, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // No sort order is passed, so a contact's rows may come in any order; the stop is
                // created from whichever row arrives first.
                RoutesModel stop = byContact.get(cursor.getLong(0));
                if (stop == null) {
                    stop = new RoutesModel();
                    stop.setName(cursor.getString(1));
                    stop.setCustomer_name(cursor.getString(1));
                    byContact.put(cursor.getLong(0), stop);
                }
                String type = cursor.getString(2);
                // A null DATA1 becomes an empty string, so the isEmpty checks treat the field as
                // still unset and a later row of the same kind can fill it.
                String value = cursor.getString(3) == null ? "" : cursor.getString(3);
                if (type.equals(types[0]) && stop.getAddress().isEmpty()) {
                    // Multi-line postal addresses become one line, e.g. "1 Main St\nSpringfield"
                    // becomes "1 Main St Springfield".
                    stop.setAddress(value.replace('\n', ' '));
                } else if (type.equals(types[1]) && stop.getCustomer_mobile_number().isEmpty()) {
                    stop.setCustomer_mobile_number(value);
                } else if (type.equals(types[2]) && stop.getCustomer_email().isEmpty()) {
                    stop.setCustomer_email(value);
                }
            }
        }
        ArrayList<RoutesModel> contacts = new ArrayList<>();
        for (RoutesModel stop : byContact.values()) {
            // Contacts that only had phone or email rows are dropped here.
            if (!stop.getAddress().isEmpty()) {
                contacts.add(stop);
            }
        }
        return contacts;
    }
}
