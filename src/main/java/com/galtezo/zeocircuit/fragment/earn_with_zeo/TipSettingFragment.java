/*
 * Shows a bottom sheet where the user turns tips on or off and picks one message template, then
 * sends both choices to the server. initSettings fills the switch and the horizontal template list
 * from the account status JSON cached in preferences. Tapping a row makes it the only marked
 * template and records its id in selectedTemplateId. The save button posts the switch state and
 * that id. handleSettingResponse then caches the returned account status, refreshes the dashboard
 * fragment if it is present, and closes the sheet. The adapter reads and changes the fragment's
 * templates list directly, so both work on one shared list.
 */
package com.galtezo.zeocircuit.fragment.earn_with_zeo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.AccountStatusModel;
import com.galtezo.zeocircuit.model.MessageTemplateModel;
import com.galtezo.zeocircuit.model.StatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TipSettingFragment extends BottomSheetDialogFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sw_on_off)
    SwitchCompat sw_on_off;
    public MessageTemplateAdapter adapter;
    /**
     * Id sent on save; it stays 0 until a cached template is marked selected or the user taps a
     * row.
     */
    public long selectedTemplateId = 0;
    /**
     * Shared with the adapter, which both reads this list and flips each item's status flag in it.
     */
    public List<MessageTemplateModel> templates;
    /**
     * Set in onAttach, which the lifecycle runs before onCreateView, so it is ready when
     * initSettings uses it.
     */
    public Context context;


    private void initSettings() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // No item animator, so the full refreshes after each tap redraw rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        // Starting empty lets getItemCount return 0 when the cached status cannot be read and the
        // try block bails out early.
        templates = new ArrayList<>();
        adapter = new MessageTemplateAdapter();
        recyclerView.setAdapter(adapter);

        try {
            // handleSettingResponse stores the raw server response under this same key, so
            // reopening the sheet shows the last saved switch state and template.
            StatusModel res = new Gson().fromJson(PrefsHelper.getString2(context, AppConstant.ACCOUNT_STATUS_RESPONSE), StatusModel.class);
            if (res.getStatus()) {
                AccountStatusModel accountStatusModel = res.getDataModel().getAccountStatus();
                sw_on_off.setChecked(accountStatusModel.isStripeConnectTipFlag());
                templates = accountStatusModel.getMessageTemplates_list();
                // The adapter was attached while the list was empty, so it must be told that the
                // list was replaced.
                adapter.notifyDataSetChanged();
                // remember the template currently marked as selected
                for (int i = 0; i < templates.size(); i++) {
                    // If several items are marked, the loop keeps the id of the last one.
                    if (templates.get(i).isStatus()) {
                        selectedTemplateId = templates.get(i).getId();
                    }
                }
            } else {
                // A 401 is shown through the host's message dialog, which requires the host to be
                // MainActivity; any other failure leaves the defaults set above.
                if (res.getCode() == 401) {
                    ((MainActivity) context).showMessageDialog(res.getMessage(), true);
                }
            }
        } catch (Exception e) {

        }

    }

    @OnClick(R.id.img_back)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.btn_save)
    public void callSettingApi() {
        // With no connection, the save tap does nothing.
        if (!AppConstant.isNetworkConnected(context)) {
            return;
        }
        // Request code 201 is the only code that handleSettingResponse acts on.
        ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(201, this, true);
        JSONObject params = new JSONObject();
        try {
            // Example body: switch on with template 7 selected sends stripe_connect_tip_flag true
            // and stripe_connect_message_template_id 7, plus the stored country code name.
            params.put("stripe_connect_tip_flag", sw_on_off.isChecked());
            params.put("stripe_connect_message_template_id", selectedTemplateId);
            params.put("country_code_name", PrefsHelper.getString2(context, AppConstant.COUNTRY_CODE_NAME));
            apiRequestDispatcher.sendPostJson(context, ApiEndpoints.STRIPE_CONNECT_ON_OFF, params);
        } catch (Exception e) {
            Log.d("DATA", e.getMessage());
        }

    }

    /**
     * Clears the background of the container that holds the sheet's view, so only the inflated
     * layout draws its own background.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for preference access, toasts and the MainActivity casts in the rest of the
        // fragment.
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_sheet_tip_setting, container, false);
        // The views must be bound before initSettings, which uses recyclerView and sw_on_off.
        ButterKnife.bind(this, view);
        initSettings();
        return view;
    }

    /**
     * When the status is true and the account is active, it caches the response and closes the
     * sheet. An inactive account opens the onboarding fragment instead, and a 401 shows the host's
     * message dialog.
     */
    public void handleSettingResponse(int code, String response) {
        if (code == 201) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    AccountStatusModel accountStatusModel = statusModel.getDataModel().getAccountStatus();
                    if (accountStatusModel.isAccountStatus()) {
                        PrefsHelper.putBoolean(context, AppConstant.STRIPE_CONNECT_TIP_FLAG, accountStatusModel.isStripeConnectTipFlag());
                        PrefsHelper.putString(context, AppConstant.PAYMENT_LINK, accountStatusModel.getPayment_link());
                        // The raw response saved here is what initSettings reads the next time the
                        // sheet opens.
                        PrefsHelper.putString(context, AppConstant.ACCOUNT_STATUS_RESPONSE, response);
                        PrefsHelper.putString(context, AppConstant.QR_CODE, accountStatusModel.getQrcode());
                        PrefsHelper.putBoolean(context, AppConstant.SHOW_REFER_FLAG, accountStatusModel.isShow_refer_flag());
                        PrefsHelper.putBoolean(context, AppConstant.SHOW_TIP_FLAG, accountStatusModel.isShow_tip_flag());
                        // The dashboard is found by its tag so that its switches show the new
                        // flags; if no fragment has that tag, the refresh is skipped.
                        Fragment fragment = getFragmentManager().findFragmentByTag("EarnDashboardFragment");
                        if (fragment != null) {
                            EarnDashboardFragment earnDashboardFragment = (EarnDashboardFragment) fragment;
                            earnDashboardFragment.refreshSettingSwitches();
                        }
                        dismiss();
                    } else {
                        AppConstant.openFragment(getFragmentManager(), new EarnBoardingFragment(), "EarnBoardingFragment");
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) context).showMessageDialog(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                // Malformed JSON or a missing nested object ends up here, with a log line and an
                // error toast.
                Log.e("DATA", "Tip setting response could not be handled", e);
                Toast.makeText(context, R.string.there_is_an_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Draws the fragment's templates list as rows and uses each item's status flag as the
     * selection; after any tap, exactly one item is marked.
     */
    public class MessageTemplateAdapter extends RecyclerView.Adapter<MessageTemplateAdapter.ItemViewHolder> {
        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_template_on_off, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindTemplateRow(holder, position);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so a replaced templates list only shows after
            // notifyDataSetChanged.
            return templates.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_message_template)
            TextView txt_message_template;

            @BindView(R.id.img_mark)
            ImageView img_mark;

            @BindView(R.id.linear_row)
            RelativeLayout linear_row;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Renders the message as HTML and shows the check mark only when the item's status is
         * true. The whole row is the tap target.
         */
        public void bindTemplateRow(@NonNull ItemViewHolder holder, int position) {
            MessageTemplateModel item = templates.get(position);

            holder.txt_message_template.setText(Html.fromHtml(item.getMessage()));
            if (item.isStatus()) {
                holder.img_mark.setVisibility(View.VISIBLE);
            } else {
                holder.img_mark.setVisibility(View.GONE);
            }

            holder.linear_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every status is cleared first so the tapped row ends up the only one marked.
                    // For example, tapping position 2 while 0 was marked leaves only 2 marked and
                    // sets selectedTemplateId to item 2's id.
                    for (int i = 0; i < templates.size(); i++) {
                        templates.get(i).setStatus(false);
                    }
                    templates.get(position).setStatus(true);
                    selectedTemplateId = templates.get(position).getId();
                    // A full refresh is needed because both the previously marked row and the
                    // newly marked row change.
                    notifyDataSetChanged();
                }
            });
        }

    }
}
