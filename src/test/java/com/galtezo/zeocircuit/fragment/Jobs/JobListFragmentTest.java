package com.galtezo.zeocircuit.fragment.Jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The job board: find a job, register a job profile, apply. */
@RunWith(RobolectricTestRunner.class)
public class JobListFragmentTest {

    // A driver finds a job another account posted, registers a job profile and applies; the server keeps the application.
    @Test
    public void driverRegistersAndAppliesForPostedJob() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        postJob("Van driver 42");
        MainActivity main = AccountFragmentTest.signedUpMain();
        JobListFragment list = openJobs(main);
        row(list.binding.recyclerList, R.id.txt_job_title, "Van driver 42").findViewById(R.id.linear_row).performClick();
        AccountFragmentTest.<JobRegisterPopupFragment>shown(main.getSupportFragmentManager(), "JobRegisterPopupFragment").binding.actionButton.performClick();
        JobRegistrationFragment form = AccountFragmentTest.shown(main.getSupportFragmentManager(), "JobRegistrationFragment");
        form.binding.zipInput.setText("Dana Driver");
        form.binding.mobileInput.setText("7700900123");
        form.binding.cancelButton.performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("JobRegistrationFragment") == null);
        apply(main, list, "Van driver 42");
        assertTrue(AccountFragmentTest.http("GET", "jobs/applied", null).toString().contains("Van driver 42"));
        assertEquals("Dana Driver", AccountFragmentTest.http("GET", "jobs/job_details", null).getJSONObject("data").getJSONObject("job_details").getString("name"));
    }

    // A second application to the same job is refused with the server's message.
    @Test
    public void applyingTwiceIsRefused() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        postJob("Courier 42b");
        MainActivity main = registeredForJobs(AccountFragmentTest.signedUpMain());
        JobListFragment list = openJobs(main);
        apply(main, list, "Courier 42b");
        JobDetailFragment detail = openDetail(main, list, "Courier 42b");
        int toasts = ShadowToast.shownToastCount(); // the first application's toast is still the latest
        detail.binding.actionButton.performClick();
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("You already applied for this job", ShadowToast.getTextOfLatestToast());
    }

    // The registration form filled from the saved phone number lists each dial code once, with the number's own selected.
    @Test
    public void registrationFormListsEachDialCodeOnce() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        postJob("Van driver 43");
        MainActivity main = AccountFragmentTest.signedUpMain();
        PrefsHelper.putString(main, "phone_no", "+447700900123");
        JobListFragment list = openJobs(main);
        row(list.binding.recyclerList, R.id.txt_job_title, "Van driver 43").findViewById(R.id.linear_row).performClick();
        AccountFragmentTest.<JobRegisterPopupFragment>shown(main.getSupportFragmentManager(), "JobRegisterPopupFragment").binding.actionButton.performClick();
        JobRegistrationFragment form = AccountFragmentTest.shown(main.getSupportFragmentManager(), "JobRegistrationFragment");
        assertEquals(main.getResources().getStringArray(R.array.CountryCodes).length, form.binding.categorySpinner.getCount());
        assertEquals("+44", form.binding.categorySpinner.getSelectedItem());
    }

    // Two saved jobs unsaved by quick taps on their hearts both leave the saved list, and its count follows.
    @Test
    public void unsavedJobsLeaveTheSavedListAndItsCount() throws Exception {
        TestBackend.signedUpUser(RuntimeEnvironment.getApplication());
        String first = postJob("Driver 42c");
        String second = postJob("Driver 42d");
        MainActivity main = AccountFragmentTest.signedUpMain();
        AccountFragmentTest.http("POST", "jobs/favourite", "job_id=" + first + "&is_favourite=true");
        AccountFragmentTest.http("POST", "jobs/favourite", "job_id=" + second + "&is_favourite=true");
        AppConstant.addFragment(main.getSupportFragmentManager(), new SavedJobListFragment(), "SavedJobListFragment");
        SavedJobListFragment saved = AccountFragmentTest.shown(main.getSupportFragmentManager(), "SavedJobListFragment");
        View heartC = row(saved.binding.recyclerList, R.id.txt_job_title, "Driver 42c").findViewById(R.id.img_favourite);
        View heartD = row(saved.binding.recyclerList, R.id.txt_job_title, "Driver 42d").findViewById(R.id.img_favourite);
        heartC.performClick();
        heartD.performClick();
        TestBackend.waitFor(() -> saved.jobs.isEmpty());
        assertTrue(saved.binding.mediumText.getText().toString().startsWith("0 "));
    }

    /** Posts a job as the signed-in account; returns its id. */
    static String postJob(String title) throws Exception {
        return AccountFragmentTest.http("POST", "jobs/post", "title=" + title + "&company_name=Acme&job_type=Driver")
                .getJSONObject("data").getJSONObject("job_result").getString("job_id");
    }

    /** The account has a job profile, as the app records after its registration reply. */
    static MainActivity registeredForJobs(MainActivity main) throws Exception {
        AccountFragmentTest.http("POST", "jobs/register", "name=Sam Smith");
        PrefsHelper.putBoolean(main, AppConstant.JOB_REGISTERED_KEY, true);
        return main;
    }

    static void apply(MainActivity main, JobListFragment list, String title) {
        openDetail(main, list, title).binding.actionButton.performClick();
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("JobDetailFragment") == null);
    }

    static JobDetailFragment openDetail(MainActivity main, JobListFragment list, String title) {
        row(list.binding.recyclerList, R.id.txt_job_title, title).findViewById(R.id.linear_row).performClick();
        JobDetailFragment detail = AccountFragmentTest.shown(main.getSupportFragmentManager(), "JobDetailFragment");
        TestBackend.waitFor(() -> "Acme".contentEquals(detail.binding.subtitleText.getText()));
        return detail;
    }

    static JobListFragment openJobs(MainActivity main) {
        // No screen opens the job board: it is added the way its own sub-screens are.
        AppConstant.addFragment(main.getSupportFragmentManager(), new JobListFragment(), "JobListFragment");
        return AccountFragmentTest.shown(main.getSupportFragmentManager(), "JobListFragment");
    }

    /** The row of a list whose view textId shows the text, once the list has laid it out. */
    public static View row(RecyclerView list, int textId, String title) {
        View[] found = new View[1];
        TestBackend.waitFor(() -> {
            // Each row is brought into view in turn, as a user scrolls.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                found[0] = AccountFragmentTest.row(list, i);
                TextView text = found[0] == null ? null : found[0].findViewById(textId);
                if (text != null && title.contentEquals(text.getText())) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
