/*
 * Lists notifications fetched from the server and lets the user open, swipe away or remove them.
 * onCreateView binds the views, configures the RecyclerView and sends a GET request with code 265.
 * onApiResponse parses the reply into the shared notifications list and then either creates the
 * adapter or shows the no-data text. The adapter, the swipe handler and the popup listeners all
 * index into that same list by position. Each delete path removes the entry locally, refreshes the
 * adapter and sends a DELETE request with code 266.
 */
package com.galtezo.zeocircuit.fragment.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galtezo.zeocircuit.fragment.CouponHistoryFragment;
import com.galtezo.zeocircuit.fragment.connections.ConnectFragment;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.ForegroundSwipeCallback;
import com.galtezo.zeocircuit.model.NotificationModel;
import com.galtezo.zeocircuit.model.StatusModel;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class NotificationFragment extends BaseFragment implements ForegroundSwipeCallback.OnSwipeListener {

    @BindView(R.id.rec_notification)
    RecyclerView rec_notification;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Null until a successful list response arrives. It is assigned before the adapter is created,
     * because getItemCount and bindItem read it.
     */
    public List<NotificationModel> notifications;
    /**
     * Created only when the response holds at least one notification, so it stays null for an
     * empty list or a failed request.
     */
    public NotificationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_notification, container, false);
        // Binding has to come before setupRecyclerView, which uses rec_notification.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        callApi();
        return view;
    }

    private void callApi() {
        // With no network, no request is sent and nothing else happens here.
        if(AppConstant.isNetworkAvailable(listener)) {
            // The fragment is passed along with 265, the request code that onApiResponse checks
            // for.
            ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(265, this, true);
            apiRequestDispatcher.sendGetRequest(listener, ApiEndpoints.notificationsUrl,true);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        // Only notification rows are handled. The position comes from the swipe callback.
        if (viewHolder instanceof NotificationAdapter.ItemViewHolder) {
            // The id is read before removal, which would otherwise shift the next row into this
            // index.
            long id = notifications.get(position).getId();

            // Delete from list
            notifications.remove(position);
            // The local list changes at once, before the delete request is sent and regardless of
            // its result.
            adapter.notifyDataSetChanged();

            // Call API
            deleteNotification(id);
        }
    }

    /**
     * Static entry used by MoreMenuItemClickListener. It only forwards to the given fragment's
     * instance method.
     */
    public static void deleteNotificationOf(NotificationFragment fragment, long id) {
        fragment.deleteNotification(id);
    }

    public final void deleteNotification(long id) {
        if (AppConstant.isNetworkAvailable(listener)) {
            // Code 266 is not matched in onApiResponse, so the delete reply is not inspected.
            ApiRequestDispatcher dispatcher = new ApiRequestDispatcher(266, this, false);
            // The id is appended directly to the URL: for example, id 42 gives
            // deleteNotificationUrl followed by 42.
            dispatcher.sendDeleteRequest(listener, ApiEndpoints.deleteNotificationUrl + id, true);
        }
    }


    public void setupRecyclerView() {
        rec_notification.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        rec_notification.setItemAnimator(null);

    }

    /**
     * Only code 265 is handled. Replies with any other code, such as 266, are ignored.
     */
    public void onApiResponse(int requestCode, String response) {
        if (requestCode == 265) {
            try {
                StatusModel statusModel = new Gson().fromJson(response, StatusModel.class);
                // A false status is split by code: 401 shows the server message in a MainActivity
                // dialog, and any other code shows it as a long toast.
                if (statusModel.getStatus()) {
                    notifications = statusModel.getDataModel().getNotification_messages();
                    // An empty list leaves adapter null and shows the no-data text instead.
                    if (notifications.size() > 0) {
                        adapter = new NotificationAdapter();
                        rec_notification.setAdapter(adapter);
                    } else {
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).showMessageDialog(statusModel.getMessage(), true);
                    } else {
                        Toast.makeText(listener, statusModel.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                // A parse failure or missing data is only printed, and the screen stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared as an inner class so it reads the fragment's notifications list directly. Removals
     * by swipe or menu therefore show up after notifyDataSetChanged.
     */
    public class NotificationAdapter extends RecyclerView.Adapter {
        // Outer fragment, used by the popup menu listeners
        final NotificationFragment fragment = NotificationFragment.this;

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            bindItem(viewHolder, position);
        }

        public void bindItem(ItemViewHolder holder, final int position) {
            final NotificationModel notificationModel = notifications.get(position);
            // A new menu listener is made on each bind and captures the position the row has at
            // that moment.
            holder.imgMoreHome.setOnClickListener(new MoreMenuClickListener(this, holder, position));
            holder.txt_title.setText(notificationModel.getTitle());
            holder.txt_description.setText(notificationModel.getDescription());
            holder.txt_date.setText(AppConstant.formatDate(notificationModel.getCreatedAt()));
            // The image is shown only for a non-null, non-empty link. Otherwise it is hidden, so a
            // recycled row does not keep an earlier row's image visible.
            if (notificationModel.getImageLink() != null && !notificationModel.getImageLink().isEmpty()) {

                holder.img_notification.setVisibility(View.VISIBLE);
                // Images are center-cropped, then given rounded corners. The radius is the
                // space_5dp dimension in pixels, truncated to int.
                RequestOptions requestOptions = new RequestOptions().transform(new CenterCrop(),
                        new RoundedCorners((int) NotificationFragment.this.getResources().getDimension(R.dimen.space_5dp)));

                Glide.with(listener)
                        .load(notificationModel.getImageLink()).apply(requestOptions)
                        .into(holder.img_notification);
            } else {
                holder.img_notification.setVisibility(View.GONE);
            }
            holder.rel_round.setVisibility(View.VISIBLE);

            // Type matching ignores case. route_deleted gets the red background and every other
            // type gets the home colour. A null or unknown type falls to the last branch.
            if ("add_driver_notification".equalsIgnoreCase(notificationModel.getNotificationType())) {
                holder.rel_round.setBackground(getResources().getDrawable(R.drawable.rounded_color_home));
                holder.txt_icon.setText("\uF78A");
            } else if ("route_assignment".equalsIgnoreCase(notificationModel.getNotificationType())
                    || "route_updated".equalsIgnoreCase(notificationModel.getNotificationType())
                    || "customer_added_delivery_note".equalsIgnoreCase(notificationModel.getNotificationType())) {
                holder.rel_round.setBackground(getResources().getDrawable(R.drawable.rounded_color_home));
                holder.txt_icon.setText("\uF4D7");
            } else if ("route_deleted".equalsIgnoreCase(notificationModel.getNotificationType())) {
                holder.rel_round.setBackground(getResources().getDrawable(R.drawable.rounded_red));
                holder.txt_icon.setText("\uF4D7");
            } else {
                holder.rel_round.setBackground(getResources().getDrawable(R.drawable.rounded_color_home));
                holder.txt_icon.setText("\uF0F3");
            }


            // Taps open a screen chosen by type. app_download and sm_pass open coupon history, but
            // only when online. add_driver_notification opens the connect screen, route_assignment
            // the history tab, and chat_message the store owner view with the redirect link. Other
            // types, including null, do nothing.
            holder.lin_forground.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (notificationModel.getNotificationType() != null) {
                        if (notificationModel.getNotificationType().equalsIgnoreCase("referral_pass") ||
                                notificationModel.getNotificationType().equalsIgnoreCase("share_employeer_pass")) {

                        } else if (notificationModel.getNotificationType().equalsIgnoreCase("app_download") ||
                                notificationModel.getNotificationType().equalsIgnoreCase("sm_pass")) {

                            if(AppConstant.isNetworkAvailable(listener)) {
                                AppConstant.replaceFragment(getFragmentManager(), new CouponHistoryFragment(), "CouponHistoryFragment");
                            }

                        } else if (notificationModel.getNotificationType().equalsIgnoreCase("welcome_pass")) {

                        } else if (notificationModel.getNotificationType().equalsIgnoreCase("add_driver_notification")) {

                            AppConstant.replaceFragment(getFragmentManager(), new ConnectFragment(), "ConnectFragment");

                        } else if (notificationModel.getNotificationType().equalsIgnoreCase("route_assignment")) {

                            ((MainActivity) getActivity()).showHistoryTab();

                        } else if (notificationModel.getNotificationType().equalsIgnoreCase("chat_message")) {

                            ((MainActivity) getActivity()).loadStoreOwner(notificationModel.getRedirectLink());

                        }
                    }

                }
            });
        }

        /**
         * Counts the shared list, so the count follows entries removed elsewhere.
         */
        @Override
        public int getItemCount() {
            return notifications.size();
        }

        /**
         * Holds one row's views. ButterKnife fills the annotated fields in the constructor.
         */
        public class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.imgMoreHome)
            LinearLayout imgMoreHome;
            @BindView(R.id.txt_title)
            TextView txt_title;
            @BindView(R.id.txt_description)
            TextView txt_description;
            @BindView(R.id.txt_date)
            TextView txt_date;
            @BindView(R.id.rel_round)
            RelativeLayout rel_round;
            @BindView(R.id.txt_icon)
            TextView txt_icon;
            @BindView(R.id.img_notification)
            ImageView img_notification;
            @BindView(R.id.lin_forground)
            public LinearLayout lin_forground;

            public ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Tapping the header title pops the fragment back stack, acting as a back button.
     */
    @OnClick(R.id.txt_headerTitle)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

}
