/*
 * Lists the applicants for one job and lets the user open an applicant's detail or toggle that
 * applicant's shortlist flag. onCreateView sets up an empty list and adapter, then requests the
 * applicants if a job was given. Replies come back through handleResponse, keyed by request code:
 * 233 for the list and 238 for a shortlist change. A shortlist tap only queues the row and the
 * requested value and sends the request. The row's flag changes when a successful 238 reply
 * dequeues that entry, so the heart icon follows the server rather than the tap.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.os.Bundle;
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
import com.galtezo.zeocircuit.model.UserJobModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.binding.ApplicantListBinding;

public class ApplicantListFragment extends BaseFragment implements View.OnClickListener {

    public ApplicantListBinding binding;
    public JobAdapter adapter;
    /**
     * Replaced wholesale by the 233 reply; each element is a UserJobModel wrapping a detail part
     * and a result part.
     */
    public List applicants;
    public int selectedPosition;
    public JobModel job;
    // Position and requested flag (1 or 0) of each shortlist request, in the order sent.
    private final LinkedList<int[]> pendingToggles = new LinkedList<>();

    /**
     * This constructor sets job; the no-arg one leaves it null, so onCreateView skips the fetch
     * and the list stays empty.
     */
    public ApplicantListFragment(JobModel job) {
        this.job = job;
    }

    public ApplicantListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ApplicantListBinding.inflate(inflater, container, false);
        setupRecyclerView();

        if (job != null) {
            fetchApplicants();
        }
        return binding.getRoot();
    }

    public final void fetchApplicants() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(233, this, true);
            // The job id goes into the query string as job_id; when no network is available
            // nothing is sent and the list stays empty.
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.applicantsUrl + "?job_id=" + job.getJobId(), false);
        }
    }

    public void setupRecyclerView() {
        binding.backButton.setOnClickListener(this);
        // Starting with an empty list lets the adapter report 0 rows until the applicants reply
        // arrives.
        applicants = new ArrayList();
        binding.applicantsList.setLayoutManager(new LinearLayoutManager(listener));
        binding.applicantsList.setItemAnimator(null);
        adapter = new JobAdapter();
        binding.applicantsList.setAdapter(adapter);
        binding.applicantsList.setNestedScrollingEnabled(false);
    }

    public class JobAdapter extends RecyclerView.Adapter {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applicant_item, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            this.bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return applicants.size();
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            final UserJobModel userDetail = ((UserJobModel) applicants.get(position)).getUser_job_detail();
            final UserJobModel user_job_result = ((UserJobModel) applicants.get(position)).getUser_job_result();
            holder.txt_job_title.setText(userDetail.getName());
            // The second line reads company, the localized dot string, then address, each
            // separated by a space; for example, company C and address D give "C <dot> D".
            holder.txt_location.setText(userDetail.getCurrentCompany() + " " + getResources().getString(R.string.dot) + " " + userDetail.getCompanyAddress());
            holder.txt_time.setText(user_job_result.getApplyDate());
            holder.txt_amount.setText("");

            // The flag is read at bind time, so the icon shows the last value the server
            // confirmed.
            if (user_job_result.isShortListFlag()){
                holder.img_favourite.setImageResource(R.drawable.ic_heart_filled);
            }else {
                holder.img_favourite.setImageResource(R.drawable.ic_heart_outline);
            }

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole wrapper from the list, because ApplicantDetailFragment
                    // splits it into its detail and result parts itself.
                    ApplicantDetailFragment fragment = new ApplicantDetailFragment((UserJobModel) applicants.get(position));
                    AppConstant.addFragment(getFragmentManager(), fragment, "ApplicantDetailFragment");
                }
            });

            holder.img_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   // The flag is read at tap time from the row's result model, and toggleShortlist
                   // requests its opposite.
                   toggleShortlist(user_job_result.isShortListFlag(),position,job.getJobId()
                           ,userDetail.getUserId()
                   );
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

            @BindView(R.id.txt_amount)
            TextView txt_amount;

            @BindView(R.id.txt_full_time)
            TextView txt_full_time;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            @BindView(R.id.img_favourite)
            ImageView img_favourite;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }


    }

    /*
    * Api call for add/remove shortlist status of particular job*/
    public void toggleShortlist(boolean shortListFlag, int position, String postedJobId, long applicantId) {
        // Each toggle is queued with its row and requested flag. Each 238 reply applies the oldest one.
        selectedPosition = position;

        // Without a network nothing is queued or sent, so the row keeps its flag.
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                // Stores the requested value as 1 or 0; for position 2 currently shortlisted, the
                // entry is {2, 0}.
                pendingToggles.add(new int[]{position, !shortListFlag ? 1 : 0});

                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(238, this, false);
                // The negated boolean is appended as the text true or false, so the same example
                // sends short_list_flag=false.
                apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.shortlistUrl + "?job_id=" + postedJobId +
                        "&user_id=" + applicantId
                        + "&short_list_flag=" + !shortListFlag, false);


            } catch (Exception e) {
                // Drops the entry just queued when sending throws, so a later reply is not matched
                // to a request that never went out.
                pendingToggles.removeLast();
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the request code given to ApiRequestDispatcher; a parse or lookup failure is
     * printed and leaves the list and flags as they were.
     */
    public void handleResponse(int requestCode, String responseString) {
        try {
            if (requestCode == 233) {
                StatusModel statusModel = new Gson().fromJson(responseString, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();

                    // Only the first posted job's users are shown; an empty posted list or null
                    // users keeps the current rows and count.
                    if (dataModel.getPostedJobs().size() > 0) {
                        List users = ((JobModel) dataModel.getPostedJobs().get(0)).getUsers();
                        if (users != null) {
                            applicants = users;
                            adapter.notifyDataSetChanged();
                            // The count text is the size followed by the localized applicants
                            // label; for example, 3 gives "3 <applicants_text>".
                            binding.countText.setText(applicants.size() + " " + getResources().getString(R.string.applicants_text));
                        }
                    }
                } else {
                    // A 401 status shows the message through MainActivity's dialog; other failures
                    // of this request show nothing.
                    if (statusModel.getCode() == 401) {
                        MainActivity mainNavFragmentActivity = (MainActivity) listener;
                        mainNavFragmentActivity.showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            }else if (requestCode == 238) {
                // Polled before the status check, so every reply, success or not, consumes one
                // entry in arrival order. On an empty queue poll returns null and no flag is set.
                int[] pending = pendingToggles.poll();
                StatusModel statusModel = new Gson().fromJson(responseString, StatusModel.class);
                if (statusModel.getStatus()) {

                    // The local flag takes the requested value only after the server confirms. The
                    // whole list is then redrawn to update the icon.
                    if (pending != null) {
                        ((UserJobModel) applicants.get(pending[0])).getUser_job_result().setShortListFlag(pending[1] == 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    if (statusModel.getCode() == 401) {
                        MainActivity mainNavFragmentActivity = (MainActivity) listener;
                        mainNavFragmentActivity.showMessageDialog(statusModel.getMessage(), true);
                    }else {
                        // Other failures show the server message as a long toast, and the flag
                        // keeps its old value.
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
