/*
 * Shows a searchable list of jobs loaded from the server for the stored country, coordinates and
 * chosen job type, and lets the user favourite jobs and open related job screens. onCreateView
 * wires the views and reads the stored location before the first fetch. Every server reply comes
 * back through handleApiResponse, routed by the request id given to ApiRequestDispatcher. A list
 * reply builds a JobAdapter that keeps its own full copy, while jobList holds the rows shown, so
 * search rewrites jobList. Row binding, the heart toggle reply and the detail screen all share
 * favouriteJobIds.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.DataModel;
import com.galtezo.zeocircuit.model.JobModel;
import com.galtezo.zeocircuit.model.StatusModel;

import app.binding.CardListBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.PopupMenu;

import org.json.JSONObject;

public class JobListFragment extends BaseFragment implements View.OnClickListener {

    public CardListBinding binding;
    /**
     * Rows currently displayed, after any search filter; getItemCount and bindItem index into it.
     * Each list reply points it at the server's list object, and filterJobs clears and refills it
     * in place.
     */
    public List jobList;
    /**
     * Index into jobList at the moment a heart was tapped.
     */
    public int selectedPosition;
    /**
     * Id of the job whose heart was tapped. The favourite reply (226) reads it.
     */
    private String selectedJobId;
    /**
     * Job ids the user has favourited. Membership is tested with contains on the ids, and every
     * row bind draws its heart icon from it.
     */
    public List favouriteJobIds;
    /**
     * Query values for the job list request. jobType starts as "Driver" and changes through
     * setJobType; the other three are read from preferences in setupViews.
     */
    public String jobType = "Driver", countryCode = "", latitude = "", longitude = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CardListBinding.inflate(inflater, container, false);
        // setupViews must run first: it fills countryCode, latitude and longitude, which
        // fetchJobList puts into the URL.
        setupViews();
        fetchJobList();
        return binding.getRoot();
    }

    /**
     * Logs a job_filter analytics event through MainActivity, then stores the new type and
     * reloads. The field is set before fetchJobList because the URL is built from it.
     */
    public void setJobType(String jobType) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "JobListFragment");
        bundle.putString("job_type", jobType);
        ((MainActivity) listener).logFirebaseEvent("job_filter", bundle);
        this.jobType = jobType;
        fetchJobList();
    }

    /**
     * Sends nothing without network, so the current rows stay. Only jobType goes through
     * Uri.encode, so "Truck Driver" is sent as Truck%20Driver; the country code and coordinates
     * are appended as they stand, and location is always empty. The reply arrives as request id
     * 222.
     */
    public final void fetchJobList() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(222, this, true);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.JOB_LIST + "?country_code_name=" + countryCode + "&job_type=" + Uri.encode(jobType) + "&location=&latitude=" + latitude + "&longitude=" + longitude, false);
        }
    }

    /**
     * Loads the job type names, answered as request id 227; handleApiResponse stores them in
     * preferences, and the right icon's popup opens only once they are there.
     */
    public final void fetchJobTypeNames() {
        if (AppConstant.isNetworkAvailable(listener)) {
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(227, this, false);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.JOB_TYPE_NAMES, true);
        }
    }

    public void setupViews() {
        binding.backButton.setOnClickListener(this);
        binding.myJobsButton.setOnClickListener(this);
        binding.iconRight.setOnClickListener(this);
        binding.cardBottom.setOnClickListener(this);
        // The stored country code is lowercased before it goes into the query string.
        countryCode = PrefsHelper.getString2(listener, AppConstant.COUNTRY_CODE).toLowerCase();
        latitude = PrefsHelper.getString2(listener, AppConstant.LATITUDE);
        longitude = PrefsHelper.getString2(listener, AppConstant.LONGITUDE);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(listener));
        binding.recyclerList.setItemAnimator(null);
        jobList = new ArrayList();
        binding.recyclerList.setNestedScrollingEnabled(false);

        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Search works only after the first successful non-empty list reply has
                    // created an adapter; typing earlier does nothing. Any exception from
                    // filtering is swallowed.
                    if (adapter != null) {
                        adapter.filterJobs(s + "");
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Rebuilt on each successful non-empty list reply; null until the first one.
     */
    public JobAdapter adapter;

    /**
     * Sends the opposite of favouriteFlag as is_favourite, so a job that is favourited now (true)
     * is sent as false. The position and id are stored first so the 226 reply knows which job to
     * change. favouriteJobIds changes only after the server reports success. Without network
     * nothing is sent or changed.
     */
    public void toggleFavourite(boolean favouriteFlag, int position, String jobId) {
        this.selectedPosition = position;
        this.selectedJobId = jobId;
        if (AppConstant.isNetworkAvailable(listener)) {
            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(226, this, false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("job_id", jobId);
                    jsonObject.put("is_favourite", !favouriteFlag);
                    apiRequestDispatcher.sendPostJson(listener, ApiEndpoints.FAVOURITE_JOB, jsonObject);
                } catch (Exception e) {
                    Log.d("DATA", e.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes each reply by the id it was sent with: 222 for the job list, 226 for a favourite
     * toggle, 227 for job type names. Other ids are ignored. Any exception thrown while parsing or
     * updating views is caught and dropped, leaving the screen as it was.
     */
    public void handleApiResponse(int requestId, String response) {
        try {
            if (requestId == 222) {
                StatusModel userModel = new Gson().fromJson(response, StatusModel.class);
                if (userModel.getStatus()) {
                    DataModel dataModel = userModel.getDataModel();
                    // A successful reply with at least one job replaces the list and the adapter.
                    // Zero jobs hides secondRow and shows thirdRow instead.
                    if (dataModel.getJobList().size() > 0) {
                        // Order matters here. Clearing searchInput can fire the watcher, which
                        // makes the old adapter clear jobList and refill it from its own copy.
                        // Pointing jobList at a throwaway list first keeps that refill away from
                        // the new data, which is assigned only afterwards.
                        jobList = new ArrayList();
                        binding.searchInput.setText("");
                        jobList = dataModel.getJobList();
                        favouriteJobIds = new ArrayList();
                        favouriteJobIds = dataModel.getFavouriteJobIds();
                        // The adapter copies jobList into its jobs list, the full set that later
                        // searches filter from.
                        adapter = new JobAdapter(jobList);
                        binding.recyclerList.setAdapter(adapter);
                        binding.secondRow.setVisibility(View.VISIBLE);
                        binding.thirdRow.setVisibility(View.GONE);
                    } else {
                        binding.secondRow.setVisibility(View.GONE);
                        binding.thirdRow.setVisibility(View.VISIBLE);
                    }
                    // After any list reply, successful or not, the 227 request goes out only while
                    // the JOB_TYPE_NAMES preference is still empty.
                    if (PrefsHelper.getString2(listener, AppConstant.JOB_TYPE_NAMES).isEmpty()) {
                        fetchJobTypeNames();
                    }
                } else if (userModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(userModel.getMessage(), true);
                } else {
                    if (PrefsHelper.getString2(listener, AppConstant.JOB_TYPE_NAMES).isEmpty()) {
                        fetchJobTypeNames();
                    }
                    binding.secondRow.setVisibility(View.GONE);
                    binding.thirdRow.setVisibility(View.VISIBLE);
                }
            } else if (requestId == 226) {
                StatusModel userModel = new Gson().fromJson(response, StatusModel.class);
                if (userModel.getStatus()) {
                    // Toggle the selected job's id in the local favourites list
                    if (favouriteJobIds.contains(selectedJobId)) {
                        // Removal rebuilds the list without each entry equal to selectedJobId. For
                        // example, ["7","9"] with "7" selected becomes ["9"]. It then assigns a
                        // new list object, so an earlier holder of the old object, such as an open
                        // JobDetailFragment, keeps the old contents. Adding, below, changes the
                        // current object in place.
                        List favList = new ArrayList();
                        for (int l = 0; l < favouriteJobIds.size(); l++) {
                            if (!(((String) favouriteJobIds.get(l)).equals(selectedJobId))) {
                                favList.add(((String) favouriteJobIds.get(l)));
                            }
                        }
                        favouriteJobIds = new ArrayList();
                        favouriteJobIds.addAll(favList);
                    } else {
                        favouriteJobIds.add(selectedJobId);
                    }
                    // Rebinding every row redraws each heart from the updated ids.
                    adapter.notifyDataSetChanged();
                } else if (userModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(userModel.getMessage(), true);
                } else {
                    // On failure the local favourites stay as they were and the server message is
                    // toasted.
                    Toast.makeText(listener, userModel.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else if (requestId == 227) {
                // Parsed with org.json rather than Gson. The data.job_type_names array is stored
                // as JSON text under JOB_TYPE_NAMES, which both the fetch check and the right
                // icon's click read.
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getBoolean("status")) {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String jobTypeNamesArray = data.getJSONArray("job_type_names").toString();
                    PrefsHelper.putString(listener, AppConstant.JOB_TYPE_NAMES, jobTypeNamesArray);
                } else if (jsonObject.getInt("code") == 401) {
                    ((MainActivity) listener).showMessageDialog("", false);
                } else {
                    Toast.makeText(listener, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {

        }
    }

    public void onBackPress() {
        // Pops the top entry of the fragment manager's back stack.
        getFragmentManager().popBackStack();
    }


    @Override
    public void onClick(View v) {
        // Each clickable view is checked in turn; a view matches at most one branch.
        if (v == binding.backButton) {
            onBackPress();
        }
        if (v == binding.myJobsButton) {
            // Unregistered users get the registration popup. Registered users get a dropdown
            // leading to notification settings, the registration screen, saved jobs or applied
            // jobs.
            if (!PrefsHelper.getBoolean2(listener, AppConstant.JOB_REGISTERED)) {
                JobRegisterPopupFragment registerPopup = new JobRegisterPopupFragment();
                registerPopup.show(getFragmentManager(), "JobRegisterPopupFragment");
            } else {
                PopupMenu popup = new PopupMenu(listener, binding.myJobsButton);
                popup.getMenuInflater().inflate(R.menu.dropdown_menu, popup.getMenu());
                AppConstant.styleMenu(popup.getMenu(), listener);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.notification_setting:
                                JobNotificationSettingFragment bottomFragment = new JobNotificationSettingFragment();
                                bottomFragment.show(getFragmentManager(), "JobNotificationSettingFragment");
                                break;
                            case R.id.registration:
                                JobRegistrationFragment jobRegistrationFragment = new JobRegistrationFragment(2);
                                AppConstant.addFragment(getFragmentManager(), jobRegistrationFragment, "JobRegistrationFragment");
                                break;
                            case R.id.saved_jobs:
                                SavedJobListFragment fragment = new SavedJobListFragment();
                                AppConstant.addFragment(getFragmentManager(), fragment, "SavedJobListFragment");
                                break;
                            case R.id.job_list:
                                AppliedJobListFragment appliedJobListFragment = new AppliedJobListFragment();
                                AppConstant.addFragment(getFragmentManager(), appliedJobListFragment, "AppliedJobListFragment");
                                break;

                        }
                        // Returning true marks every tap as handled, including ids with no case.
                        return true;
                    }
                });
                popup.show();
            }
        }
        if (v == binding.iconRight) {
            // The job type picker opens only after the type names have been stored; until then the
            // tap does nothing.
            if (!PrefsHelper.getString2(listener, AppConstant.JOB_TYPE_NAMES).isEmpty()) {
                JobTypePopupFragment jobTypePopup = new JobTypePopupFragment();
                jobTypePopup.show(getFragmentManager(), "JobTypePopupFragment");
            }
        }
        if (v == binding.cardBottom) {
            if (!PrefsHelper.getBoolean2(listener, AppConstant.JOB_REGISTERED)) {
                JobRegisterPopupFragment registerPopup = new JobRegisterPopupFragment();
                registerPopup.show(getFragmentManager(), "JobRegisterPopupFragment");
            } else {
                // Builds a focusable popup under the bottom card, with its width fixed at the
                // _150sdp dimension and its height wrapping its content.
                LayoutInflater inflater = (LayoutInflater) listener.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popupView = inflater.inflate(R.layout.add_job_menu, null);
                final PopupWindow popupWindow = new PopupWindow(popupView, (int) getResources().getDimension(R.dimen._150sdp), ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.showAsDropDown(binding.cardBottom, 0, -(int) getResources().getDimension(R.dimen._minus4sdp) + popupWindow.getHeight());
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        binding.arrowIcon.setRotation(0);
                    }
                });
                // The arrow turns 45 degrees while the popup is open. The dismiss listener and
                // each item's handler set it back to 0.
                binding.arrowIcon.setRotation(45);
                TextView post_a_job = popupView.findViewById(R.id.post_a_job);
                TextView manage_jobs = popupView.findViewById(R.id.manage_jobs);
                TextView applicants = popupView.findViewById(R.id.applicants);

                post_a_job.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PostJobFragment postJobFragment = new PostJobFragment();
                        AppConstant.addFragment(getFragmentManager(), postJobFragment, "PostJobFragment");
                        popupWindow.dismiss();
                        binding.arrowIcon.setRotation(0);
                    }
                });

                manage_jobs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ManageJobsFragment manageJobsFragment = new ManageJobsFragment();
                        AppConstant.addFragment(getFragmentManager(), manageJobsFragment, "ManageJobsFragment");
                        popupWindow.dismiss();
                        binding.arrowIcon.setRotation(0);
                    }
                });

                applicants.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this item logs an analytics event, job_applicant_add, before
                        // opening its screen.
                        Bundle bundle = new Bundle();
                        bundle.putString("screen_name", "JobListFragment");
                        ((MainActivity) listener).logFirebaseEvent("job_applicant_add", bundle);
                        ApplicantListFragment applicantListFragment = new ApplicantListFragment();
                        AppConstant.addFragment(getFragmentManager(), applicantListFragment, "ApplicantListFragment");
                        popupWindow.dismiss();
                        binding.arrowIcon.setRotation(0);
                    }
                });
            }
        }
    }

    /**
     * Keeps jobs as its own full copy of the list it was built with and reads rows from the
     * fragment's jobList, so filtering never loses the unfiltered set.
     */
    public class JobAdapter extends RecyclerView.Adapter {
        public List jobs;

        public JobAdapter(List postList) {
            jobs = new ArrayList();
            jobs.addAll(postList);
        }

        /**
         * Matching is a case-insensitive substring test on the title: "Dri" becomes "dri", which
         * keeps "Driver" and drops "Cook". An empty query restores every job, including those with
         * null titles, while any other query skips null titles.
         */
        public void filterJobs(String query) {
            query = query.toLowerCase();
            jobList.clear();
            if (query.isEmpty()) {
                jobList.addAll(jobs);
            } else {
                for (Object object : jobs) {
                    if (((JobModel) object).getTitle() != null && ((JobModel) object).getTitle().toLowerCase().contains(query))
                        jobList.add(((JobModel) object));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated without attaching to parent; RecyclerView attaches the row itself.
            View v = inflater.inflate(R.layout.raw_jobs, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            bindItem(itemViewHolder, position);
        }

        @Override
        public int getItemCount() {
            // Counts the filtered jobList, not the full jobs copy.
            return jobList.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_amount)
            TextView txt_amount;
            @BindView(R.id.txt_location)
            TextView txt_location;
            @BindView(R.id.txt_time)
            TextView txt_time;
            @BindView(R.id.txt_job_title)
            TextView txt_job_title;
            @BindView(R.id.txt_full_time)
            TextView txt_full_time;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.img_favourite)
            ImageView img_favourite;

            public ItemViewHolder(View view) {
                super(view);
                // ButterKnife fills the annotated fields from the raw_jobs row view.
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * position indexes the filtered jobList. Both click listeners capture it and the job as
         * they were at bind time.
         */
        public void bindItem(final JobListFragment.JobAdapter.ItemViewHolder holder, final int position) {

            final JobModel job = (JobModel) jobList.get(position);
            holder.txt_job_title.setText(job.getTitle());
            // The location line is the company name and the country, joined by the R.string.in
            // text.
            holder.txt_location.setText(job.getCompanyName() + " " + getResources().getString(R.string.in) + " " + job.getCountry());
            holder.txt_time.setText(job.getPostedDate());
            // A null or empty salary shows "N/A".
            if (job.getSalary() != null && !job.getSalary().isEmpty()) {
                holder.txt_amount.setText(job.getSalary());
            } else {
                holder.txt_amount.setText("N/A");
            }
            // The heart is red when the job id is in favouriteJobIds and plain otherwise.
            if (favouriteJobIds.contains(job.getJobId())) {
                holder.img_favourite.setImageResource(R.drawable.ic_heart_red);
            } else {
                holder.img_favourite.setImageResource(R.drawable.ic_fav);
            }
            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PrefsHelper.getBoolean2(listener, AppConstant.JOB_REGISTERED)) {
                        // The detail screen gets the row position, the job and the current
                        // favouriteJobIds list object.
                        JobDetailFragment detailFragment = new JobDetailFragment(position, job, favouriteJobIds);
                        AppConstant.addFragment(getFragmentManager(), detailFragment, "JobDetailFragment");
                    } else {
                        JobRegisterPopupFragment registerPopup = new JobRegisterPopupFragment();
                        registerPopup.show(getFragmentManager(), "JobRegisterPopupFragment");
                    }
                }
            });
            holder.img_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current favourite state, so toggleFavourite sends its opposite.
                    toggleFavourite(favouriteJobIds.contains(job.getJobId()), position, job.getJobId());
                }
            });
        }
    }
}
