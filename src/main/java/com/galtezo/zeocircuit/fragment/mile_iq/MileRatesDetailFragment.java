/*
 * Lists mileage rates, one row per task taken from the dashboard fragment. onCreateView binds the
 * views and calls initList. initList copies the tasks of the fragment tagged
 * "MileIQDashboardFragment" into this fragment's own list and attaches a TaskAdapter that reads
 * that list. If no fragment carries the tag, the list stays empty. Each row shows the task name,
 * its dollar rate, and an icon whose text and colour depend on whether the task type is business.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.model.TaskModel;

import java.util.ArrayList;
import java.util.List;

public class MileRatesDetailFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Raw List holding TaskModel items, rebuilt on each initList call.
     */
    public List tasks;

    public void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tasks = new ArrayList<>();
        Fragment pFragment = getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
        if (pFragment != null) {
            MileIQDashboardFragment dashboardFragment = (MileIQDashboardFragment) pFragment;
            // addAll puts the elements into this new ArrayList, so later additions or removals in
            // the dashboard's list do not reach the adapter unless initList runs again.
            tasks.addAll(dashboardFragment.getTasks());
        }
        TaskAdapter rvAdapter = new TaskAdapter();
        recyclerView.setAdapter(rvAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mile_rates_details, container, false);
        ButterKnife.bind(this, view);
        initList();
        return view;
    }

    @OnClick(R.id.backPress)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    public class TaskAdapter extends RecyclerView.Adapter {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View taskView = inflater.inflate(R.layout.list_item_task, parent, false);
            ItemViewHolder viewHolder = new ItemViewHolder(taskView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder) holder, position);
        }

        /**
         * position indexes straight into tasks, whose size getItemCount reports, so only positions
         * from 0 to size minus one arrive here.
         */
        public void bindHolder(ItemViewHolder holder, int position) {

            final TaskModel item = (TaskModel) tasks.get(position);
            holder.txt_name.setText(item.getName());
            // Appending "" turns the rate into text before it goes to setText.
            holder.txt_value.setText(item.getRate_in_dollar() + "");
            // The comparison ignores case, so "Business" and "BUSINESS" both take the green
            // branch; every other type takes the purple one.
            if (item.getTaskType().equalsIgnoreCase("business")) {
                holder.img_icon.setText("\uf0b1");
                holder.img_icon.setTextColor(getResources().getColor(R.color.green_portal));
            } else {
                holder.img_icon.setText("\uf80a");
                holder.img_icon.setTextColor(getResources().getColor(R.color.purple));
            }
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /**
         * The constructor binds the three TextViews through ButterKnife, so they are ready before
         * onBindViewHolder uses them.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_name)
            TextView txt_name;

            @BindView(R.id.img_icon)
            TextView img_icon;

            @BindView(R.id.txt_value)
            TextView txt_value;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
