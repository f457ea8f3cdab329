/*
 * Drives the employer screens of the job board through the app's interface against the test
 * backend, then reads the server back over HTTP to check what it kept. employerPostsJob fills and
 * submits the post form reached from the board's menu. employerShortlistsApplicant first builds an
 * applicant through direct HTTP calls made as a second account, stores the employer's login again,
 * and then shortlists that applicant from the job's applicant list. employerMenu is the shared way
 * in: it opens the board and returns the popup menu its bottom card shows. shortlisted reads the
 * applicant's flag so a test can poll on it.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.PopupWindow;

import com.galtezo.zeocircuit.LoginSignupActivity;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.TestBackend;
import com.galtezo.zeocircuit.fragment.AccountFragmentTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The employer side of the job board: post a job, see who applied, shortlist. */
@RunWith(RobolectricTestRunner.class)
public class PostJobFragmentTest {

    // An employer posts a job from the board's menu; the server lists it among the posted jobs.
    @Test
    public void employerPostsJob() throws Exception {
        // The signed-up account gets a job profile on the server and in the saved preferences
        // before the board is opened.
        MainActivity main = JobListFragmentTest.registeredForJobs(AccountFragmentTest.signedUpMain());
        employerMenu(main).getContentView().findViewById(R.id.post_a_job).performClick();
        PostJobFragment form = AccountFragmentTest.shown(main.getSupportFragmentManager(), "PostJobFragment");
        form.binding.titleInput.setText("Night courier 43");
        form.binding.companyNameInput.setText("Acme");
        form.binding.addressInput.setText("1 Main Street");
        form.binding.minSalaryInput.setText("20000");
        form.binding.maxSalaryInput.setText("30000");
        form.binding.jobTypeInput.setText("Driver");
        form.binding.descriptionInput.setText("Evening parcels");
        form.binding.submitButton.performClick();
        // The form leaving the fragment manager marks the submit as finished; reading the server
        // any earlier could find no posted job yet.
        TestBackend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("PostJobFragment") == null);
        // Index 0 is taken as the job just posted, since this account posts only one job here.
        JSONObject job = AccountFragmentTest.http("GET", "jobs/posted", null).getJSONObject("data").getJSONArray("posted_jobs").getJSONObject(0).getJSONObject("job");
        assertEquals("Night courier 43", job.getString("title"));
        // The two salary fields are kept as one string joined by a hyphen: 20000 and 30000 become
        // "20000-30000".
        assertEquals("20000-30000", job.getString("salary"));
    }

    // The employer's posted job lists who applied; shortlisting an applicant is kept on the server.
    @Test
    public void employerShortlistsApplicant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The returned value is kept because it is later sent as the email in the employer's
        // login.
        String employer = TestBackend.signedUpUser(app);
        String job = JobListFragmentTest.postJob("Loader 43b");
        // The calls that follow are made after a second sign-up, so the job's one applicant is a
        // different account from its poster.
        TestBackend.signedUpUser(app);
        AccountFragmentTest.http("POST", "jobs/register", "name=Lee Loader");
        AccountFragmentTest.http("POST", "jobs/apply", "job_id=" + job);
        // The employer logs in again with the shared test password, and the reply is stored as the
        // app's login before any activity is built.
        LoginSignupActivity.storeLogin(app, AccountFragmentTest.http("POST", "auth/login", "email=" + employer + "&password=" + TestBackend.PASSWORD).toString());
        // The activity is built only after the login is stored, so it opens as the employer who
        // owns the job.
        MainActivity main = JobListFragmentTest.registeredForJobs(Robolectric.buildActivity(MainActivity.class).setup().get());
        employerMenu(main).getContentView().findViewById(R.id.manage_jobs).performClick();
        ManageJobsFragment manage = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ManageJobsFragment");
        JobListFragmentTest.row(manage.binding.itemList, R.id.txt_job_title, "Loader 43b").findViewById(R.id.linear_row).performClick();
        ApplicantListFragment applicants = AccountFragmentTest.shown(main.getSupportFragmentManager(), "ApplicantListFragment");
        // On an applicant's row, the heart icon is the shortlist control.
        JobListFragmentTest.row(applicants.binding.applicantsList, R.id.txt_job_title, "Lee Loader").findViewById(R.id.img_favourite).performClick();
        // The shortlist request finishes later than the click, so the server's flag is polled
        // instead of being read once.
        TestBackend.waitFor(() -> shortlisted(job));
    }

    /**
     * Reads short_list_flag of the first applicant listed for the job; in the shortlist test that
     * is the only applicant.
     */
    static boolean shortlisted(String job) {
        try {
            return AccountFragmentTest.http("GET", "jobs/applicants?job_id=" + job, null).getJSONObject("data").getJSONArray("users")
                    .getJSONObject(0).getJSONObject("user_job_result").getBoolean("short_list_flag");
        } catch (Exception e) {
            // Checked JSON and I/O exceptions are rethrown as an AssertionError, so the method
            // fits a polling lambda and still fails the test.
            throw new AssertionError(e);
        }
    }

    static PopupWindow employerMenu(MainActivity main) {
        // The menu is read as the latest popup window recorded for the application, so it must be
        // taken right after this tap, before any other popup opens.
        JobListFragmentTest.openJobs(main).binding.cardBottom.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
