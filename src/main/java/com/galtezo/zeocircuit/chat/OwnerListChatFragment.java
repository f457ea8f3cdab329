/*
 * Lists store owners for chat and lets the user filter them by name, dial one, or open a
 * conversation. onCreateView binds the views, attaches the search watcher and sends a GET request
 * tagged with code 350. handleOwnerListResponse parses a reply for that code with Gson, stores the
 * owners in filteredOwners and only then builds OwnerListAdapter, whose constructor copies them
 * into allOwners. Searches rebuild filteredOwners from allOwners, and the adapter reads
 * filteredOwners for its count and every row. Tapping a row clears its unread count and opens a
 * ChatConversationFragment under the tag that the attach sheet looks up.
 */
package com.galtezo.zeocircuit.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class OwnerListChatFragment extends BaseFragment {
    public OwnerListChatFragment() {
    }

    @BindView(R.id.edt_search)
    EditText edt_search;
    @BindView(R.id.recycle_user)
    RecyclerView recycle_user;

    public OwnerListAdapter ownerAdapter;
    /**
     * The rows the adapter shows. It is null until a successful response arrives and is replaced
     * or refilled by filter.
     */
    public ArrayList filteredOwners;
    /**
     * The full owner list, copied by the adapter constructor; filter always rebuilds the shown
     * rows from it.
     */
    public List allOwners;

    public void initViews() {
        // listener serves as the Context here and also for inflation, Glide, the network check and
        // the dial intent's host.
        recycle_user.setLayoutManager(new LinearLayoutManager(listener));

        edt_search.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Text typed before the list loads finds ownerAdapter null and is ignored. Any
                // exception thrown while filtering is caught and dropped.
                try {
                    if (ownerAdapter != null) {
                        // Concatenating with "" turns the CharSequence into the String that filter
                        // expects.
                        ownerAdapter.filter("" + s);
                    }
                } catch (Exception ignore) {
                }
            }
        });
    }

    public final void requestOwnerList() {
        // With no network the request is skipped, no adapter is ever set, and the list stays
        // empty.
        if (AppConstant.isNetworkAvailable(listener)) {
            // 350 is the request code that handleOwnerListResponse compares against to recognise
            // this reply.
            new ApiRequestDispatcher(350, this, true)
                    .sendGetRequest(listener, ApiEndpoints.STORE_OWNERS, true);
        }
    }

    public void handleOwnerListResponse(int requestCode, String response) {
        if (requestCode == 350) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                // Of the failure statuses, only code 401 is handled, by showing the server's
                // message through MainActivity. Other failures and parse exceptions leave the list
                // as it was.
                if (statusModel.getStatus()) {
                    filteredOwners = statusModel.getDataModel().getStore_owners();

                    // The adapter is created only after filteredOwners is set, because its
                    // constructor copies that list into allOwners.
                    ownerAdapter = new OwnerListAdapter();
                    recycle_user.setAdapter(ownerAdapter);

                } else if (statusModel.getCode() == 401) {
                    MainActivity main = (MainActivity) listener;
                    main.showMessageDialog(statusModel.getMessage(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class OwnerListAdapter extends RecyclerView.Adapter {
        public OwnerListAdapter() {
            // Takes a snapshot so that filtering can always restore the full list. filteredOwners
            // must be non-null at this point.
            allOwners = new ArrayList<>();
            allOwners.addAll(filteredOwners);
        }

        @Override
        public OwnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater wrappedInflater = LayoutInflater.from(listener);
            View itemView = wrappedInflater.inflate(R.layout.owner_row_chat, parent, false);
            return new OwnerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindOwner((OwnerViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return filteredOwners.size();
        }

        // Keeps only the owners whose name contains the query, or all of them for an empty query
        public void filter(final String query) {
            // Example with owners Anna and Bob: the query "AN" yields a new list holding only
            // Anna, because "anna" contains "an". An empty query refills the list with both
            // owners.
            filteredOwners.clear();
            if (query.isEmpty()) {
                filteredOwners.addAll(allOwners);
            } else {
                // Matching is a case-insensitive substring test on the owner's name only; the
                // phone number is not searched.
                Predicate predicate = object -> ((StoreOwnerModel) object).getName().toLowerCase()
                        .contains(query.toLowerCase());
                filteredOwners = new ArrayList<>();
                filteredOwners.addAll(CollectionUtils.select(allOwners, predicate));
            }
            // A full refresh is needed because the number of rows can change to any count.
            notifyDataSetChanged();
        }

        public class OwnerViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.lin_row)
            LinearLayout lin_row;

            @BindView(R.id.img_user)
            ImageView img_user;

            @BindView(R.id.txt_username)
            TextView txt_username;

            @BindView(R.id.txt_phone_no)
            TextView txt_phone_no;

            @BindView(R.id.txt_unread_count)
            TextView txt_unread_count;

            @BindView(R.id.txt_call_icon)
            TextView txt_call_icon;

            public OwnerViewHolder(View layoutView) {
                super(layoutView);
                ButterKnife.bind(this, layoutView);
            }
        }

        public void bindOwner(OwnerViewHolder holder, final int position) {

            // Glide shows default_user while loading and if the picture fails, and crops every
            // image to a circle.
            Glide.with(listener)
                    .load(((StoreOwnerModel) filteredOwners.get(position)).getProfilePic())
                    .error(R.drawable.default_user)
                    .placeholder(R.drawable.default_user)
                    .circleCrop()
                    .into(holder.img_user);

            holder.txt_username.setText(((StoreOwnerModel) filteredOwners.get(position)).getName());
            holder.txt_phone_no.setText(((StoreOwnerModel) filteredOwners.get(position)).getPhoneNo());

            final StoreOwnerModel model = (StoreOwnerModel) filteredOwners.get(position);
            // The badge shows only for a positive count: a count of 3 displays "3", and 0 hides
            // the badge.
            if (model.getChat_message_count() > 0) {
                holder.txt_unread_count.setText("" + model.getChat_message_count());
                holder.txt_unread_count.setVisibility(View.VISIBLE);
            } else {
                holder.txt_unread_count.setVisibility(View.GONE);
            }

            // The call icon is hidden when the owner has an empty phone number.
            if (model.getPhoneNo().isEmpty()) {
                holder.txt_call_icon.setVisibility(View.GONE);
            } else {
                holder.txt_call_icon.setVisibility(View.VISIBLE);
            }
            holder.txt_call_icon.setOnClickListener(view -> {
                // ACTION_DIAL opens the dialer with the row's shown number, trimmed, and does not
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.txt_phone_no.getText().toString().trim()));
                startActivity(intent);
            });

            holder.lin_row.setOnClickListener(view -> {
                // Only a row with unread messages asks MainActivity to request that owner by id.
                if (model.getChat_message_count() > 0) {
                    MainActivity main = (MainActivity) listener;
                    main.requestStoreOwner("" + model.getId());
                }

                // Zeroing the count and redrawing the row hides the badge at once.
                // getBindingAdapterPosition is used because the row may have moved since bindOwner
                // captured position.
                model.setChat_message_count(0L);
                notifyItemChanged(holder.getBindingAdapterPosition());

                // "ChatConversationFragment" is the tag that ChatAttachBottomSheet searches for to
                // reach this conversation.
                Fragment chat = new ChatConversationFragment((StoreOwnerModel) filteredOwners.get(holder.getBindingAdapterPosition()));
                AppConstant.openFragment(getParentFragmentManager(),
                        chat, "ChatConversationFragment");
            });
        }
    }

    @OnClick(R.id.lin_back)
    public void onBackPress() {
        // Leaves the owner list by popping the top entry of the parent manager's back stack.
        getParentFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_user, container, false);
        ButterKnife.bind(this, view);
        // initViews has to run after ButterKnife.bind because it uses the bound search field and
        // list.
        initViews();
        requestOwnerList();
        return view;
    }
}
