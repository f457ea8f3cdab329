/*
 * Shows one chat between the signed-in user and a store owner, kept live through a private Pusher
 * channel. setupUi fills the header, builds the list and adapter, connects to Pusher and requests
 * the history. The history reply arrives in handleResponse and replaces the shared messages list
 * that ConversationAdapter reads. Outgoing text, image, typing and seen events are posted to the
 * chat event endpoint. Incoming channel events are appended or shown on the UI thread. Images go
 * through the picker, compression, cropping, a second compression and upload, and the returned URL
 * is then sent as an image message.
 */
package com.galtezo.zeocircuit.chat;

import com.pusher.client.channel.PrivateChannelEventListener;
import com.pusher.client.channel.PusherEvent;

import com.pusher.client.util.HttpAuthorizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.galtezo.zeocircuit.ApiConfig;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.cropper.CropImage;
import com.galtezo.zeocircuit.cropper.CropImageView;
import com.galtezo.zeocircuit.fragment.BaseFragment;
import com.galtezo.zeocircuit.fragment.FullImageFrag;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.MessageModel;
import com.galtezo.zeocircuit.model.StatusModel;
import com.galtezo.zeocircuit.model.StoreOwnerModel;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;
import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.PrivateChannel;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionStateChange;
import com.pusher.client.connection.ConnectionState;
import id.zelory.compressor.Compressor;
import com.github.dhaval2404.imagepicker.ImagePicker;

public class ChatConversationFragment extends BaseFragment {


    @BindView(R.id.recycle_message)
    RecyclerView recycle_message;

    @BindView(R.id.img_user)
    ImageView img_user;

    @BindView(R.id.txt_agentName)
    TextView txt_agentName;

    @BindView(R.id.txt_typing)
    TextView txt_typing;

    @BindView(R.id.edt_input_msg)
    EditText edt_input_msg;


    /**
     * Set only by the one-argument constructor; setupUi, the adapter and every request builder
     * read its id, name, picture or phone number.
     */
    @Nullable
    public StoreOwnerModel storeOwner;
    /**
     * Created empty in setupUi, replaced whole by a history reply and appended to by incoming
     * client-message events; the adapter reads this field on each call, so replacing it and
     * notifying is enough to redraw.
     */
    public ArrayList<MessageModel> messages;
    public ConversationAdapter adapter;
    public Pusher pusher;
    public PrivateChannel subscription;
    /**
     * Set by connectPusher to the private channel name and copied into every outgoing chat event
     * request.
     */
    public String channelName = "";
    public long lastRefresh = 0L;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_chat_conversation, container, false);
        // Binding must happen before setupUi, which reads the bound views straight away.
        ButterKnife.bind(this, v);
        setupUi();
        return v;
    }

    public void setupUi() {
        // Without a network none of the setup runs: no list or adapter, no Pusher connection, no
        // typing checker and no history request.
        if (AppConstant.isNetworkAvailable(listener)) {
            String photo = storeOwner.getProfilePic();
            // A picture value without "http" gets "http:" put in front, so a value starting with
            // "//" becomes a full http URL; the placeholder covers loading and failure.
            if (photo.contains("http")) {
                Glide.with(listener)
                        .load(photo)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .circleCrop()
                        .into(img_user);
            } else {
                Glide.with(listener)
                        .load("http:" + photo)
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder)
                        .circleCrop()
                        .into(img_user);
            }

            String showName = storeOwner.getName();
            // The empty check keeps substring from throwing; "owner" becomes "Owner", and only the
            // first character changes.
            if (!showName.isEmpty()) {
                showName = showName.substring(0, 1).toUpperCase() + showName.substring(1);
            }
            txt_agentName.setText(showName);
            // The subtitle holds the phone number except while an incoming typing event briefly
            // replaces it.
            txt_typing.setText(storeOwner.getPhoneNo());

            // The list and adapter exist before connectPusher, so channel events that append to
            // messages and notify the adapter find both in place.
            messages = new ArrayList<>();
            recycle_message.setLayoutManager(new LinearLayoutManager(listener));
            adapter = new ConversationAdapter();
            recycle_message.setAdapter(adapter);

            connectPusher();
            // Checks the input every 2 seconds and sends a typing event when the text has changed
            typingChecker = new Runnable() {
                public void run() {
                    // Compares the box with the text seen on the previous tick. For example,
                    // typing "hi" between two ticks sends one typing event. On the next tick the
                    // text is unchanged, so typing resets, and a later edit can send again.
                    if (!lastTypedText.equals(edt_input_msg.getText().toString())) {
                        lastTypedText = edt_input_msg.getText().toString();
                        // Both branches need a confirmed subscription, and the typing flag ensures
                        // one send per change of state rather than one per tick.
                        if (subscribed && !typing) {
                            typing = true;
                            sendTypingStatus(true);
                        }
                    } else {
                        if (subscribed && typing) {
                            typing = false;
                            sendTypingStatus(false);
                        }
                    }
                    // The runnable reposts itself, so it keeps running every TYPING_TIMER_LENGTH
                    // until onPause removes it.
                    handler.postDelayed(typingChecker, TYPING_TIMER_LENGTH);
                }
            };
            fetchMessages(true);
        }
    }

    /**
     * Requests this owner's conversation for the stored user id; the reply is matched by code 351
     * in handleResponse, and a JSON build failure is only printed.
     */
    public final void fetchMessages(boolean showProgress) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("store_owner_id", storeOwner.getId());
            jsonObject.put("user_id", PrefsHelper.getLong(listener, "user_id"));

            // 351 is the code handleResponse checks for history; showProgress is passed straight
            // to the dispatcher.
            new ApiRequestDispatcher(351, this, showProgress)
                    .sendPostJson(listener, ApiEndpoints.CHAT_MESSAGES, jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles replies by the request code used when sending: 351 loads history and 354 finishes an
     * image upload. Replies for other codes, including 348 and 349 from event posts, are ignored.
     * Parse errors are printed and leave the screen unchanged.
     */
    public void handleResponse(int requestCode, String response) {

        if (requestCode == 351) {
            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // The server list replaces the local one outright, dropping anything appended
                    // from the channel before it arrived; the scroll then moves to the last
                    // message.
                    messages = statusModel.getDataModel().getList_messages();
                    adapter.notifyDataSetChanged();
                    recycle_message.smoothScrollToPosition(messages.size() - 1);
                } else {
                    // Only a 401 failure is acted on, by handing the message to MainActivity's
                    // session-expired handling; other failures are silent.
                    if (statusModel.getCode() == 401) {
                        ((MainActivity) listener).handleSessionExpired(statusModel.getMessage(), true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 354) {

            try {
                Gson gson = new Gson();
                StatusModel statusModel = gson.fromJson(response, StatusModel.class);
                if (statusModel.getStatus()) {
                    // The upload reply's URL becomes the body of an image message, which closes
                    // the image flow started by the picker.
                    sendMessage(statusModel.getDataModel().getUrl(), "image");
                } else if (statusModel.getCode() == 401) {
                    ((MainActivity) listener).handleSessionExpired(statusModel.getMessage(), true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Leaves storeOwner null, while setupUi and the request builders read it, so the owner must be
     * supplied before the view is created.
     */
    public ChatConversationFragment() {

    }

    public ChatConversationFragment(StoreOwnerModel owner) {
        storeOwner = owner;
    }

    public void openGallery() {
        // Gallery and camera share request code 108, so onActivityResult handles both the same
        // way.
        ImagePicker.with(this).galleryOnly().start(108);
    }

    public void openCamera() {
        ImagePicker.with(this).cameraOnly().start(108);
    }

    // Compresses the picked image in the background, then opens the cropper
    public class CompressImageTask extends AsyncTask<Uri, Void, File> {
        public ProgressDialog progressDialog;
        public File compressedFile;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(listener, R.style.Progress);
            progressDialog.setMessage(listener.getResources().getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public File doInBackground(Uri... uris) {

            try {
                // Any failure while reading or compressing at quality 80 is printed, and
                // compressedFile keeps its earlier value; on a fresh task that value is null, so
                // the crop step is skipped.
                File file = AppConstant.getFileFromUri(listener, uris[0]);
                compressedFile = new Compressor(listener).setQuality(80).compressToFile(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return compressedFile;
        }

        @Override
        public void onPostExecute(File compressedFile) {
            super.onPostExecute(compressedFile);
            // The dialog is dismissed before the result check, so it closes even when compression
            // failed.
            progressDialog.dismiss();
            if (compressedFile != null && compressedFile.exists()) {
                Uri compressedImageUri = Uri.fromFile(compressedFile);
                // The cropper reports back to this fragment's onActivityResult under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE; a padding ratio of 0 removes the margin around
                // the crop area.
                CropImage.activity(compressedImageUri).setPaddingRatio(0.f).start(listener, ChatConversationFragment.this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // A cancelled pick falls through without action, and a missing intent is ignored.
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                new CompressImageTask().execute(data.getData());
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            // The crop result is read before resultCode is checked, and only RESULT_OK uses its
            // URI.
            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                File file = new File(resultUri.getPath());
                try {
                    // The cropped file is compressed again with the compressor's default settings
                    // before upload; an upload starts only when that file exists.
                    File compressedFile = new Compressor(listener).compressToFile(file);
                    if (compressedFile != null && compressedFile.exists()) {
                        uploadImage(compressedFile);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        // The parent call runs last, for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.rel_back)
    public void onBackPress() {
        // Leaves the chat by popping the parent manager's back stack.
        if (getParentFragmentManager() != null) {
            getParentFragmentManager().popBackStack();
        }
    }

    @OnClick(R.id.rel_attach)
    public void onRelAttach() {
        ChatAttachBottomSheet attachSheet =
                new ChatAttachBottomSheet();
        // Shown on the parent fragment manager under its class name as the tag.
        attachSheet.show(getParentFragmentManager(), "ChatAttachBottomSheet");
    }


    @OnClick(R.id.send)
    public void sendButtonClick() {
        ((MainActivity) listener).logFirebaseEvent("chat_msg_sent", new Bundle());
        // sendMessage drops empty text, yet the box is cleared below either way.
        sendMessage(edt_input_msg.getText().toString(), "text");
        InputMethodManager imm = (InputMethodManager) listener.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = listener.getCurrentFocus();
        if (view == null) {
            view = new View(listener);
        }
        edt_input_msg.setText("");
    }

    @SuppressLint("CheckResult")
    public final void sendMessage(String messageText, String msgType) {
        if (!messageText.equals("")) {
            if (AppConstant.isNetworkAvailable(listener)) {
                try {

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", PrefsHelper.getLong(listener, "user_id"));
                    jsonObject.put("channel_name", channelName);
                    jsonObject.put("store_owner_id", storeOwner.getId());
                    jsonObject.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                    jsonObject.put("event_name", "client-message");
                    JSONObject payload = new JSONObject();
                    payload.put("message", messageText);
                    payload.put("msg_type", msgType);
                    payload.put("msg_date_time", AppConstant.getCurrentDateTime());
                    jsonObject.put("payload", payload);

                    // 348 has no branch in handleResponse, so the reply to this post is not read.
                    new ApiRequestDispatcher(348, this, false)
                            .sendPostJson(listener, ApiEndpoints.CHAT_EVENT, jsonObject);

                } catch (Exception e) {
                    e.toString();
                }
            }
        }
    }

    /**
     * Tells the other side which message this user saw, by posting a client-seen event with the
     * message id and this user's id.
     */
    public final void sendSeenReceipt(MessageModel msg) {
        if (AppConstant.isNetworkAvailable(listener)) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("channel_name", channelName);
                jsonObject.put("store_owner_id", storeOwner.getId());
                jsonObject.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("event_name", "client-seen");
                JSONObject payload = new JSONObject();
                payload.put("message_id", msg.getId());
                payload.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("payload", payload);

                new ApiRequestDispatcher(348, this, false)
                        .sendPostJson(listener, ApiEndpoints.CHAT_EVENT, jsonObject);

            } catch (Exception e) {
                e.toString();
            }
        }
    }




    public final void connectPusher() {

        // Pusher private channels need the "private-" prefix and authorization; owner 12 and user
        // 7 give "private-12-7".
        channelName = "private-" + storeOwner.getId() + "-" + PrefsHelper.getLong(listener, "user_id");
        // The HttpAuthorizer calls this auth URL, with the stored token as a query parameter, to
        // approve the private subscription.
        HttpAuthorizer authorizer = new HttpAuthorizer(ApiEndpoints.CHAT_AUTH + "?auth_token=" + PrefsHelper.getString2(listener, "auth_token"));

        PusherOptions options = new PusherOptions()
                .setCluster("ap2")
                .setAuthorizer(authorizer);
        // A configured host overrides the cluster. One port serves both plain and TLS sockets, and
        // TLS use follows the config.
        if (ApiConfig.PUSHER_HOST != null) {
            options.setHost(ApiConfig.PUSHER_HOST).setWsPort(ApiConfig.PUSHER_PORT).setWssPort(ApiConfig.PUSHER_PORT).setUseTLS(ApiConfig.PUSHER_TLS);
        }

        pusher = new Pusher(ApiConfig.PUSHER_KEY, options);

        pusher.connect(new ConnectionEventListener() {
            @Override
            public void onConnectionStateChange(ConnectionStateChange change) {
                // CONNECTED is reported again after each reconnect, so the null check stops a
                // second subscription to the same channel.
                if (change.getCurrentState() == ConnectionState.CONNECTED
                        && pusher.getPrivateChannel(channelName) == null) {
                    subscribeToChannel(channelName);
                }
            }

            @Override
            public void onError(String message, String code, Exception e) {
                Log.d("Data", "msg");
            }
        });
    }

    /**
     * Subscribes to the three client event names listed at the end of the call. Each event is
     * handled on the UI thread, and a failure while parsing one is printed and dropped.
     */
    public final void subscribeToChannel(String channel) {
        subscription = pusher.subscribePrivate(channel, new PrivateChannelEventListener() {
            @Override
            public void onSubscriptionSucceeded(String channelName) {
                System.out.println("Subscribed!");
                // From here on, the typing checker, the seen receipts and onPause may post events.
                subscribed = true;
            }

            @Override
            public void onEvent(PusherEvent event) {
                // Pusher delivers events off the main thread, so list and view updates are posted
                // to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            if (event.getEventName().equalsIgnoreCase("client-message")) {
                                JSONObject jsonObject = new JSONObject(event.getData());
                                Gson gson = new Gson();
                                String postData = String.valueOf(jsonObject);
                                // The event data is parsed straight into a MessageModel, so the
                                // server's event payload must match that model's field names.
                                MessageModel msg = gson.fromJson(postData, MessageModel.class);
                                messages.add(msg);
                                adapter.notifyDataSetChanged();
                                recycle_message.smoothScrollToPosition(messages.size() - 1);

                                // Seen receipts go out only for messages from someone else, so the
                                // user's own messages echoed back don't trigger one.
                                if (subscribed) {
                                    if (msg.getUserId() != PrefsHelper.getLong(listener, "user_id"))
                                        sendSeenReceipt(msg);
                                }

                            } else if (event.getEventName().equalsIgnoreCase("client-userTyping")) {
                                JSONObject jsonObject = new JSONObject(event.getData());
                                // Events carrying this user's id are skipped so the user's own
                                // typing isn't shown.
                                if (jsonObject.optLong("user_id") != PrefsHelper.getLong(listener, "user_id")) {
                                    txt_typing.setText(listener.getResources().getString(R.string.typing));
                                    // Each event shows the typing text for 2000 ms before the
                                    // phone number comes back.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            txt_typing.setText(storeOwner.getPhoneNo());
                                        }
                                    }, 2000);
                                }

                            } else if (event.getEventName().equalsIgnoreCase("client-seen")) {

                                JSONObject jsonObject = new JSONObject(event.getData());
                                // Seen events from the other side are only logged; img_seen is
                                // never updated.
                                if (jsonObject.optLong("user_id") != PrefsHelper.getLong(listener, "user_id")) {
                                    Log.d("TAF", jsonObject.toString());
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onAuthenticationFailure(String message, Exception e) {
                Log.d("Data", "msg");
            }
        }, "client-message", "client-userTyping", "client-seen");
    }

    // Conversation Adapter
    public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MessageModel message = messages.get(position);

            // Admin rows show the owner's name and picture; user rows show the picture saved in
            // preferences.
            if (holder instanceof ChatAdminViewHolder) {
                ChatAdminViewHolder viewHolder = (ChatAdminViewHolder) holder;

                viewHolder.txt_user_name.setText(storeOwner.getName());
                String photo = storeOwner.getProfilePic();
                if (photo.contains("http")) {
                    Glide.with(listener)
                            .load(photo)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .circleCrop()
                            .into(viewHolder.img_user);
                } else {
                    Glide.with(listener)
                            .load("http:" + photo)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .circleCrop()
                            .into(viewHolder.img_user);
                }

                // The type is compared ignoring case; a type that is neither "text" nor "image"
                // hides both the text and the image.
                if (message.getContent().getMsgType().equalsIgnoreCase("text")) {
                    viewHolder.txtmsg.setVisibility(View.VISIBLE);
                    viewHolder.txtmsg.setText(message.getContent().getMessage());
                } else {
                    viewHolder.txtmsg.setVisibility(View.GONE);
                }

                if (message.getContent().getMsgType().equalsIgnoreCase("image")) {
                    Glide.with(listener)
                            .load(message.getContent().getMessage())
                            .into(viewHolder.image);
                    viewHolder.image.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }

                // An empty time string leaves the timestamp blank instead of formatting it.
                if (!message.getContent().getMsgDateTime().isEmpty()) {
                    viewHolder.timestamp_text_view.setText(AppConstant.getDisplayTime(listener, message.getContent().getMsgDateTime()));
                } else {
                    viewHolder.timestamp_text_view.setText("");
                }
                viewHolder.txt_conversation_date.setText(AppConstant.getDisplayDate(message.getContent().getMsgDateTime()));

                // The first row always shows a separator. Later rows show one only when their
                // display date differs from the previous message's: a row on day B after a row on
                // day A shows it, and two rows on day B hide the second one's.
                if (position == 0) {
                    viewHolder.lin_date_separator.setVisibility(View.VISIBLE);
                } else {
                    if (!AppConstant.getDisplayDate(message.getContent().getMsgDateTime())
                            .equals(AppConstant.getDisplayDate(messages.
                                    get(viewHolder.getBindingAdapterPosition() - 1).getContent().getMsgDateTime()))) {
                        viewHolder.lin_date_separator.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lin_date_separator.setVisibility(View.GONE);
                    }
                }

                // The listener is set on each bind so a recycled row opens the image of the
                // message it now shows.
                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The message body is the image URL, passed to the full-screen image
                        // fragment.
                        AppConstant.addFragment(getParentFragmentManager(), new FullImageFrag(message.getContent().getMessage()), "FullImageFrag");
                    }
                });

            } else {
                // Any holder that is not an admin holder is treated as a user holder, which
                // matches the two types onCreateViewHolder returns.
                ChatUserViewHolder viewHolder = (ChatUserViewHolder) holder;
                String photo = PrefsHelper.getString2(listener, "profile_pic");
                if (photo.contains("http")) {
                    Glide.with(listener)
                            .load(photo)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .circleCrop()
                            .into(viewHolder.img_user);
                } else {
                    Glide.with(listener)
                            .load("http:" + photo)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .circleCrop()
                            .into(viewHolder.img_user);
                }

                if (message.getContent().getMsgType().equalsIgnoreCase("text")) {
                    viewHolder.txtmsg.setVisibility(View.VISIBLE);
                    viewHolder.txtmsg.setText(message.getContent().getMessage());
                } else {
                    viewHolder.txtmsg.setVisibility(View.GONE);
                }

                if (message.getContent().getMsgType().equalsIgnoreCase("image")) {
                    Glide.with(listener)
                            .load(message.getContent().getMessage())
                            .into(viewHolder.image);
                    viewHolder.image.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.image.setVisibility(View.GONE);
                }

                if (!message.getContent().getMsgDateTime().isEmpty()) {
                    viewHolder.timestamp_text_view.setText(AppConstant.getDisplayTime(listener, message.getContent().getMsgDateTime()));
                } else {
                    viewHolder.timestamp_text_view.setText("");
                }
                viewHolder.txt_conversation_date.setText(AppConstant.getDisplayDate(message.getContent().getMsgDateTime()));

                // Same separator rule as the admin row: the first row, or a display date that
                // differs from the previous message's.
                if (position == 0) {
                    viewHolder.lin_date_separator.setVisibility(View.VISIBLE);
                } else {
                    if (!AppConstant.getDisplayDate(message.getContent().getMsgDateTime())
                            .equals(AppConstant.getDisplayDate(messages.
                                    get(viewHolder.getBindingAdapterPosition() - 1).getContent().getMsgDateTime()))) {
                        viewHolder.lin_date_separator.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.lin_date_separator.setVisibility(View.GONE);
                    }
                }

                viewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppConstant.addFragment(getParentFragmentManager(), new FullImageFrag(message.getContent().getMessage()), "FullImageFrag");
                    }
                });
            }

        }

        @Override
        public int getItemViewType(int position) {
            // Messages whose user id equals the stored user id get type 1, which means the user
            // layout; all others get type 0, the admin layout.
            if (messages.get(position).getUserId() == PrefsHelper.getLong(listener, "user_id")) {
                return 1;
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 1 comes from getItemViewType for the user's own messages.
            if (viewType == 1) {
                View itemView = LayoutInflater.from(listener)
                        .inflate(R.layout.item_message_users, parent, false);
                return new ChatUserViewHolder(itemView);
            }
            View itemView = LayoutInflater.from(listener)
                    .inflate(R.layout.item_message_admin, parent, false);
            return new ChatAdminViewHolder(itemView);
        }

        public class ChatAdminViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.timestamp_text_view)
            TextView timestamp_text_view;

            @BindView(R.id.txtmsg)
            TextView txtmsg;

            @BindView(R.id.img_seen)
            ImageView img_seen;

            @BindView(R.id.image)
            ImageView image;

            @BindView(R.id.img_user)
            ImageView img_user;

            @BindView(R.id.txt_user_name)
            TextView txt_user_name;

            @BindView(R.id.lin_date_separator)
            LinearLayout lin_date_separator;

            @BindView(R.id.txt_conversation_date)
            TextView txt_conversation_date;


            public ChatAdminViewHolder(View v) {
                super(v);
                // Fills the @BindView fields through the matching binding class, which fails if
                // any id is missing from the row layout.
                ButterKnife.bind(this, v);
            }
        }

        public class ChatUserViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.timestamp_text_view)
            TextView timestamp_text_view;

            @BindView(R.id.img_user)
            ImageView img_user;

            @BindView(R.id.txtmsg)
            TextView txtmsg;

            @BindView(R.id.img_seen)
            ImageView img_seen;

            @BindView(R.id.image)
            ImageView image;

            @BindView(R.id.lin_date_separator)
            LinearLayout lin_date_separator;

            @BindView(R.id.txt_conversation_date)
            TextView txt_conversation_date;

            public ChatUserViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * The typing checker's polling interval, and its first delay after onResume.
     */
    private static final int TYPING_TIMER_LENGTH = 2000;
    /**
     * True from a sent typing event until the next tick that finds the text unchanged.
     */
    public boolean typing = false;
    public Handler handler = new Handler();
    public Runnable typingChecker;
    public boolean subscribed;
    /**
     * The text seen on the previous check, starting empty so the first non-empty input counts as a
     * change.
     */
    public String lastTypedText = "";

    /**
     * Only a true argument builds and posts the event, with the stored name and user id; with
     * false no request is made.
     */
    public final void sendTypingStatus(boolean isTyping) {
        if (isTyping) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("channel_name", channelName);
                jsonObject.put("store_owner_id", storeOwner.getId());
                jsonObject.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("event_name", "client-userTyping");
                JSONObject payload = new JSONObject();
                payload.put("username", PrefsHelper.getString2(listener, "name"));
                payload.put("user_id", PrefsHelper.getLong(listener, "user_id"));
                jsonObject.put("payload", payload);

                // Code 349 has no branch in handleResponse, so the reply is not read.
                new ApiRequestDispatcher(349, this, false)
                        .sendPostJson(listener, ApiEndpoints.CHAT_EVENT, jsonObject);

            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Sends the file as a multipart post under "files", with a generated name under "file_name".
     * Code 354 brings the reply back to handleResponse, which sends the returned URL as an image
     * message. Nothing happens offline.
     */
    public final void uploadImage(File file) {
        try {
            if (AppConstant.isNetworkAvailable(listener)) {

                String imageName = AppConstant.getFileNamePrefix(listener, "chat") + AppConstant.getFileNameSuffix(listener, "_ImageChat");

                ApiRequestDispatcher apiRequestDispatcher = new ApiRequestDispatcher(354, this, true);
                RequestParams requestParams = new RequestParams();
                requestParams.put("files", file);
                requestParams.put("file_name", imageName);
                apiRequestDispatcher.sendPostWithParams(listener, ApiEndpoints.UPLOAD_FILE, requestParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnecting closes the socket opened in connectPusher, so events stop arriving once
        // the fragment is destroyed.
        if (pusher != null)
            pusher.disconnect();
    }

    @Override
    public void onResume() {
        // Restarts the typing poll, first run after 2000 ms, each time the screen returns to the
        // front.
        handler.postDelayed(typingChecker, TYPING_TIMER_LENGTH);
        super.onResume();
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onPause() {
        if (subscribed)
            sendTypingStatus(false);
        super.onPause();
        // Removing the pending runnable stops the self-reposting poll until the next onResume.
        handler.removeCallbacks(typingChecker);
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

}
