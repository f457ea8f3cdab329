/*
 * Shows the jobs the user has applied to, with a count, and returns to the previous screen on
 * back. onCreateView prepares an empty list and adapter and then requests the applied jobs.
 * handleResponse, matched on request code 228, swaps in the returned list and redraws. Each row
 * shows the title, the company and country, and the posted date from one JobModel.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.JobModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.AppliedJobListBinding;

public class AppliedJobListFragment extends BaseFragment implements View.OnClickListener {

    public AppliedJobListBinding binding;
    public AppliedJobAdapter adapter;
    /**
     * Holds JobModel elements; starts empty and is replaced, not appended to, by a non-empty 228
     * reply.
     */
    public List jobs;

    public AppliedJobListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AppliedJobListBinding.inflate(inflater, container, false);
        // The adapter and the empty list must exist before the fetch, because handling the reply
        // calls notifyDataSetChanged on adapter.
        setupRecyclerView();
        fetchAppliedJobs();
        return binding.getRoot();
    }

    /*
    API call for fetching applied job information*/
    public final void fetchAppliedJobs() {
        // Without a network no request is made, and the screen keeps its empty list and untouched
        // count text.
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(228, this, true);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.appliedJobsUrl, true);
        }
    }

    public void setupRecyclerView() {
        binding.backButton.setOnClickListener(this);
        // An empty starting list lets getItemCount return 0 before any reply.
        jobs = new ArrayList();
        binding.jobList.setLayoutManager(new LinearLayoutManager(listener));
        // With no item animator, the full redraw after a reply shows no change animation.
        binding.jobList.setItemAnimator(null);
        adapter = new AppliedJobAdapter();
        binding.jobList.setAdapter(adapter);
        binding.jobList.setNestedScrollingEnabled(false);
    }

    public class AppliedJobAdapter extends RecyclerView.Adapter {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applied_job, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            this.bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return jobs.size();
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            final JobModel job = (JobModel) jobs.get(position);
            holder.txt_job_title.setText(job.getTitle());
            // The second line joins company and country around the localized dot string; for
            // example, company C and country K give "C <dot> K".
            holder.txt_location.setText(job.getCompanyName() + " " + getResources().getString(R.string.dot) + " " + job.getCountry());
            holder.txt_time.setText(job.getPostedDate());

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            holder.img_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_job_title)
            TextView txt_job_title;

            @BindView(R.id.txt_location)
            TextView txt_location;

            @BindView(R.id.txt_time)
            TextView txt_time;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.img_share)
            ImageView img_share;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public void handleResponse(int requestCode, String responseString) {
        // Other request codes are ignored by this fragment.
        if (requestCode == 228) {
            // An exception while parsing or applying the reply is caught with no action, so the
            // screen keeps its earlier state.
            try {
                StatusModel statusModel = new Gson().fromJson(responseString, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // A successful reply with an empty job list leaves the previous rows and count
                    // text unchanged.
                    if (dataModel.getJobList().size() > 0) {
                        jobs = dataModel.getJobList();
                        adapter.notifyDataSetChanged();
                        // The count text is the number of jobs followed by the localized
                        // applied_jobs label; for example, 4 gives "4 <applied_jobs>".
                        binding.countText.setText(jobs.size() + " " + getResources().getString(R.string.applied_jobs));
                    }
                } else {
                    // Only a 401 failure is shown, through MainActivity's message dialog; other
                    // failures change nothing on screen.
                    if (statusModel.getCode() == 401) {
                        MainActivity mainNavFragmentActivity = (MainActivity) listener;
                        mainNavFragmentActivity.showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.backButton) {
            onBackPress();
        }
    }
}
