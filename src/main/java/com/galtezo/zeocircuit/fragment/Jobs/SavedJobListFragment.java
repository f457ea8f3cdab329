/*
 * Lists the user's saved jobs and lets the user unsave one from its heart icon. onCreateView
 * inflates the layout, initViews wires the back button and an empty adapter, and loadSavedJobs
 * logs an event through MainActivity and sends GET request 229. When handleResponse gets code 229,
 * it replaces jobs and sets the count line. A heart tap calls toggleFavourite with false, which
 * POSTs under code 239 and queues that row's job in pendingUnsaves. Each 239 response takes the
 * oldest queued job and, on success, removes it from the list and updates the count.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import app.binding.ScrollPanelBinding;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SavedJobListFragment extends BaseFragment implements View.OnClickListener {

    public ScrollPanelBinding binding;
    public JobAdapter adapter;
    /**
     * Raw list whose elements are cast straight to JobModel. It starts empty and is replaced as a
     * whole by a non-empty 229 response.
     */
    public List jobs;
    /**
     * Set by toggleFavourite; removal on success goes by the queued JobModel, not by this index.
     */
    public int position;
    /**
     * Jobs whose unfavourite requests (code 239) are pending, in the order they were sent.
     */
    private final List<JobModel> pendingUnsaves = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollPanelBinding.inflate(inflater, container, false);
        // initViews runs first so that jobs and adapter exist before any response arrives.
        initViews();
        loadSavedJobs();
        return binding.getRoot();
    }

    public final void loadSavedJobs(){
        if (AppConstant.isNetworkAvailable(listener)) {
            // The event carries the screen name as its parameter and is logged only when a request
            // is about to be sent.
            Bundle params = new Bundle();
            params.putString("screen_name", "SavedJobListFragment");
            ((MainActivity) listener).logFirebaseEvent("get_saved_jobs", params);

            // Request code 229 is how handleResponse recognises the saved-jobs answer.
            new ApiRequestDispatcher(229, this, true)
                    .sendGetRequest(listener, ApiEndpoints.SAVED_JOBS, true);
        }
    }

    public void initViews() {
        binding.backButton.setOnClickListener(this);

        // An empty list lets getItemCount return 0 until data arrives.
        jobs = new ArrayList<>();
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(listener));
        binding.recyclerList.setItemAnimator(null);
        adapter = new JobAdapter();
        binding.recyclerList.setAdapter(adapter);
        binding.recyclerList.setNestedScrollingEnabled(false);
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

    /**
     * Handles codes 229 and 239 and ignores any other code. Any exception, such as a null data
     * model or an unparseable body, is caught and dropped.
     */
    public void handleResponse(int requestCode, String response) {
        try {
            if (requestCode == 229) {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // An empty saved list leaves the previous jobs and count line as they were.
                    if (dataModel.getJobList().size() > 0) {
                        jobs = dataModel.getJobList();
                        adapter.notifyDataSetChanged();
                        // For example, three jobs give "3 " followed by the saved_jobs_text
                        // string.
                        binding.mediumText.setText( jobs.size()+" "+getResources().getString(R.string.saved_jobs_text));
                    }
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            } else if (requestCode == 239) {
                // The queue entry is taken before parsing, so every 239 response consumes one
                // entry even if it fails or parsing throws. An empty queue yields null. Responses
                // are paired with requests in send order.
                JobModel pendingJob = pendingUnsaves.isEmpty() ? null : pendingUnsaves.remove(0);
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // Removes the job queued by toggleFavourite for the oldest pending request.
                    jobs.remove(pendingJob);
                    // The removal above goes by object, so it hits the queued job even if earlier
                    // removals shifted indices. A null pendingJob removes nothing unless the list
                    // holds a null.
                    adapter.notifyDataSetChanged();
                    // The count line is recomputed from the shrunken list.
                    binding.mediumText.setText( jobs.size()+" "+getResources().getString(R.string.saved_jobs_text));
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                } else {
                    // Failures other than 401 show the server message in a long toast.
                    Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends isLove as is_favourite together with job_id, POSTing under code 239. Only after
     * sendPostJson returns does it queue the job at position for handleResponse. Without a network
     * nothing is sent or queued.
     */
    public void toggleFavourite(boolean isLove, int position, String jobId) {


        this.position = position;
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(239, this, false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("job_id", jobId);
                    jsonObject.put("is_favourite", isLove);

                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.FAVOURITE_JOB, jsonObject);
                    // The job object is queued, not the index, and this runs only if the send call
                    // did not throw.
                    pendingUnsaves.add((JobModel) jobs.get(position));

                } catch (Exception e) {
                    // An error while building or sending is logged under tag DATA, and nothing is
                    // queued.
                    Log.d("DATA", e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the outer fragment's jobs field on every call, casting each element directly to
     * JobModel.
     */
    public class JobAdapter extends RecyclerView.Adapter {

        @Override
        public JobAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_saved_job, parent, false);
            return new JobAdapter.ItemViewHolder(item);
        }


        @Override
        public int getItemCount() {
            return jobs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindJob(((ItemViewHolder) holder), position);
        }

        public void bindJob(ItemViewHolder holder, int position) {
            // The element itself is the job model here, with no inner getJobModel step.
            JobModel item = ((JobModel) jobs.get(position));

            holder.txt_job_title.setText(item.getTitle());
            holder.txt_location.setText(item.getCompanyName() + " " + getResources().getString(R.string.dot) + " " + item.getCountry());
            holder.txt_time.setText(item.getPostedDate());
            holder.txt_amount.setText(item.getSalary());
            // Every listed job is saved, so each bind resets the recycled icon to the filled
            // heart.
            holder.img_favourite.setImageResource(R.drawable.ic_heart_filled);
            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.img_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false asks the server to unfavourite this job, using the position captured
                    // at bind time.
                    toggleFavourite(false, position, item.getJobId());
                }
            });
        }

        /**
         * The fields are package-private so that the _ViewBinding class in this package can assign
         * them. ButterKnife.bind in the constructor fills them from the row view.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_job_title)
            TextView txt_job_title;
            @BindView(R.id.txt_location)
            TextView txt_location;
            @BindView(R.id.txt_time)
            TextView txt_time;
            @BindView(R.id.txt_amount)
            TextView txt_amount;
            @BindView(R.id.txt_full_time)
            TextView txt_full_time;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.img_favourite)
            ImageView img_favourite;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
