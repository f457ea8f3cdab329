/*
 * Shows job types in a bottom sheet and hands the tapped type to the fragment that opened it. The
 * list comes from a JSON array string in preferences, read once when the view is created. A tap
 * looks for a fragment tagged PostJobFragment first and falls back to JobListFragment; if neither
 * is found, the sheet stays open.
 */
package com.galtezo.zeocircuit.fragment.Jobs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;

import org.json.JSONArray;

import app.binding.ListBinding;

public class JobTypePopupFragment extends BottomSheetDialogFragment {

    /**
     * Set in onAttach, which runs before onCreateView, so setupList can use it for preferences and
     * for the layout manager.
     */
    public Context context;
    public ListBinding binding;
    public JSONArray jobTypes;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding=ListBinding.inflate(inflater,container,false);

        setupList();

        return binding.getRoot();
    }

    public void setupList() {
        try {
            // Job types are read from a JSON array string stored in preferences. A parse failure
            // leaves the list empty.
            jobTypes=new JSONArray(PrefsHelper.getString2(context, AppConstant.JOB_TYPES_KEY));
        } catch (Exception e) {
            jobTypes=new JSONArray();
        }
        binding.itemList.setLayoutManager(new LinearLayoutManager(context));
        binding.itemList.setItemAnimator(null);
        JobTypeAdapter adapter=new JobTypeAdapter();
        binding.itemList.setAdapter(adapter);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sheet's container is the parent of this view; clearing its background leaves only
        // the row layout's own drawing visible.
        View bottomSheet= (View) getView().getParent();
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
    }

    public class JobTypeAdapter extends RecyclerView.Adapter<JobTypeAdapter.ItemViewHolder> {


        @Override
        public JobTypeAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_popup_job_type,parent,false);
            return new ItemViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bindJobType(holder,position);
        }

        /**
         * The click handler captures this row's type. Any exception from reading the array is
         * swallowed and leaves the holder as it was.
         */
        public void bindJobType(ItemViewHolder holder, int position) {
            try {
               String jobType=jobTypes.getString(position);
               holder.txt_job_type.setText(jobType);
               holder.linear_row.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // PostJobFragment wins when both fragments are present, and dismiss runs
                       // only after one of them received the type.
                       Fragment fragment = getFragmentManager().findFragmentByTag("PostJobFragment");
                       if(fragment==null){
                           fragment = getFragmentManager().findFragmentByTag("JobListFragment");
                           if(fragment!=null){
                               ((JobListFragment)fragment).setJobType(jobType);
                               dismiss();
                           }
                       } else {
                           ((PostJobFragment)fragment).onJobTypeSelected(jobType);
                           dismiss();
                       }
                   }
               });
            } catch (Exception e) {}
        }

        @Override
        public int getItemCount() {
            // Zero when preferences held no valid array, which shows an empty sheet.
            return jobTypes.length();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_job_type)
            TextView txt_job_type;
            @BindView(R.id.linear_row)
            LinearLayout linear_row;

            public ItemViewHolder(View v) {
                super(v);

                ButterKnife.bind(this,v);
            }
        }
    }
}
