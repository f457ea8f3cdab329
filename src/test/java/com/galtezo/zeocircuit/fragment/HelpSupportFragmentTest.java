/*
 * Robolectric tests of the support form reached from the support tab. openSupportForm opens
 * HelpSupportFragment, waits for its customerCareEmail to load, then taps the write entry to show
 * CustSupportFrag. One test sends a message and reads it back from the backend's support_messages
 * table. The other sends nothing and reads the refusal through snackbarText.
 */
package com.galtezo.zeocircuit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The support tab and the written support message. */
@RunWith(RobolectricTestRunner.class)
public class HelpSupportFragmentTest {

    // The support tab shows the support contact; a message written there reaches the support inbox.
    @Test
    public void writtenMessageReachesSupport() {
        CustSupportFrag form = openSupportForm(AccountFragmentTest.signedUpMain());
        // The shown contact is the support address the test backend returns.
        assertEquals("support@localhost", ((TextView) form.getView().findViewById(R.id.txt_email)).getText().toString());
        ((EditText) form.getView().findViewById(R.id.edtMessage)).setText("My route does not load");
        form.getView().findViewById(R.id.sendMessage).performClick();
        // A successful send removes the form, so the wait ends when it is no longer added.
        TestBackend.waitFor(() -> !form.isAdded());
        List<Map<String, Object>> inbox = TestBackend.store("table", "support_messages");
        // The most recently stored row is taken as this message.
        Map<String, Object> last = inbox.get(inbox.size() - 1);
        assertEquals("My route does not load", last.get("description"));
        // The stored sender is the signed-up account's e-mail.
        assertEquals(AccountFragmentTest.email, last.get("email"));
    }

    // An empty message is refused by the server; the form stays open and shows why.
    @Test
    public void emptyMessageIsRefused() {
        CustSupportFrag form = openSupportForm(AccountFragmentTest.signedUpMain());
        form.getView().findViewById(R.id.sendMessage).performClick();
        // The refusal appears as a snackbar, so the test polls until its text view exists.
        TestBackend.waitFor(() -> snackbarText(form) != null);
        assertEquals("Please write a message", snackbarText(form));
        assertTrue(form.isAdded());
    }

    static CustSupportFrag openSupportForm(MainActivity main) {
        main.findViewById(R.id.linear_support).performClick();
        HelpSupportFragment help = AccountFragmentTest.shown(main.getSupportFragmentManager(), "HelpSupportFragment");
        // The write entry is tapped only after customerCareEmail has loaded.
        TestBackend.waitFor(() -> help.customerCareEmail != null);
        AccountFragmentTest.tap(help.getView().findViewById(R.id.lin_write));
        return AccountFragmentTest.shown(main.getSupportFragmentManager(), "CustSupportFrag");
    }

    static String snackbarText(CustSupportFrag form) {
        // The snackbar's text view is looked up in the whole activity; it is null while no
        // snackbar is showing, and then the method returns null.
        TextView text = form.requireActivity().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
