/*
 * Shows one subscription plan in a bottom sheet that opens fully expanded, filling price, feature
 * and button views from the PlanModel and UserModel passed to the constructor, then logs analytics
 * events about it. The three-argument constructor must set plan, user and isSubscribed before the
 * view exists, because onCreateView binds the views and at once calls populateViews. populateViews
 * reads those fields and the context stored in onAttach. Tapping the selection button hands user
 * and plan to the fragment tagged "MyPlansNewFragment" through checkGooglePurchase and closes the
 * sheet. The back image only logs an event and closes.
 */
package com.galtezo.zeocircuit.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.PlanModel;
import com.galtezo.zeocircuit.model.UserModel;

import java.text.DecimalFormat;
import androidx.core.content.ContextCompat;

/**
 * Extends BottomSheetDialogFragment so the dialog from super.onCreateDialog is a
 * BottomSheetDialog, which the show listener casts to.
 */
public class PlanDetailFragment extends BottomSheetDialogFragment {

    /**
     * Set only by the three-argument constructor; populateViews dereferences plan and user with no
     * null checks, so both must be non-null before onCreateView runs.
     */
    public PlanModel plan;
    /**
     * Decides whether amount or discount_amount is shown in several price texts, in the button
     * label and in the feature list.
     */
    public boolean isSubscribed;
    /**
     * Assigned when the dialog is shown, not at creation, since it is looked up inside the show
     * listener.
     */
    public FrameLayout bottomSheetContainer;
    /**
     * Stored in onAttach and used for resources, drawables and PrefsHelper inside populateViews,
     * which runs after attach.
     */
    public Context context;
    public UserModel user;

    @BindView(R.id.txt_plan_name)
    TextView txt_plan_name;
    @BindView(R.id.txt_subscription_name)
    TextView txt_subscription_name;
    @BindView(R.id.txt_month_price)
    TextView txt_month_price;
    @BindView(R.id.txt_sub_month_price)
    TextView txt_sub_month_price;
    @BindView(R.id.txt_percentage)
    TextView txt_percentage;
    @BindView(R.id.linear_plan)
    LinearLayout linear_plan;
    @BindView(R.id.btn_selection)
    Button btn_selection;
    @BindView(R.id.txt_feature_list)
    TextView txt_feature_list;
    @BindView(R.id.txt_rupees_1)
    TextView txt_rupees_1;
    @BindView(R.id.txt_rupees_2)
    TextView txt_rupees_2;
    @BindView(R.id.linear_discount)
    LinearLayout linear_discount;

    /**
     * Android recreates fragments through a public no-argument constructor; on that path plan and
     * user stay null.
     */
    public PlanDetailFragment() {
    }

    @OnClick(R.id.img_back)
    public void onBackPress() {

        ((MainActivity) getActivity()).logFirebaseEvent("close_payment_detail", new Bundle());
        // The cast requires the hosting activity to be a MainActivity, otherwise a
        // ClassCastException is thrown before dismiss.
        dismiss();
    }


    @OnClick(R.id.btn_selection)
    public void btnSelection() {

        ((MainActivity) getActivity()).logFirebaseEvent("select_premium_btn_click", new Bundle());

        // Looks the list fragment up by tag; if none is found, nothing is forwarded and the sheet
        // stays open.
        Fragment myPlansNewFragment = getFragmentManager().findFragmentByTag("MyPlansNewFragment");
        if (myPlansNewFragment != null) {
            ((MyPlansNewFragment) myPlansNewFragment).checkGooglePurchase(user, plan);
            // Dismisses only after the purchase check has been handed off.
            dismiss();
        }
    }

    /**
     * Hides the soft keyboard and forces the sheet to open expanded rather than in its collapsed
     * peek state.
     */
    @SuppressLint("WrongConstant")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Keeps the keyboard hidden when the sheet appears.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                // The sheet container is looked up in onShow, once the dialog's content is in
                // place, and BottomSheetBehavior needs that view to change state.
                bottomSheetContainer = d.findViewById(R.id.design_bottom_sheet);
                // Open the sheet fully expanded
                BottomSheetBehavior.from(bottomSheetContainer).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    /**
     * The only constructor that supplies the data populateViews needs.
     */
    public PlanDetailFragment(UserModel user, PlanModel plan, boolean isSubscribed) {
        this.plan = plan;

        this.user = user;


        this.isSubscribed = isSubscribed;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching; the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_plan_details, container, false);
        ButterKnife.bind(this, view);

        // Must follow bind, or every bound view field would still be null.
        populateViews();

        return view;
    }

    /**
     * Fills every view from plan, user and isSubscribed in fixed order, since later blocks
     * override visibility and button state set by earlier ones. It then sends the add_payment_info
     * event twice, through logTrackerEvent and through logFirebaseEvent.
     */
    private void populateViews() {
        txt_rupees_1.setText(plan.getCurrency());
        txt_rupees_2.setText(plan.getCurrency());
        // A "week" interval, in any case, shows the day_pass string; every other interval shows
        // the plan's display name.
        if (plan.getInterval().equalsIgnoreCase("week")) {
            txt_plan_name.setText(context.getResources().getString(R.string.day_pass));
        } else {
            txt_plan_name.setText(plan.getDisplay_name());
        }

        // A non-null, non-empty offer message takes priority over the sub display name.
        if (plan.getOffer_message() != null && !plan.getOffer_message().isEmpty()) {
            txt_subscription_name.setText(plan.getOffer_message());
        } else {
            txt_subscription_name.setText(plan.getSub_display_name());
        }

        txt_feature_list.setText(buildFeatureList(plan));

        // The badge shows only for a positive discount on week, month or year plans;
        // default_discount 20 gives "20% " followed by the off string. Day and quarter plans hide
        // it.
        if (plan.getDefault_discount() > 0 && (plan.getInterval().equalsIgnoreCase("week") || plan.getInterval().equalsIgnoreCase("month") || plan.getInterval().equalsIgnoreCase("year"))) {
            txt_percentage.setText(plan.getDefault_discount() + "% " + getResources().getString(R.string.off));
            txt_percentage.setVisibility(View.VISIBLE);
        } else {
            txt_percentage.setVisibility(View.GONE);
        }

        {
            // Same interval as the user's current plan, a user product other than
            // "zeo_route_planner", and a non-day plan: the button is disabled and black. Plan id 1
            // reads downgrade; any other id reads current_plan.
            if (user.getPlan().getInterval().equalsIgnoreCase(plan.getInterval()) && !user.getPlan().getProductPgName().equalsIgnoreCase("zeo_route_planner") && !plan.getInterval().equalsIgnoreCase("day")) {
                if (plan.getId() == 1) {
                    btn_selection.setText(getResources().getString(R.string.downgrade));
                } else {
                    btn_selection.setText(getResources().getString(R.string.current_plan));
                }
                btn_selection.setEnabled(false);
                btn_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background_black));
            } else {
                // Plan id 1 gets the downgrade label and black background here, but its enabled
                // state is not changed in this branch.
                if (plan.getId() == 1) {
                    btn_selection.setText(getResources().getString(R.string.downgrade));
                    btn_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background_black));
                } else {

                    // discount_amount is shown when it is positive and the user is subscribed or
                    // the plan is not isGoogle_pay; otherwise amount. The label joins select,
                    // currency, price and permonth with spaces.
                    if (plan.getDiscount_amount() > 0 && (isSubscribed || !plan.isGoogle_pay())) {
                        btn_selection.setText(getResources().getString(R.string.select) + " " + plan.getCurrency() + " " + plan.getDiscount_amount() + " " + getResources().getString(R.string.permonth));
                    } else {
                        btn_selection.setText(getResources().getString(R.string.select) + " " + plan.getCurrency() + " " + plan.getAmount() + " " + getResources().getString(R.string.permonth));
                    }

                    btn_selection.setEnabled(true);
                    btn_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background_orange));
                }
            }

            // Runs after the block above and overrides it: a month plan shown to a user on a
            // quarter plan is always disabled as current_plan.
            if(plan.getInterval().equalsIgnoreCase("month") && user.getPlan().getInterval().equalsIgnoreCase("quarter"))
            {
                btn_selection.setEnabled(false);
                btn_selection.setText(getResources().getString(R.string.current_plan));
                btn_selection.setBackground(ContextCompat.getDrawable(context, R.drawable.button_background_black));
            }

            // Price block for paid plans other than id 1; amount 0 or id 1 falls to the free
            // branch below.
            if (plan.getAmount() != 0 && plan.getId() != 1) {
                txt_sub_month_price.setVisibility(View.VISIBLE);

                // Day and week start with the struck price and first currency view hidden; the
                // week sub-branches can show them again.
                if (plan.getInterval().equalsIgnoreCase("day") || plan.getInterval().equalsIgnoreCase("week")) {
                    txt_rupees_1.setVisibility(View.GONE);
                    txt_sub_month_price.setVisibility(View.GONE);
                    txt_rupees_2.setVisibility(View.VISIBLE);

                    if (plan.getInterval().equalsIgnoreCase("day")) {
                        // DecimalFormat "##.##" rounds to at most two decimals and drops trailing
                        // zeros, so 4.5 prints "4.5" and 10.0 prints "10".
                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.perday));
                    } else {
                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.perweek));

                        // Week plan with an introductory price for an unsubscribed user:
                        // original_amount is struck through and amount is the live price.
                        if (plan.getOriginal_amount() != plan.getAmount() && !isSubscribed) {
                            txt_rupees_1.setVisibility(View.VISIBLE);
                            txt_rupees_2.setVisibility(View.VISIBLE);

                            txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.getOriginal_amount()) + getResources().getString(R.string.perweek));
                            txt_sub_month_price.setPaintFlags(txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                            txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.perweek));
                            txt_sub_month_price.setVisibility(View.VISIBLE);
                        } else {
                            txt_rupees_1.setVisibility(View.VISIBLE);
                            txt_rupees_2.setVisibility(View.VISIBLE);
                            // Unsubscribed isGoogle_pay users see amount; otherwise
                            // discount_amount is shown, with amount struck through only when the
                            // two differ.
                            if (!isSubscribed && plan.isGoogle_pay()) {
                                txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.perweek));
                            } else {
                                if (plan.getDiscount_amount() != plan.getAmount()) {
                                    txt_rupees_1.setVisibility(View.VISIBLE);
                                    txt_sub_month_price.setVisibility(View.VISIBLE);
                                    txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + " " + getResources().getString(R.string.perweek));
                                    txt_sub_month_price.setPaintFlags(txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                }

                                txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + getResources().getString(R.string.perweek));
                            }
                        }
                    }


                } else if (plan.getInterval().equalsIgnoreCase("month")) {
                    // Month plans always show a struck-through price, taken from the plan's
                    // setManualPrice field rather than from amount or original_amount.
                    txt_rupees_1.setVisibility(View.VISIBLE);
                    txt_rupees_2.setVisibility(View.VISIBLE);
                    if (!isSubscribed && plan.isGoogle_pay()) {
                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.per_month));
                    } else {

                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + getResources().getString(R.string.per_month));
                    }

                    txt_sub_month_price.setVisibility(View.VISIBLE);
                    // setManualPrice is read as a field and formatted with the same two-decimal
                    // pattern.
                    txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.setManualPrice) + getResources().getString(R.string.per_month));
                    txt_sub_month_price.setPaintFlags(txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    // Every interval other than day, week and month, quarter included, uses the
                    // peryear strings.
                    txt_rupees_1.setVisibility(View.VISIBLE);
                    txt_rupees_2.setVisibility(View.VISIBLE);
                    if (!isSubscribed && plan.isGoogle_pay()) {
                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getAmount()) + getResources().getString(R.string.peryear));
                    } else {
                        txt_month_price.setText(new DecimalFormat("##.##").format(plan.getDiscount_amount()) + getResources().getString(R.string.peryear));
                    }


                    txt_sub_month_price.setVisibility(View.VISIBLE);
                    txt_sub_month_price.setText(new DecimalFormat("##.##").format(plan.setManualPrice) + getResources().getString(R.string.peryear));
                    txt_sub_month_price.setPaintFlags(txt_sub_month_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                }

            } else {
                // Blanks both currency views so the free text stands alone, and hides the struck
                // price.
                txt_rupees_1.setText("");
                txt_rupees_2.setText("");
                txt_month_price.setText(getResources().getString(R.string.free));
                txt_sub_month_price.setVisibility(View.GONE);
            }

            // Sets the discount row and subscription name visibility, overriding earlier choices.
            // If original, amount and discount_amount are all equal, week plans hide both and
            // month or year plans show both. Any difference shows both, and other intervals hide
            // both.
            if (plan.getInterval().equalsIgnoreCase("week") || plan.getInterval().equalsIgnoreCase("month") || plan.getInterval().equalsIgnoreCase("year")) {
                if (plan.getOriginal_amount() == plan.getAmount() && plan.getDiscount_amount() == plan.getAmount()) {
                    if (plan.getInterval().equalsIgnoreCase("month") || plan.getInterval().equalsIgnoreCase("year")) {
                        linear_discount.setVisibility(View.VISIBLE);
                        txt_subscription_name.setVisibility(View.VISIBLE);
                    } else {

                        linear_discount.setVisibility(View.GONE);
                        txt_subscription_name.setVisibility(View.GONE);
                    }
                } else {
                    linear_discount.setVisibility(View.VISIBLE);
                    txt_subscription_name.setVisibility(View.VISIBLE);
                }
            } else {
                linear_discount.setVisibility(View.GONE);
                txt_subscription_name.setVisibility(View.GONE);
            }

            // Runs last so no earlier branch can re-show the button, badge or subscription name
            // for plan id 1.
            if (plan.getId() == 1) {
                btn_selection.setVisibility(View.GONE);
                txt_percentage.setVisibility(View.GONE);
                txt_subscription_name.setVisibility(View.GONE);
            }
        }

        // Value is always currency followed by amount, e.g. "$" and 4.99 give "$4.99". Price is
        // original_amount only when it differs from amount, and the numeric amount is plan amount
        // in both branches.
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "PlanDetailFragment");
        bundle.putString("Currency", plan.getCurrency());
        double amount = 0;
        if (plan.getOriginal_amount() != plan.getAmount()) {
            bundle.putString("Value", plan.getCurrency() + plan.getAmount());
            bundle.putString("Price", plan.getOriginal_amount() + "");
            bundle.putString("Introductory_price", plan.getAmount() + "");
            amount = plan.getAmount();
        } else {
            bundle.putString("Value", plan.getCurrency() + plan.getAmount());
            bundle.putString("Price", plan.getAmount() + "");
            bundle.putString("Introductory_price", plan.getAmount() + "");
            amount = plan.getAmount();
        }
        bundle.putString("Coupon", "-");
        bundle.putString("Product_id", "" + plan.getId());
        bundle.putString("Product_name", plan.getPlanName());
        bundle.putString("Affiliation", (plan.isGoogle_pay() ? "Google" : "Non Google"));
        bundle.putString("Discount", plan.getDiscount() + "");
        bundle.putString("Free_trial", "");
        bundle.putString("event_id", "event_facebook_7");
        ((MainActivity) getActivity()).logTrackerEvent("add_payment_info", bundle);

        // Item details are nested as a one-element Bundle array under "items" in the second event.
        Bundle bItem = new Bundle();
        bItem.putString("item_id", "" + plan.getId());
        bItem.putString("item_name", plan.getPlanName());
        bItem.putString("item_category", "" + plan.getDiscount());

        Bundle bundleFirebase = new Bundle();
        bundleFirebase.putParcelableArray("items", new Bundle[]{bItem});
        bundleFirebase.putString("currency", plan.getCurrency());
        bundleFirebase.putDouble("value", amount);
        bundleFirebase.putString("coupon", "-");
        // user_id comes from PrefsHelper, read with the context stored in onAttach.
        bundleFirebase.putLong("user_id", PrefsHelper.getLong(context, "user_id"));
        bundleFirebase.putString("payment_type", plan.isGoogle_pay() ? "Google" : "Non Google");
        ((MainActivity) getActivity()).logFirebaseEvent("add_payment_info", bundleFirebase);

    }

    /**
     * Chooses a string-array resource by product name, platform and interval, joins its items as
     * bullet lines, and appends extra bullets for some plans. Returns "" when no array matches,
     * because every extra bullet is added only inside the non-null branch.
     */
    public final String buildFeatureList(PlanModel plan) {
        String[] strings = null;

        // Checks run in order, so zeo_route_planner/all and in_app/android/day match before the
        // stripe and in_app branches below.
        if (plan.getProductPgName().equalsIgnoreCase("zeo_route_planner") &&
                plan.getPlatformName().equalsIgnoreCase("all") && plan.getInterval().equalsIgnoreCase("year")) {
            strings = getResources().getStringArray(R.array.advance_features_year);
        } else if (plan.getProductPgName().equalsIgnoreCase("zeo_route_planner") &&
                plan.getPlatformName().equalsIgnoreCase("all") && plan.getInterval().equalsIgnoreCase("month")) {
            strings = getResources().getStringArray(R.array.advance_features_year);
        } else if (plan.getProductPgName().equalsIgnoreCase("in_app") &&
                plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("day")) {
            strings = getResources().getStringArray(R.array.premium_pass_plan);
        } else {
            if ((plan.getProductPgName().equalsIgnoreCase("stripe") || plan.getProductPgName().equalsIgnoreCase("in_app")) &&
                    plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("month")) {
                strings = getResources().getStringArray(R.array.premium_plans_monthly);
            } else if ((plan.getProductPgName().equalsIgnoreCase("stripe") || plan.getProductPgName().equalsIgnoreCase("in_app")) &&
                    plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("year")) {
                strings = getResources().getStringArray(R.array.premium_plans_yearly);
            } else if ((plan.getProductPgName().equalsIgnoreCase("stripe") || plan.getProductPgName().equalsIgnoreCase("in_app")) &&
                    plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("week")) {
                strings = getResources().getStringArray(R.array.premium_plans_weekly);
            } else if ((plan.getProductPgName().equalsIgnoreCase("stripe") || plan.getProductPgName().equalsIgnoreCase("in_app")) &&
                    plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("quarter")) {
                strings = getResources().getStringArray(R.array.premium_plans_quarterly);
            }
        }

        String string = "";
        if (strings != null) {

            // Items A and B give the dot string plus " A", two newlines, then the dot string plus
            // " B", with no trailing newlines after the last item.
            for (int i = 0; i < strings.length; i++) {
                if (i != strings.length - 1) {
                    string += getResources().getString(R.string.dot) + " " + strings[i] + "\n" + "\n";
                } else {
                    string += getResources().getString(R.string.dot) + " " + strings[i];
                }
            }

            // Extra bullet only for stripe, android, month plans that carry an offer message.
            if ((plan.getProductPgName().equalsIgnoreCase("stripe")) &&
                    plan.getPlatformName().equalsIgnoreCase("android") && plan.getInterval().equalsIgnoreCase("month")) {
                if (plan.getOffer_message() != null && !plan.getOffer_message().isEmpty()) {
                    string = string + "\n" + "\n";
                    string = string + getResources().getString(R.string.dot) + " " + getResources().getString(R.string.retails_centric);
                }
            }

            if (plan.isGoogle_pay()) {
                string = string + "\n" + "\n";
                string = string + getResources().getString(R.string.dot) + " " + getResources().getString(R.string.manual_entry_features);
            }

            // getOffer_tag is called only when isGoogle_pay is true, because && short-circuits.
            // Inside this branch isGoogle_pay is already true, so isSubscribed alone picks the
            // amount.
            if (plan.isGoogle_pay() && plan.getOffer_tag().toLowerCase().contains("free")) {
                String amount = "";
                if (!(isSubscribed) && plan.isGoogle_pay()) {
                    amount = new DecimalFormat("##.##").format(plan.getAmount());
                } else {
                    amount = new DecimalFormat("##.##").format(plan.getDiscount_amount());
                }
                string = string + "\n" + "\n";
                // The "###" placeholder becomes currency plus amount, e.g. "$" and "4.99" give
                // "$4.99"; concatenating the Spanned into a String keeps only its plain text.
                string = string + getResources().getString(R.string.dot) + " " + Html.fromHtml(getResources().getString(R.string.subscribe).replace("###", plan.getCurrency() + amount));
                string = string + "\n" + "\n";
                string = string + getResources().getString(R.string.dot) + " " + getResources().getString(R.string.cancel_any_time);
            }
        }

        return string;
    }
}
