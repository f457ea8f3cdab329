/*
 * Shows one job, lets the user apply to it, share it and toggle it as saved. The three-argument
 * constructor supplies the job, its position in the list and the saved ids, and setupViews draws
 * the title and heart icon before requesting full details. The details reply replaces job and
 * shareUrl, and populateJob fills the remaining views. The apply reply opens the job's apply link
 * or plain link, or else leaves the screen. Tapping the heart first tells JobListFragment about
 * the state before the toggle, then flips the local saved ids and the icon.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.JobModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.ScrollFormBinding;

import org.json.JSONObject;

public class JobDetailFragment extends BaseFragment implements View.OnClickListener {
    public ScrollFormBinding binding;
    public JobModel job;
    public int listPosition;
    public List savedJobIds;
    public String shareUrl;

    public JobDetailFragment() {
    }

    /**
     * listPos is passed back unchanged to JobListFragment.toggleFavourite when the heart is
     * tapped.
     */
    public JobDetailFragment(int listPos, JobModel jobModel, List ids) {
        job = jobModel;
        listPosition = listPos;
        savedJobIds = ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    /**
     * Needs job and savedJobIds to be set, so only the three-argument constructor works here; the
     * no-argument one leaves both null.
     */
    public void setupViews() {
        binding.imageTop.setOnClickListener(this);
        binding.actionButton.setOnClickListener(this);
        binding.shareButton.setOnClickListener(this);
        binding.imageMiddle.setOnClickListener(this);
        binding.summaryText.setText(job.getTitle());
        // The heart shows the saved state from the caller's ids. The details request below runs on
        // every view creation.
        if (savedJobIds.contains(job.getJobId()))
            binding.imageMiddle.setImageResource(R.drawable.ic_heart_filled);
        else
            binding.imageMiddle.setImageResource(R.drawable.ic_heart);

        fetchJobDetails();
    }

    public void fetchJobDetails() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher ed = new ApiRequestDispatcher(
                        225, this, true);
                // The id goes into the query string, so a job id of "42" gives JOB_DETAIL +
                // "?job_id=42". Request id 225 is the value onResponse checks for this reply.
                String params = ApiEndpoints.JOB_DETAIL + "?job_id=" + job.getJobId();
                ed.sendGetRequest(listener, params, false);
            } catch (Exception e) {
                Log.d("DATA", e.getMessage());
            }
        }
    }

    /**
     * Sends only the job id as JSON. Opening a link happens later in onResponse under id 224, and
     * only when the server reports success.
     */
    public void applyToJob() {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher ed = new ApiRequestDispatcher(
                        224, this, true);

                JSONObject params = new JSONObject();
                try {
                    params.put("job_id", job.getJobId());
                    ed.sendPostJson(listener, ApiEndpoints.APPLY_JOB, params);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    public final void openUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    public void onResponse(int requestId, String result) {
        // 225: job details, 224: apply to job
        if (requestId == 225) {
            // A body Gson cannot parse, or one with no data model, ends in the catch, and the
            // screen keeps the title drawn by setupViews.
            try {
                Gson gson = new Gson();
                StatusModel jobDetailModel = gson.fromJson(result, StatusModel.class);
                if (jobDetailModel.getStatus()) {
                    // The server copy replaces the constructor's job, so the later apply step
                    // reads its links from this copy. shareUrl stays null until this succeeds.
                    job = jobDetailModel.getDataModel().getJob_result();
                    shareUrl = jobDetailModel.getDataModel().getShare_job_url();
                    populateJob();
                } else {
                    // A 401 code goes to the activity's dialog and any other failure to a toast;
                    // the cast needs the host to be MainActivity.
                    if (jobDetailModel.getCode() == 401)
                        ((MainActivity) listener).showMessageDialog(jobDetailModel.getMessage(), true);
                    else
                        Toast.makeText(listener, jobDetailModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestId == 224) {
            try {
                Gson gson = new Gson();
                StatusModel applyJobModel = gson.fromJson(result, StatusModel.class);
                if (applyJobModel.getStatus()) {
                    // Links are tried in order. A null or empty apply link with a non-empty link
                    // opens the link, and when both are missing the screen closes and the server
                    // message is toasted.
                    if (job.getApplyLink() != null && !job.getApplyLink().isEmpty()) {
                        openUrl(job.getApplyLink());
                    } else if (job.getLink() != null && !job.getLink().isEmpty()) {
                        openUrl(job.getLink());
                    } else {
                        getFragmentManager().popBackStack();
                        Toast.makeText(listener, applyJobModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (applyJobModel.getCode() == 401)
                        ((MainActivity) listener).showMessageDialog(applyJobModel.getMessage(), true);
                    else
                        Toast.makeText(listener, applyJobModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void populateJob() {
        binding.statusText.setText(job.getSummary());
        binding.labelText.setText(job.getDescription());
        binding.noteText.setText(job.getPostedDate());

        // Only null hides the poster view; an empty string still shows an empty view.
        if (job.getPostedBy() != null)
            binding.valueText.setText(job.getPostedBy());
        else
            binding.valueText.setVisibility(View.GONE);

        binding.detailText.setText(job.getJobType());
        // Salary falls back to "-" when it is null or empty.
        if (job.getSalary() != null && !job.getSalary().isEmpty())
            binding.priceText.setText(job.getSalary());
        else
            binding.priceText.setText("-");
        binding.amountText.setText(job.getCountry());

        binding.addressText.setText(job.getAddress());

        binding.subtitleText.setText(job.getCompanyName());

    }

    /**
     * getFragmentManager is null once the fragment is detached, so the pop is skipped then.
     */
    public void onBackPress() {
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {

        if (v == binding.imageTop) {
            onBackPress();
        }
        if (v == binding.actionButton) {
            applyToJob();
        }
        // Shares shareUrl as plain text, which is still null if the details reply has not
        // succeeded.
        if (v == binding.shareButton) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
        if (v == binding.imageMiddle) {
            // toggleFavourite gets the saved state from before this tap. If no fragment has the
            // tag, only this screen's list and icon change.
            Fragment mFrag = getFragmentManager().findFragmentByTag("JobListFragment");
            if (mFrag != null)
                ((JobListFragment) mFrag).toggleFavourite(savedJobIds.contains(job.getJobId()), listPosition, job.getJobId());
            if (savedJobIds.contains(job.getJobId())) {
                // Already saved: drop this job from the saved ids
                binding.imageMiddle.setImageResource(R.drawable.ic_heart);
                // Removal copies every id except this job's into a fresh list, so duplicates are
                // all dropped and the caller's list is left untouched. The add branch instead
                // appends to whatever list the field holds. Ids must be Strings for the cast.
                List idList = new ArrayList();
                for (int i = 0; i < savedJobIds.size(); i++) {
                    if (!((String)savedJobIds.get(i)).equals(job.getJobId()))
                        idList.add(((String) savedJobIds.get(i)));
                }
                savedJobIds = new ArrayList();
                savedJobIds.addAll(idList);
            } else {
                savedJobIds.add(job.getJobId());
                binding.imageMiddle.setImageResource(R.drawable.ic_heart_filled);
            }
        }
    }
}
