/*
 * Lists the user's saved cards from the server and adds new ones through a server-created setup
 * intent that Stripe confirms. addNewCard opens AddCardBottomFragment, which calls addCard;
 * addCard stores the card and the primary choice, then posts to the add-card endpoint.
 * handleResponse confirms the setup intent with the returned client secret, and Stripe's result
 * arrives in onActivityResult. A succeeded intent goes to the server through sendPaymentMethod,
 * whose reply triggers a fresh card fetch for the adapter. pendingCard and primaryChecked carry
 * the input across these asynchronous steps, and the request codes tell handleResponse which call
 * answered.
 */
package com.galtezo.zeocircuit.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import shared.app.core.ui.CardRowClickListener;
import shared.app.core.ui.DotsClickListener;
import shared.app.core.ui.ErrorDialogClickListener;
import com.galtezo.zeocircuit.helper.ApiUrls;
import com.galtezo.zeocircuit.helper.ApiRequestDispatcher;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.CardModel;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.SetupIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmSetupIntentParams;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.SetupIntent;
import com.stripe.android.model.StripeIntent;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySavedCardsFragment extends BaseFragment {
    /**
     * Request codes given to ApiRequestDispatcher and matched in handleResponse. They only need to
     * differ from each other.
     */
    private static final int GET_CARDS_API_CODE = 187;
    private static final int ADD_CARD_API_CODE = 191;
    private static final int SET_PRIMARY_CARD_CODE = 192;
    private static final String STATE_CAN_EDIT = "can_edit";

    public ProgressDialog progressDialog;

    /**
     * When false, the primary card's row hides its menu dots. The value survives recreation
     * through STATE_CAN_EDIT.
     */
    public boolean canEdit;

    @BindView(R.id.recycleView)
    public RecyclerView recycleView;
    @BindView(R.id.txt_terms_condition)
    public TextView txt_terms_condition;
    @BindView(R.id.linear_add_new_card)
    public LinearLayout linear_add_new_card;

    public CardAdapter adapter;
    public List<CardModel> cards;
    public Stripe stripe;
    /**
     * The primary box state from the sheet. addCard saves it, and it is read once Stripe reports
     * the setup result.
     */
    public boolean primaryChecked;

    /**
     * Id of the primary payment method from the last fetch, compared case-insensitively with each
     * row's id.
     */
    public String primaryPaymentMethodId;
    public String clientSecret;
    /**
     * The card from the sheet, held until the add-card response supplies the client secret needed
     * to confirm it.
     */
    public PaymentMethodCreateParams.Card pendingCard;

    /**
     * The system recreates the page through this constructor; onCreateView then restores canEdit
     * from the saved state.
     */
    public MySavedCardsFragment() {
    }

    public MySavedCardsFragment(boolean canEdit) {
        this.canEdit = canEdit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restored before anything reads it. The saved value wins over the constructor's,
            // which the default constructor leaves false.
            canEdit = savedInstanceState.getBoolean(STATE_CAN_EDIT, canEdit);
        }
        View view = inflater.inflate(R.layout.fragment_my_saved_cards, container, false);
        ButterKnife.bind(this, view);
        txt_terms_condition.setPaintFlags(txt_terms_condition.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        progressDialog = new ProgressDialog(activity,R.style.Progress_Style);
        progressDialog.setMessage(getResources().getString(R.string.pleasewait));
        progressDialog.setCancelable(true);

        recycleView.setLayoutManager(new LinearLayoutManager(activity));
        recycleView.setItemAnimator(null);

        // Starts empty, so getItemCount is 0 until the first fetch replaces the list.
        cards = new ArrayList<>();
        adapter = new CardAdapter();
        recycleView.setAdapter(adapter);

        // The publishable key comes from PaymentConfiguration, which must already be set up or
        // getInstance fails.
        stripe = new Stripe(
                activity,
                PaymentConfiguration.getInstance(activity).getPublishableKey()
        );


        // The list is fetched again each time the view is created. The reply arrives in
        // handleResponse under GET_CARDS_API_CODE.
        new ApiRequestDispatcher(GET_CARDS_API_CODE, this, true).sendGetRequest(activity, ApiUrls.GET_CARDS, true);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CAN_EDIT, canEdit);
    }

    public void handleResponse(int apiCode, String response) {
        if (apiCode == GET_CARDS_API_CODE) {
            try {
                JSONObject object = new JSONObject(response);
                // A false status leaves the current list in place, and any parse error is
                // swallowed the same way.
                if (object.getBoolean("status")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    primaryPaymentMethodId = jsonObject.getString("primary_payment_method");

                    JSONArray jsonArray = jsonObject.getJSONArray("payment_methods");
                    Type listType = new TypeToken<List<CardModel>>() {}.getType();
                    // The field is replaced, not filled. The adapter reads cards on every call, so
                    // after the notify it shows the new list.
                    cards = new Gson().fromJson(jsonArray.toString(), listType);


                    adapter.notifyDataSetChanged();
                }
            } catch (Exception ignored) {
            }
        } else if (apiCode == ADD_CARD_API_CODE) {
            // Confirm Setup Intent
            try {
                JSONObject object = new JSONObject(response);
                if (object.getBoolean("status")) {
                    JSONObject jsonObject = object.getJSONObject("data");
                    JSONObject setupIntentJson = jsonObject.getJSONObject("setup_intent");
                    clientSecret = setupIntentJson.getString("client_secret");

                    PaymentMethod.BillingDetails billingDetails = new PaymentMethod.BillingDetails.Builder().build();

                    ConfirmSetupIntentParams confirmSetupIntentParams =
                            ConfirmSetupIntentParams.create(PaymentMethodCreateParams.create(pendingCard, billingDetails), clientSecret);
                    stripe.confirmSetupIntent(getActivity(), confirmSetupIntentParams);
                } else {
                    progressDialog.dismiss();
                    // A 401 code passes the server message to MainActivity.handleUnauthorized, so
                    // activity must be a MainActivity here. Any other failure shows the message as
                    // a toast.
                    if (object.optInt("code") == 401) {
                        ((MainActivity) activity).handleUnauthorized(object.getString("message"), true);
                    } else {
                        Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed response also closes the dialog opened by addCard, so it does not
                // keep spinning.
                progressDialog.dismiss();
            }
        } else if (apiCode == SET_PRIMARY_CARD_CODE) {
            try {
                JSONObject object = new JSONObject(response);
                if (object.getBoolean("status")) {
                    // Once the server accepts the payment method, the list is fetched again so the
                    // new card and the primary mark appear.
                    ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(GET_CARDS_API_CODE, this, true);
                    apiRequest.sendGetRequest(activity, ApiUrls.GET_CARDS, true);
                } else {
                    Toast.makeText(activity, object.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closed for every result, before Stripe checks whether the request code is its own.
        progressDialog.dismiss();
        stripe.onSetupResult(requestCode, data, new ApiResultCallback<SetupIntentResult>() {
            @Override
            public void onSuccess(SetupIntentResult result) {
                SetupIntent setupIntent = result.getIntent();
                StripeIntent.Status status = setupIntent.getStatus();
                // Holds the payment method id attached to the intent, and this is the id
                // sendPaymentMethod posts.
                String setupIntentId = setupIntent.getPaymentMethodId();

                if (status == StripeIntent.Status.Succeeded) {
                    // Sends the new method as type add with the primary choice stored by addCard.
                    // The reply lands in the SET_PRIMARY_CARD_CODE branch.
                    sendPaymentMethod(MySavedCardsFragment.this, setupIntentId, "add", primaryChecked);
                } else if(status == StripeIntent.Status.RequiresPaymentMethod) {
                    // The intent needs a payment method again after a failed card, so Stripe's
                    // last setup error message is shown. Any other status is ignored.
                    new AlertDialog.Builder(activity)
                            .setMessage(setupIntent.getLastSetupError().getMessage())
                            .setPositiveButton(getResources().getString(R.string.ok), new ErrorDialogClickListener(MySavedCardsFragment.this))
                            .show();
                }
            }

            @Override
            public void onError(Exception e) {
                new AlertDialog.Builder(activity)
                        .setMessage(e.getMessage())
                        .setPositiveButton(getResources().getString(R.string.ok), null)
                        .show();
            }
        });
    }


    public void addCard(PaymentMethodCreateParams.Card card, boolean primaryChecked) {
        // If AppConstant.isValidUserId rejects the activity, nothing happens, not even the
        // progress dialog.
        if (AppConstant.isValidUserId(activity)) {

            // Stored first, because the add-card response and the later Stripe result read these
            // fields, not the arguments.
            pendingCard = card;
            this.primaryChecked = primaryChecked;

            try {
                progressDialog.show();
                // Create Setup Intent for adding card
                ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(ADD_CARD_API_CODE, this, false);
                JSONObject jsonObject = new JSONObject();
                // Name, email and phone go as empty strings; only the stored country code carries
                // a value.
                jsonObject.put("name", "");
                jsonObject.put("email", "");
                jsonObject.put("phone", "");
                jsonObject.put("country_code_name", PrefsHelper.getString(getActivity(), "country_code"));
                apiRequest.sendPostJson(activity, ApiUrls.ADD_CARD, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so the fragment is passed in and gets the reply under SET_PRIMARY_CARD_CODE. There,
     * success reloads the list and failure shows a toast. type and isPrimary go to the server
     * unchanged.
     */
    public static void sendPaymentMethod(MySavedCardsFragment mySavedCardsFragment, String paymentMethodId, String type, boolean isPrimary) {
        if (AppConstant.isValidUserId(mySavedCardsFragment.activity)) {

            try {
                ApiRequestDispatcher apiRequest = new ApiRequestDispatcher(SET_PRIMARY_CARD_CODE, mySavedCardsFragment, true);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("payment_method_id", paymentMethodId);
                jsonObject.put("primary_status", isPrimary);
                jsonObject.put("type", type);
                jsonObject.put("country_code_name", PrefsHelper.getString(mySavedCardsFragment.getActivity(), "country_code"));
                apiRequest.sendPostJson(mySavedCardsFragment.activity, ApiUrls.SET_PRIMARY_CARD, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the enclosing fragment's cards and keeps no list of its own, so reassigning cards and
     * notifying changes what it shows.
     */
    public class CardAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_saved_cards, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            CardModel paymentMethodItem = cards.get(position);

            // If canEdit is false, the primary row shows its label and hides the dots. Otherwise
            // every row shows the dots and only the primary row shows the label. For example, with
            // primary pm_a and rows pm_a and pm_b: canEdit false gives pm_a the label only and
            // pm_b the dots only, while canEdit true gives pm_a both.
            if (paymentMethodItem.getId().equalsIgnoreCase(primaryPaymentMethodId) && !canEdit) {

                holder.txt_primary.setVisibility(View.VISIBLE);

                holder.img_dots.setVisibility(View.GONE);

            } else {
                if(paymentMethodItem.getId().equalsIgnoreCase(primaryPaymentMethodId)){
                    holder.txt_primary.setVisibility(View.VISIBLE);

                }else {
                    holder.txt_primary.setVisibility(View.GONE);
                }

                holder.img_dots.setVisibility(View.VISIBLE);
            }


            holder.txt_card_brand.setText(paymentMethodItem.getCard().getBrand());
            // The brand match ignores case. A brand other than visa, mastercard or amex sets no
            // image here.
            if (paymentMethodItem.getCard().getBrand().equalsIgnoreCase("visa")) {
                holder.img_cards.setImageResource(R.drawable.ic_visa_1);
            } else if (paymentMethodItem.getCard().getBrand().equalsIgnoreCase("mastercard")) {
                holder.img_cards.setImageResource(R.drawable.ic_master_1);
            } else if (paymentMethodItem.getCard().getBrand().equalsIgnoreCase("amex")) {
                holder.img_cards.setImageResource(R.drawable.ic_american_express_card);
            }
            // Shows only the last four digits, so 4242 becomes XXXX 4242.
            holder.txt_last_4.setText(new StringBuilder("XXXX ").append(paymentMethodItem.getCard().getLast4()).toString());

            // New listeners are made on each bind, so the dots handler gets this row's holder and
            // card.
            holder.card_row.setOnClickListener(new CardRowClickListener(MySavedCardsFragment.this));

            holder.img_dots.setOnClickListener(new DotsClickListener(MySavedCardsFragment.this, holder, paymentMethodItem));
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.txt_card_brand)
            public TextView txt_card_brand;
            @BindView(R.id.txt_last_4)
            public TextView txt_last_4;
            @BindView(R.id.img_cards)
            public ImageView img_cards;
            @BindView(R.id.img_dots)
            public ImageView img_dots;
            @BindView(R.id.card_row)
            public CardView card_row;
            @BindView(R.id.txt_primary)
            public TextView txt_primary;

            public ItemViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

        }

    }

    @OnClick(R.id.imgBack)
    public void onBackPress() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.txt_terms_condition)
    public void onTermsConditionsClick() {
        AppConstant.replaceFragment(getParentFragmentManager(), new WebViewCommonFragment("https://www.company.example/terms-and-conditions/"), "WebViewCommonFragment");
    }

    @OnClick(R.id.linear_add_new_card)
    public void addNewCard() {
        // The card count goes in as the sheet's userId, so with no cards the sheet's primary box
        // cannot be tapped.
        AddCardBottomFragment addCardBottomFragment = new AddCardBottomFragment(cards.size());
        addCardBottomFragment.show(getFragmentManager(), "AddCardBottomFragment");
    }
}
