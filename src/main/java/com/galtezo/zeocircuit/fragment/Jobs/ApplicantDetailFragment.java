/*
 * Shows one applicant's contact details, job history and shortlist state, and lets the user go
 * back or open the dialer with the applicant's number. The UserJobModel given to the constructor
 * is split into two parts: a detail part supplies the name, contact and history, and a result part
 * supplies the shortlist flag. onCreateView inflates the binding and then fills it through
 * populateViews. There the history list goes to a RecyclerView adapter, which reads the jobHistory
 * field for its count and rows.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.model.ExperienceModel;
import com.galtezo.zeocircuit.model.UserJobModel;

import java.util.ArrayList;
import java.util.List;

import app.binding.ApplicantDetailBinding;

public class ApplicantDetailFragment extends BaseFragment implements View.OnClickListener {

    public ApplicantDetailBinding binding;
    public UserJobModel applicantDetail, applicantResult, userJob;


    /**
     * This constructor fills applicantDetail and applicantResult from the given model.
     * populateViews reads both without null checks, so they must be set before onCreateView runs.
     */
    public ApplicantDetailFragment(UserJobModel user_job_detail) {
        userJob = user_job_detail;
        applicantDetail = userJob.getUser_job_detail();
        applicantResult = userJob.getUser_job_result();
    }

    public ApplicantDetailFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must exist before populateViews, which sets listeners and text on its views.
        binding = ApplicantDetailBinding.inflate(inflater, container, false);
        populateViews();
        return binding.getRoot();
    }

    public void populateViews() {
        binding.backButton.setOnClickListener(this);
        binding.shortlistButton.setOnClickListener(this);
        binding.callButton.setOnClickListener(this);
        // A missing or empty history becomes an empty list, so getItemCount returns 0 instead of
        // failing on null.
        if (applicantDetail.getJobHistory() != null && applicantDetail.getJobHistory().size() > 0) {
            jobHistory = applicantDetail.getJobHistory();
        } else jobHistory = new ArrayList();

        binding.nameText.setText(applicantDetail.getName());
        binding.emailText.setText(applicantDetail.getEmail());
        binding.phoneText.setText(applicantDetail.getPhoneNumber());
        binding.addressText.setText(applicantDetail.getCompanyAddress());

        binding.jobHistoryList.setLayoutManager(new LinearLayoutManager(listener));
        // With no item animator, rebinding rows shows no change animation.
        binding.jobHistoryList.setItemAnimator(null);
        binding.jobHistoryList.setAdapter(new JobHistoryAdapter());

        // The heart icon mirrors the shortlist flag carried in the result part of the model.
        if (applicantResult.isShortListFlag()) {
            binding.shortlistButton.setImageResource(R.drawable.ic_heart_filled);
        } else {
            binding.shortlistButton.setImageResource(R.drawable.ic_heart_outline);
        }
    }

    public List jobHistory;

    public class JobHistoryAdapter extends RecyclerView.Adapter {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_applicant_experience, parent, false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            this.bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return jobHistory.size();
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            ExperienceModel experience = (ExperienceModel) jobHistory.get(position);
            holder.txtCompanyName.setText(experience.getCompany_name());
            // Builds the period as start, the localized R.string.to text, then end, each separated
            // by a space; for example, start A and end B give "A <to> B".
            holder.txtJobPeriod.setText(experience.getStart_date()+" "+ getResources().getString(R.string.to)+" "+experience.getEnd_date());

        }


        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.txt_company_name)
            TextView txtCompanyName;
            @BindView(R.id.txt_job_period)
            TextView txtJobPeriod;

            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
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
        if (v == binding.callButton) {
            // ACTION_DIAL opens the dialer with the number filled in from the tel: URI, and the
            // user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+applicantDetail.getPhoneNumber()));
            startActivity(intent);
        }
    }
}
