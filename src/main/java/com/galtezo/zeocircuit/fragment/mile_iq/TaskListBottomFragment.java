/*
 * Shows a bottom sheet of tasks, lets the user pick one, and hands the choice to whichever detail
 * or dashboard screen is present before closing. The category, task list, position and time given
 * to the constructor drive the list. The adapter reads the shared task list for its row count and
 * content, and the category decides which rows are hidden. The four values are written to the
 * saved state, with the tasks as JSON. onCreateView reads them back when the sheet is recreated
 * without them.
 */
package com.galtezo.zeocircuit.fragment.mile_iq;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.model.TaskModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TaskListBottomFragment extends BottomSheetDialogFragment {
    /**
     * Keys under which onSaveInstanceState stores the four constructor values and onCreateView
     * reads them back.
     */
    private static final String STATE_CATEGORY = "category";
    private static final String STATE_TASKS = "tasks";
    private static final String STATE_POSITION = "position";
    private static final String STATE_TIME_MILLIS = "timeMillis";
    @BindView(R.id.recycle_task)
    RecyclerView recycleTask;
    public String category;
    /**
     * A raw list, so bindTask casts each element to TaskModel. A restored list is built as
     * List<TaskModel>.
     */
    public List tasks;
    /**
     * The adapter does not use this as a row index. It is passed unchanged to the receiving
     * fragment, along with the chosen task.
     */
    public int position;
    public long timeMillis;
    public TaskAdapter adapter;
    /**
     * Set in onAttach, before onCreateView uses it for the list's layout manager and the
     * pager-less adapter.
     */
    public Context context;
    /**
     * Filled only once the dialog is shown, by the show listener in onCreateDialog.
     */
    public FrameLayout sheetContainer;

    /**
     * The no-argument constructor leaves every field unset; the system uses it to recreate the
     * sheet, and onCreateView then restores the fields from the saved state.
     */
    public TaskListBottomFragment() {
    }

    /**
     * The values are kept in plain fields rather than fragment arguments. They therefore outlive
     * recreation only through onSaveInstanceState.
     */
    public TaskListBottomFragment(String category, List tasks, int position, long timeMillis) {
        super();

        this.category=category;
        this.position=position;
        this.tasks=tasks;
        this.timeMillis=timeMillis;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // getView is non-null here because onCreateView returned an inflated view. The container
        // holding it is made transparent, so only the inflated layout's own background is drawn.
        View parent = (View) view.getParent();
        parent.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context=context;
    }

    /**
     * ButterKnife binds this to the back view's click through the generated binding, with repeated
     * quick clicks debounced.
     */
    @OnClick(R.id.back_view)
    public void onBackPress(){
        this.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog= super.onCreateDialog(savedInstanceState);

        // Keeps the soft keyboard hidden when the sheet appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN);

        // The sheet container exists only once the dialog is shown. It is then forced fully
        // expanded instead of opening at its peek height.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                sheetContainer = d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(sheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);

            }
        });

        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores only when tasks is null, which happens after recreation through the no-argument
        // constructor. A sheet built with the four-argument constructor keeps the values it was
        // given.
        if (tasks == null && savedInstanceState != null) {
            category = savedInstanceState.getString(STATE_CATEGORY);
            // The TypeToken carries the generic element type, so Gson builds TaskModel objects
            // rather than untyped maps.
            tasks = new Gson().fromJson(savedInstanceState.getString(STATE_TASKS), new TypeToken<List<TaskModel>>() {
            }.getType());
            position = savedInstanceState.getInt(STATE_POSITION);
            timeMillis = savedInstanceState.getLong(STATE_TIME_MILLIS);
        }
        View view=inflater.inflate(R.layout.fragment_list_task,container,false);
        // Binding must come before recycleTask is used on the next line, since it is null until
        // then.
        ButterKnife.bind(this,view);
        recycleTask.setLayoutManager(new LinearLayoutManager(context));
        adapter=new TaskAdapter();
        recycleTask.setAdapter(adapter);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CATEGORY, category);
        outState.putString(STATE_TASKS, new Gson().toJson(tasks));
        outState.putInt(STATE_POSITION, position);
        outState.putLong(STATE_TIME_MILLIS, timeMillis);
    }

   /**
    * Supplies one row per entry in the sheet's tasks list. Each row reads the sheet's category,
    * position and timeMillis fields at bind time.
    */
   public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ItemViewHolder>{

        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_task, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Rows hidden for their category still count here. They stay in the list with zero
            // height.
            return tasks.size();
        }

        /**
         * Fills a row's name and icon, sets its visibility from the category, and attaches the
         * click handler that delivers the task.
         */
        public void bindTask(ItemViewHolder holder,int position){
            TaskModel task= (TaskModel) tasks.get(position);
            holder.txt_task_name.setText(task.getName());
            // The match is case-insensitive. A type of "Business" gets the first glyph in blue,
            // and every other type, including "personal", gets the second glyph in white.
            if (task.getTaskType().equalsIgnoreCase("business")) {
                holder.txt_img.setText("\uf0b1");
                holder.txt_img.setTextColor(getResources().getColor(R.color.Blue_ef));
            } else {
                holder.txt_img.setText("\uf80a");
                holder.txt_img.setTextColor(getResources().getColor(R.color.White));
            }
            // Hide tasks whose type contradicts the selected category
            if (category.equalsIgnoreCase("unclassified")){
                // The category "unclassified" shows every task, whatever its type.
                holder.relative_row.setVisibility(View.VISIBLE);
            }else if (category.equalsIgnoreCase("personal")
                    && task.getTaskType().equalsIgnoreCase("business")){
                // Example: category "Personal" with a task of type "business" is hidden. The same
                // category with a "personal" task falls through to the final branch and is shown.
                holder.relative_row.setVisibility(View.GONE);
            }else if (category.equalsIgnoreCase("business")
                    && task.getTaskType().equalsIgnoreCase("personal")){
                holder.relative_row.setVisibility(View.GONE);
            }else{
                // Every branch sets the visibility explicitly. This matters because holders are
                // recycled: a row hidden for one task would otherwise stay hidden when reused for
                // another.
                holder.relative_row.setVisibility(View.VISIBLE);
            }
            // The task captured here is the one bound at this moment, so a recycled holder gets a
            // fresh listener with its new task.
            holder.relative_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen takes priority. The dashboard is tried only when no
                    // fragment carries the detail tag, and it also receives timeMillis.
                    Fragment fragment=getFragmentManager().findFragmentByTag("MileIQDetailFragment");
                    if (fragment!=null){
                        MileIQDetailFragment detailFragment= (MileIQDetailFragment) fragment;
                        detailFragment.onTaskSelected(TaskListBottomFragment.this.position,task);
                    }else {
                        Fragment dashboardFragment=getFragmentManager().findFragmentByTag("MileIQDashboardFragment");
                        if (dashboardFragment!=null){
                            MileIQDashboardFragment mileIQDashboardFragment= (MileIQDashboardFragment) dashboardFragment;
                            mileIQDashboardFragment.assignTask(TaskListBottomFragment.this.position,task,timeMillis);
                        }
                    }
                    // The sheet closes in every case, even when neither fragment was found and the
                    // choice went nowhere.
                    TaskListBottomFragment.this.dismiss();
                }
            });
        }

       @Override
       public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
           bindTask(holder, position);
       }

       /**
        * Its three fields are filled by ButterKnife.bind through the generated ItemViewHolder
        * binding class and cleared by that class's unbind.
        */
       public class ItemViewHolder extends RecyclerView.ViewHolder{

           @BindView(R.id.txt_task_name)
           TextView txt_task_name;
           @BindView(R.id.txt_img)
           TextView txt_img;
           @BindView(R.id.relative_row)
           RelativeLayout relative_row;

           public ItemViewHolder(@NonNull View itemView) {
               super(itemView);
               ButterKnife.bind(this,itemView);
           }
       }
   }
}
