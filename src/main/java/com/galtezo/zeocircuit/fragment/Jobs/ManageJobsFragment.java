/*
 * Shows the user's posted jobs in a RecyclerView, filters them with three tabs, and lets the user
 * open a job's applicants, edit the job or delete it. onCreateView inflates the layout, initViews
 * wires the listeners and an empty adapter, and loadPostedJobs sends GET request 232. When
 * handleResponse gets code 232, it replaces jobs and refreshes the list. The tabs set activeFilter
 * and onlyActive, and bindJob reads both for each row, hiding rows by setting linear_row to GONE
 * rather than removing them from jobs. deleteJob stores the row index in position and sends
 * request 236, and handleResponse removes that index when the request succeeds.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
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

import app.binding.DetailBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.PopupMenu;

import org.json.JSONObject;

/**
 * Screen listing the jobs the user posted. Three tabs (titleText, priceText, footerText) choose a
 * filter, and backButton goes back.
 */
public class ManageJobsFragment extends BaseFragment implements View.OnClickListener {

    public DetailBinding binding;
    public MyJobAdapter adapter;

    /**
     * Raw list whose elements bindJob casts to JobModel wrappers. initViews sets it to an empty
     * list, and a non-empty 232 response replaces it as a whole.
     */
    public List jobs;

    /**
     * Only showInactiveJobs sets this to false, which switches bindJob to showing inactive jobs
     * only.
     */
    public boolean activeFilter = true;
    /**
     * When true together with activeFilter, bindJob shows only rows whose job is active.
     */
    private boolean onlyActive = false;
    /**
     * Row index from the latest deleteJob call, read by handleResponse on code 236. Only the most
     * recent index is kept.
     */
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the root is returned from onCreateView and
        // attached to the container by the fragment machinery.
        binding = DetailBinding.inflate(inflater, container, false);
        // initViews runs before the request so that jobs and adapter exist by the time any
        // response reaches handleResponse.
        initViews();
        loadPostedJobs();
        return binding.getRoot();
    }

    public void loadPostedJobs() {
        // Without a network nothing is requested, and the list stays empty with no message from
        // this method.
        if (AppConstant.isNetworkAvailable(listener)) {
            // Request code 232 is how handleResponse recognises the posted-jobs answer.
            new ApiRequestDispatcher(232, this, true)
                    .sendGetRequest(listener, ApiEndpoints.POSTED_JOBS, true);

        }
    }

    public void initViews() {
        binding.backButton.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
        binding.priceText.setOnClickListener(this);
        binding.footerText.setOnClickListener(this);

        // Starting with an empty list lets getItemCount return 0 instead of reading a null field
        // before the first response.
        jobs = new ArrayList<>();
        binding.itemList.setLayoutManager(new LinearLayoutManager(listener));
        // With no item animator, the full refreshes from the tab methods redraw the rows without
        // animation.
        binding.itemList.setItemAnimator(null);
        adapter = new MyJobAdapter();
        binding.itemList.setAdapter(adapter);
        binding.itemList.setNestedScrollingEnabled(false);
    }

    /**
     * Selects the priceText tab. The picked tab gets background R.drawable.rounded_white_bg and the color of
     * attribute white_black. The other two get R.drawable.rounded_red_bg and attribute black_white.
     */
    public void showInactiveJobs() {
        // onlyActive is reset so that only the activeFilter false branch in bindJob applies.
        activeFilter = false;
        onlyActive = false;
        // One TypedValue is reused. Each resolveAttribute call overwrites it, so value.data is
        // read right after each lookup.
        TypedValue value = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.white_black, value, true);
        int colorTextFooter = value.data;

        theme.resolveAttribute(R.attr.black_white, value, true);
        int colorTextHeader = value.data;

        binding.titleText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
        binding.footerText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
        binding.priceText.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));

        binding.titleText.setTextColor(colorTextHeader);
        binding.footerText.setTextColor(colorTextHeader);
        binding.priceText.setTextColor(colorTextFooter);

        // Every row is rebound so that bindJob reapplies visibility under the new flags. No rows
        // are added or removed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the footerText tab with the same styling scheme and shows only active rows.
     */
    public void showActiveJobs() {
        activeFilter = true;
        // With both flags true, the second branch in bindJob sets rows whose job is not active to
        // GONE.
        onlyActive = true;
        TypedValue value = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.white_black, value, true);
        int colorTextFooter = value.data;

        theme.resolveAttribute(R.attr.black_white, value, true);
        int colorTextHeader = value.data;

        binding.titleText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
        binding.footerText.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
        binding.priceText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));

        binding.titleText.setTextColor(colorTextHeader);
        binding.footerText.setTextColor(colorTextFooter);
        binding.priceText.setTextColor(colorTextHeader);

        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the titleText tab. The filter is also true here, and every row is shown.
     */
    public void onAllClick() {
        activeFilter = true;
        // With onlyActive false, the second branch in bindJob sets every row to VISIBLE.
        onlyActive = false;
        TypedValue value = new TypedValue();
        Resources.Theme theme = listener.getTheme();
        theme.resolveAttribute(R.attr.white_black, value, true);
        int colorTextFooter = value.data;

        theme.resolveAttribute(R.attr.black_white, value, true);
        int colorTextHeader = value.data;

        binding.titleText.setBackground(getResources().getDrawable(R.drawable.rounded_white_bg));
        binding.footerText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));
        binding.priceText.setBackground(getResources().getDrawable(R.drawable.rounded_red_bg));

        binding.titleText.setTextColor(colorTextFooter);
        binding.footerText.setTextColor(colorTextHeader);
        binding.priceText.setTextColor(colorTextHeader);

        adapter.notifyDataSetChanged();
    }

    public void onBackPress() {
        // Goes back by popping the top entry of the fragment back stack.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but v can match only one of the four views, so at most one
        // handler runs.
        if (v == binding.backButton) {
            onBackPress();
        }
        if (v == binding.titleText) {
            onAllClick();
        }
        if (v == binding.priceText) {
            showInactiveJobs();
        }
        if (v == binding.footerText) {
            showActiveJobs();
        }
    }

    /**
     * Dispatches on requestCode: 232 carries the posted-job list and 236 carries the delete
     * result, and any other code is ignored. Any exception, for example from a null data model or
     * an unparseable body, is caught and dropped, leaving the list unchanged.
     */
    public void handleResponse(int requestCode, String response) {
        try {
            if (requestCode == 232) {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    DataModel dataModel = statusModel.getDataModel();
                    // An empty posted list leaves the previous jobs and subtitle in place.
                    if (dataModel.getPostedJobs().size() > 0) {
                        // The adapter reads this field on every call, so replacing it and
                        // notifying is enough to show the new list.
                        jobs = dataModel.getPostedJobs();
                        adapter.notifyDataSetChanged();
                        // The count is put into the posted_jobs_count string by replacing its ###
                        // placeholder. For example, with three jobs every ### becomes 3.
                        binding.subtitleText.setText(getResources().getString(R.string.posted_jobs_count).replace("###", jobs.size() + ""));
                    }
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }else if (requestCode == 236) {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // Removes by the index stored in deleteJob, using List.remove(int) on the raw
                    // list.
                    jobs.remove(position);
                    // A full refresh rather than a single-item removal makes every row rebind, so
                    // the click handlers capture the shifted indices.
                    adapter.notifyDataSetChanged();
                }else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the index before checking the network, then sends a PUT to DELETE_JOB under request
     * code 236 with job_id and is_deleted true. The row is removed locally only when
     * handleResponse sees a true status. Without a network the index is still stored, but nothing
     * is sent.
     */
    public final void deleteJob(int position, String jobId) {
        this.position = position;
        if (AppConstant.isNetworkAvailable(listener)) {

            try {
                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(236, this, true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("job_id", jobId);
                jsonObject.put("is_deleted", true);

                apiRequestDispatcher.sendPutJson(listener, ApiEndpoints.DELETE_JOB, jsonObject, true);

            } catch (Exception exception) {
                // A failure while building the body or sending is printed, and the list stays
                // unchanged.
                exception.printStackTrace();
            }
        }
    }

    /**
     * Raw adapter that reads the outer fragment's jobs field directly. It has a single row layout,
     * so every holder it receives can be cast to ItemViewHolder.
     */
    public class MyJobAdapter extends RecyclerView.Adapter {

        @Override
        public MyJobAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because RecyclerView attaches row views itself.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_posted_job, parent, false);
            return new MyJobAdapter.ItemViewHolder(item);
        }


        @Override
        public int getItemCount() {
            // Counts every job, including rows that bindJob hides; a hidden row still takes a
            // position, with its content set to GONE.
            return jobs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindJob(((ItemViewHolder) holder), position);
        }

        /**
         * The title, location, salary and flags come from the job model inside each element, while
         * the applicant count is read from the element itself. Example: an active job is GONE
         * after showInactiveJobs and VISIBLE after showActiveJobs or onAllClick, while an inactive
         * job is VISIBLE after showInactiveJobs, GONE after showActiveJobs and VISIBLE after
         * onAllClick.
         */
        public void bindJob(ItemViewHolder holder, int position) {
            JobModel item = ((JobModel) jobs.get(position)).getJobModel();
            if (activeFilter == false) {
                if (!item.isActive()) {
                    holder.linear_row.setVisibility(View.VISIBLE);
                } else {
                    holder.linear_row.setVisibility(View.GONE);
                }
            } else {
                // Holders are recycled, so visibility is set on every bind; otherwise a GONE left
                // from an earlier job would carry over.
                holder.linear_row.setVisibility(onlyActive && !item.isActive() ? View.GONE : View.VISIBLE);
            }
            holder.txt_job_title.setText(item.getTitle());
            // The location line is the company name, the dot string and the country, joined by
            // single spaces.
            holder.txt_location.setText(item.getCompanyName() + " " + getResources().getString(R.string.dot) + " " + item.getCountry());
            // For example, four applicants give the applicants string followed by (4).
            holder.txt_applicant_counter.setText(getResources().getString(R.string.applicants)+"(" + ((JobModel) jobs.get(position)).getApplicants()+")");
            holder.txt_amount.setText(item.getSalary());
            // Listeners are created on each bind so that they capture this row's item and
            // position.
            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApplicantListFragment fragment = new ApplicantListFragment(item);
                    AppConstant.addFragment(getFragmentManager(),fragment,"ApplicantListFragment");
                }
            });
            holder.img_dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is anchored to the row's dot icon, and its menu is inflated and
                    // styled before show.
                    PopupMenu popup = new PopupMenu(listener, holder.img_dot);
                    popup.getMenuInflater().inflate(R.menu.popup_manage_job, popup.getMenu());
                    AppConstant.styleMenu(popup.getMenu(), listener);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.popup_edit:
                                    PostJobFragment postJobFragment = new PostJobFragment(item);
                                    AppConstant.addFragment(getFragmentManager(), postJobFragment, "PostJobFragment");
                                    break;
                                case R.id.popup_delete:
                                    // Passes the position captured at bind time, which the full
                                    // refresh after each delete keeps current.
                                    deleteJob(position, item.getJobId());
                                    break;
                            }
                            // Returns true for any item, so every click counts as handled.
                            return true;
                        }
                    });
                    popup.show();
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
            @BindView(R.id.txt_applicant_counter)
            TextView txt_applicant_counter;
            @BindView(R.id.txt_amount)
            TextView txt_amount;
            @BindView(R.id.txt_full_time)
            TextView txt_full_time;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;
            @BindView(R.id.img_dot)
            ImageView img_dot;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }


}
