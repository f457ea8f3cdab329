/*
 * Backs a RecyclerView of RoutesModel stops: every position but the last shows a compact summary
 * row, and the last shows an expanded card with pickers and detail buttons. onCreateViewHolder
 * picks the layout from getItemViewType. onBindViewHolder fills it from the stop, hiding rows by
 * skip/done state, mode and limitVisible. Click handlers change the bound stop in place, rebind it
 * with notifyItemChanged and report the change to the AddStopFragment found by tag in the
 * constructor; mode 1 also posts a StopAddedEvent on EventBus. Detail sheets and favourite editing
 * open through the activity's fragment manager.
 */
package com.galtezo.zeocircuit.fragment.happypath;

import org.greenrobot.eventbus.EventBus;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.MainActivity;
import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.ChangeFavouriteNameFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerInfoSheet;
import com.galtezo.zeocircuit.fragment.stopcard_action.TripNotesSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.ArrayList;

import events.FavouritesChangedEvent;
import events.StopAddedEvent;

import org.json.JSONObject;

/**
 * Declared on the raw adapter type, so onBindViewHolder receives a base ViewHolder and tells the
 * two inner holder classes apart with instanceof.
 */
public class AddAddressAdapter extends RecyclerView.Adapter {

    /**
     * Click handlers cast this to MainActivity to log analytics events, so it must be a
     * MainActivity. It also supplies the theme, resources, preferences and fragment manager.
     */
    public FragmentActivity activity;
    /**
     * Only the values 1 and 2 are tested. Mode 1 refreshes the stop counter and posts
     * StopAddedEvent; mode 2 filters rows to shareStop and swaps the card's link rows. Any other
     * value takes the paths for neither.
     */
    public int mode;
    /**
     * Read by position. The adapter never adds or removes entries itself but changes the stop
     * objects in place.
     */
    public ArrayList<RoutesModel> stops;
    /**
     * Set only by the first constructor and null from the second; with null, both counter taps do
     * nothing.
     */
    public ArrayList<RoutesModel> linkedStops;
    /**
     * Matched with indexOf for the heart tint, and shrunk in place when a favourite is removed.
     */
    public ArrayList<RoutesModel> favourites;
    /**
     * Set only by the second constructor. Every mode 2 bind reads its id, so mode 2 needs that
     * constructor.
     */
    public RoutesModel shareStop;

    public boolean allowEdit;
    /**
     * One flag for all rows: true shows the card's detail section and false shows the collapsed
     * bar. The collapse button clears it, and nothing in this class sets it back to true.
     */
    public boolean expanded = true;
    /**
     * When true, a compact row shows only if it is among the last three positions. The second
     * constructor forces it to false.
     */
    public boolean limitVisible = false;
    /**
     * Looked up by fragment tag, so a fragment must already be registered under that tag when the
     * adapter is built. getItemCount and many click handlers call it.
     */
    public AddStopFragment stopFragment;

    /**
     * Uses the fragment tagged AddStopFragment. shareStop stays null, so this constructor suits
     * modes other than 2.
     */
    public AddAddressAdapter(FragmentActivity activity, int mode, ArrayList<RoutesModel> stops, ArrayList<RoutesModel> favourites, ArrayList<RoutesModel> linkedStops, boolean allowEdit) {
        this.activity = activity;
        this.mode = mode;
        this.stops = stops;
        this.favourites = favourites;
        this.linkedStops = linkedStops;
        this.allowEdit = allowEdit;
        stopFragment = (AddStopFragment) activity.getSupportFragmentManager().findFragmentByTag("AddStopFragment");
    }

    /**
     * Uses the fragment tagged AddStopLink, the tag under which the counter and link taps below
     * open a new AddStopFragment. linkedStops stays null.
     */
    public AddAddressAdapter(FragmentActivity activity, int mode, ArrayList<RoutesModel> stops, ArrayList<RoutesModel> favourites, RoutesModel shareStop, boolean allowEdit) {
        this.activity = activity;
        this.mode = mode;
        this.stops = stops;
        this.favourites = favourites;
        this.shareStop = shareStop;
        this.allowEdit = allowEdit;
        stopFragment = (AddStopFragment) activity.getSupportFragmentManager().findFragmentByTag("AddStopLink");
        limitVisible = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View itemView = null;
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_stop, parent, false);
                holder = new ItemViewHolder(itemView);
                break;
            case 1:
            default:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_row_live, parent, false);
                holder = new StopAdditemViewHolder(itemView);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listeners created below close over this stop and position, and each bind replaces
        // them with new ones.
        final RoutesModel stop = stops.get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder viewHolderLive = (ItemViewHolder) holder;
            // Skipped or done stops stay visible only if their typed address reports linked
            // deliveries (delivery_count above 0); otherwise the row becomes GONE.
            if (stop.is_skip || stop.isDone()) {
                if (stop.getAddressTyped().getDelivery_count() > 0) {
                    viewHolderLive.linearMain.setVisibility(View.VISIBLE);
                } else {
                    viewHolderLive.linearMain.setVisibility(View.GONE);
                }
            } else {
                // Mode 2 hides every stop whose share_stop_id differs from shareStop's id.
                if (mode == 2 && stop.getShare_stop_id() != shareStop.getId()) {
                    viewHolderLive.linearMain.setVisibility(View.GONE);
                } else {
                    if (limitVisible) {
                        // With 10 stops, positions 7 and 8 give 10-7=3 and 10-8=2, both under 4,
                        // so they show; position 6 gives 4 and is hidden. Position 9 is the last
                        // stop and binds the card, not this row.
                        if ((stops.size() - position) < 4) {
                            viewHolderLive.linearMain.setVisibility(View.VISIBLE);
                        } else {
                            viewHolderLive.linearMain.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolderLive.linearMain.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (mode == 2) {
                // Mode 2 resolves the theme attribute text_black for the title. In other modes the
                // title keeps the colour it already has.
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.text_black, typedValue, true);
                int color = typedValue.data;
                viewHolderLive.txtAddressTitle.setTextColor(color);
            }
            // AppConstant.getAddressPart splits the address text into a first and second line, and
            // an empty second part hides that line.
            String placeAddress = AppConstant.getAddressText(stop);
            if (!placeAddress.isEmpty()) {
                viewHolderLive.txtAddressTitle.setText(AppConstant.getAddressPart(placeAddress, 1));
                String address_part2 = AppConstant.getAddressPart(placeAddress, 2);
                if (!address_part2.isEmpty()) {
                    viewHolderLive.txt_address_secondline.setVisibility(View.VISIBLE);
                    viewHolderLive.txt_address_secondline.setText(address_part2);
                } else {
                    viewHolderLive.txt_address_secondline.setVisibility(View.GONE);
                }
            } else if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                viewHolderLive.txtAddressTitle.setText((stop.getLatitude() + ", " + stop.getLongitude()));
                viewHolderLive.txt_address_secondline.setVisibility(View.GONE);
            }

            // A null or empty stop type counts as DELIVERY. Delivery hides the type label; any
            // other type shows upper-cased, e.g. "pickup" becomes "PICKUP".
            String stopType = "";
            if (stop.getStop_type() != null && !stop.getStop_type().isEmpty()) {
                stopType = stop.getStop_type().toUpperCase();
            } else {
                stopType = "DELIVERY";
            }
            if (stopType.equalsIgnoreCase("delivery")) {
                viewHolderLive.txt_stop_type.setVisibility(View.GONE);
            } else {
                viewHolderLive.txt_stop_type.setText(stopType);
                viewHolderLive.txt_stop_type.setVisibility(View.VISIBLE);
            }


            //delivery time description
            String timeDisplay = "";

            // Builds the window text from optimize_status and the arrive_start/arrive_end pair,
            // case-insensitively. With status normal, "now" and "anytime" act as open ends.
            // now–anytime gives no_time_window, now–17:00 gives before + " 17:00", 09:00–anytime
            // gives after + " 09:00", and 09:00–17:00 gives "09:00 - 17:00".
            if (stop.getOptimize_status() != null) {
                if (stop.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        timeDisplay = activity.getResources().getString(R.string.no_time_window);
                    } else if (stop.getArrive_start().equalsIgnoreCase("now") || stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            timeDisplay = activity.getResources().getString(R.string.before) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("Anytime")) {
                            timeDisplay = activity.getResources().getString(R.string.after) + " " + stop.getArrive_start();
                        }

                    } else {
                        timeDisplay = stop.getArrive_start() + " - " + stop.getArrive_end();
                    }
                } else {
                    //ASAP
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("asap")) {
                        // For any other status, "now" and "asap" act as open ends. The same four
                        // cases give asap, asap_until + end, asap_from + start, and asap_between +
                        // "start - end"; e.g. now–11:00 gives asap_until + " 11:00".
                        timeDisplay = activity.getResources().getString(R.string.asap);
                    } else if (stop.getArrive_start().equalsIgnoreCase("now") || stop.getArrive_end().equalsIgnoreCase("asap")) {

                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            timeDisplay = activity.getResources().getString(R.string.asap_until) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                            timeDisplay = activity.getResources().getString(R.string.asap_from) + " " + stop.getArrive_start();
                        }

                    } else {
                        timeDisplay = activity.getResources().getString(R.string.asap_between) + " " + stop.getArrive_start() + " - " + stop.getArrive_end();
                    }
                }
            } else {
                // A null optimize_status is treated as no time window, which hides the label
                // below.
                timeDisplay = activity.getResources().getString(R.string.no_time_window);
            }

            // The label hides when the text equals the no_time_window string, which is only the
            // case when that exact string was chosen above.
            if (timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.no_time_window))) {
                viewHolderLive.txt_delivery_type.setVisibility(View.GONE);
            } else {
                viewHolderLive.txt_delivery_type.setVisibility(View.VISIBLE);

                // The plain asap text gets text_color_bright, and every other window gets
                // timebased_color.
                if (timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.asap))) {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.text_color_bright));
                } else if (!timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.no_time_window))) {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.timebased_color));
                } else {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.grey));
                }

                // A dot prefix separates the window from a visible stop type label. The duration
                // below uses the same kind of check.
                if (viewHolderLive.txt_stop_type.getVisibility() == View.VISIBLE) {
                    viewHolderLive.txt_delivery_type.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
                } else {
                    viewHolderLive.txt_delivery_type.setText(timeDisplay);
                }
            }

            //duration time display
            timeDisplay = stop.getStop_duration(activity) + " " + activity.getResources().getString(R.string.mins);

            // The duration gets a dot prefix when any label before it is visible. This reads the
            // txt_delivery_type visibility set just above, so the window block must run first.
            if (viewHolderLive.txt_delivery_type.getVisibility() == View.VISIBLE) {
                viewHolderLive.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
            } else if (viewHolderLive.txt_stop_type.getVisibility() == View.VISIBLE) {
                viewHolderLive.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
            } else {
                viewHolderLive.txt_time_mode.setText(timeDisplay);
            }


            // The duration hides when it equals the stored STOP_DURATION_PREF; e.g. a pref of "5"
            // and a 5-minute stop hide it. An empty pref always shows it. Long.parseLong reads the
            // stored value, so it must be a whole number.
            if (PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF).isEmpty()) {
                viewHolderLive.txt_time_mode.setVisibility(View.VISIBLE);
            } else {
                long prefTime = Long.parseLong(PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF));
                if (prefTime == stop.getStop_duration(activity)) {
                    viewHolderLive.txt_time_mode.setVisibility(View.GONE);
                } else {
                    viewHolderLive.txt_time_mode.setVisibility(View.VISIBLE);
                }
            }
            // Notes show only when they are non-null and non-empty.
            if (stop.getNotes() != null && !stop.getNotes().isEmpty()) {
                viewHolderLive.txt_note.setVisibility(View.VISIBLE);
                viewHolderLive.txt_note.setText(stop.getNotes());
            } else {
                viewHolderLive.txt_note.setVisibility(View.GONE);
            }

            // Long press deletes the row at its bound position. Returning true consumes the press,
            // so the row's click listener does not run when the finger lifts.
            viewHolderLive.linearMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        stopFragment.deleteStop(true, position);
                    } else {
                        stopFragment.deleteStop(true, position);
                    }
                    return true;
                }
            });
            // A tap opens the stop detail sheet only for stops that are neither skipped nor done;
            // rows for those stops ignore taps.
            viewHolderLive.linearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!stop.is_skip && !stop.isDone()) {
                        StopDetailFragment stopSheet = new StopDetailFragment(stop, true, position, mode == 1, linkedStops, favourites, allowEdit);
                        AppConstant.showFragment(activity.getSupportFragmentManager(), stopSheet, "StopDetailFragment");
                    }
                }
            });
            // The counter appears when the typed address reports linked deliveries. Counts above 9
            // use the plural string: 3 gives "3 " + txt_parcel and 12 gives "12 " + txt_parcels.
            if (stop.getAddressTyped() != null && stop.getAddressTyped().getDelivery_count() > 0) {
                viewHolderLive.rel_link_counter.setVisibility(View.VISIBLE);
                String text = "";
                if (stop.getAddressTyped().getDelivery_count() > 9) {
                    text = activity.getResources().getString(R.string.txt_parcels);
                } else {
                    text = activity.getResources().getString(R.string.txt_parcel);
                }
                viewHolderLive.txt_delivery_count.setText(stop.getAddressTyped().getDelivery_count() + " " + text);
            } else {
                viewHolderLive.rel_link_counter.setVisibility(View.GONE);
            }

            viewHolderLive.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null linkedStops, as from the second constructor, the tap does
                    // nothing. Otherwise a new AddStopFragment for this stop opens under tag
                    // AddStopLink.
                    if (linkedStops != null) {
                        RoutesModel  newStop = stop;
                        AppConstant.showFragment(activity.getSupportFragmentManager(), new AddStopFragment("stop", linkedStops, favourites,  newStop, false, true, allowEdit), "AddStopLink");

                    }
                }
            });
        } else if (holder instanceof StopAdditemViewHolder) {
            // Uses the same visibility rule as the compact row but without limitVisible, so the
            // last-position card shows unless hidden by skip/done state or mode 2.
            final StopAdditemViewHolder viewHolderLive = (StopAdditemViewHolder) holder;

            if (stop.is_skip || stop.isDone()) {
                if (stop.getAddressTyped().getDelivery_count() > 0) {
                    viewHolderLive.linearMain.setVisibility(View.VISIBLE);
                } else {
                    viewHolderLive.linearMain.setVisibility(View.GONE);
                }

            } else {
                if (mode == 2 && stop.getShare_stop_id() != shareStop.getId()) {
                    viewHolderLive.linearMain.setVisibility(View.GONE);
                } else {
                    viewHolderLive.linearMain.setVisibility(View.VISIBLE);
                }
            }

            // Expanded: the details section shows and the collapse bar hides. The pickup link row
            // appears only in mode 1 for a stop whose type is "pickup".
            if (expanded) {
                viewHolderLive.lin_expands.setVisibility(View.VISIBLE);

                if (mode == 1 && stop.getStop_type().equalsIgnoreCase("pickup")) {
                    viewHolderLive.rel_link_deliveries.setVisibility(View.VISIBLE);
                } else {
                    viewHolderLive.rel_link_deliveries.setVisibility(View.GONE);

                }
                viewHolderLive.rel_collaps.setVisibility(View.GONE);

            } else {
                // Collapsed: only the summary bar shows, with the parcel counter set by the same
                // rule of plural above 9. The expanded branch never sets the counter's visibility,
                // so there it keeps whatever the reused view had.
                viewHolderLive.lin_expands.setVisibility(View.GONE);
                viewHolderLive.rel_link_deliveries.setVisibility(View.GONE);
                viewHolderLive.rel_collaps.setVisibility(View.VISIBLE);

                if (stop.getAddressTyped() != null && stop.getAddressTyped().getDelivery_count() > 0) {
                    viewHolderLive.rel_link_counter.setVisibility(View.VISIBLE);
                    String text = "";
                    if (stop.getAddressTyped().getDelivery_count() > 9) {
                        text = activity.getResources().getString(R.string.txt_parcels);
                    } else {
                        text = activity.getResources().getString(R.string.txt_parcel);
                    }
                    viewHolderLive.txt_delivery_count.setText(stop.getAddressTyped().getDelivery_count() + " " + text);
                } else {
                    viewHolderLive.rel_link_counter.setVisibility(View.GONE);
                }
            }

            if (mode == 2) {
                // Mode 2 applies the theme's text_black to both the collapsed and the expanded
                // title.
                TypedValue typedValue = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.text_black, typedValue, true);
                int color = typedValue.data;
                viewHolderLive.txtAddressTitle.setTextColor(color);
                viewHolderLive.txtAddressTitle_expand.setTextColor(color);
            }
            String placeAddress = AppConstant.getAddressText(stop);
            if (!placeAddress.isEmpty()) {
                viewHolderLive.txtAddressTitle.setText(AppConstant.getAddressPart(placeAddress, 1));
                // The expanded title copies the collapsed one after trimming, so it must be set
                // after the setText above.
                viewHolderLive.txtAddressTitle_expand.setText(viewHolderLive.txtAddressTitle.getText().toString().trim());

                String address_part2 = AppConstant.getAddressPart(placeAddress, 2);
                if (!address_part2.isEmpty()) {
                    viewHolderLive.txt_address_secondline.setVisibility(View.VISIBLE);
                    viewHolderLive.txt_address_secondline_expand.setVisibility(View.VISIBLE);
                    viewHolderLive.txt_address_secondline.setText(address_part2);
                    viewHolderLive.txt_address_secondline_expand.setText(address_part2);
                } else {
                    viewHolderLive.txt_address_secondline.setVisibility(View.GONE);
                    viewHolderLive.txt_address_secondline_expand.setVisibility(View.GONE);
                }
            } else if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                viewHolderLive.txtAddressTitle.setText((stop.getLatitude() + ", " + stop.getLongitude()));
                viewHolderLive.txtAddressTitle_expand.setText(viewHolderLive.txtAddressTitle.getText().toString().trim());

                viewHolderLive.txt_address_secondline.setVisibility(View.GONE);
                viewHolderLive.txt_address_secondline_expand.setVisibility(View.GONE);
            }


            // Same DELIVERY default and label rule as the compact row.
            String stopType = "";
            if (stop.getStop_type() != null && !stop.getStop_type().isEmpty()) {
                stopType = stop.getStop_type().toUpperCase();
            } else {
                stopType = "DELIVERY";
            }
            if (stopType.equalsIgnoreCase("delivery")) {
                viewHolderLive.txt_stop_type.setVisibility(View.GONE);
            } else {
                viewHolderLive.txt_stop_type.setText(stopType);
                viewHolderLive.txt_stop_type.setVisibility(View.VISIBLE);
            }


            //delivery time description
            String timeDisplay = "";

            // Same window text rules as the compact row; the two copies must be kept in step.
            if (stop.getOptimize_status() != null) {
                if (stop.getOptimize_status().equalsIgnoreCase("normal")) {
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        timeDisplay = activity.getResources().getString(R.string.no_time_window);
                    } else if (stop.getArrive_start().equalsIgnoreCase("now") || stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            timeDisplay = activity.getResources().getString(R.string.before) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("Anytime")) {
                            timeDisplay = activity.getResources().getString(R.string.after) + " " + stop.getArrive_start();
                        }

                    } else {
                        timeDisplay = stop.getArrive_start() + " - " + stop.getArrive_end();
                    }
                } else {
                    //ASAP
                    if (stop.getArrive_start().equalsIgnoreCase("now") && stop.getArrive_end().equalsIgnoreCase("asap")) {
                        timeDisplay = activity.getResources().getString(R.string.asap);
                    } else if (stop.getArrive_start().equalsIgnoreCase("now") || stop.getArrive_end().equalsIgnoreCase("asap")) {

                        if (stop.getArrive_start().equalsIgnoreCase("now")) {
                            timeDisplay = activity.getResources().getString(R.string.asap_until) + " " + stop.getArrive_end();
                        } else if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                            timeDisplay = activity.getResources().getString(R.string.asap_from) + " " + stop.getArrive_start();
                        }

                    } else {
                        timeDisplay = activity.getResources().getString(R.string.asap_between) + " " + stop.getArrive_start() + " - " + stop.getArrive_end();
                    }
                }
            } else {
                timeDisplay = activity.getResources().getString(R.string.no_time_window);
            }

            if (timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.no_time_window))) {
                viewHolderLive.txt_delivery_type.setVisibility(View.GONE);
            } else {
                viewHolderLive.txt_delivery_type.setVisibility(View.VISIBLE);

                if (timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.asap))) {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.text_color_bright));
                } else if (!timeDisplay.equalsIgnoreCase(activity.getResources().getString(R.string.no_time_window))) {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.timebased_color));
                } else {
                    viewHolderLive.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.grey));
                }
                if (viewHolderLive.txt_stop_type.getVisibility() == View.VISIBLE) {
                    viewHolderLive.txt_delivery_type.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
                } else {
                    viewHolderLive.txt_delivery_type.setText(timeDisplay);
                }
            }

            //duration time display
            timeDisplay = stop.getStop_duration(activity) + " " + activity.getResources().getString(R.string.mins);

            // Same dot-prefix and default-duration rules as the compact row.
            if (viewHolderLive.txt_delivery_type.getVisibility() == View.VISIBLE) {
                viewHolderLive.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
            } else if (viewHolderLive.txt_stop_type.getVisibility() == View.VISIBLE) {
                viewHolderLive.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timeDisplay);
            } else {
                viewHolderLive.txt_time_mode.setText(timeDisplay);
            }

            if (PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF).isEmpty()) {
                viewHolderLive.txt_time_mode.setVisibility(View.VISIBLE);
            } else {
                long prefTime = Long.parseLong(PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF));
                if (prefTime == stop.getStop_duration(activity)) {
                    viewHolderLive.txt_time_mode.setVisibility(View.GONE);
                } else {
                    viewHolderLive.txt_time_mode.setVisibility(View.VISIBLE);
                }
            }

            // A null or "normal" status selects the normal option; any other status selects ASAP.
            // The unselected option's text
            // colour follows TIME_DISPLAY_PREF: "0" and "1" each force one of two colours, and ""
            // or "2" follows the system night mode. Any other value, or an undefined night mode,
            // leaves the colour the reused view already had.
            if (stop.getOptimize_status() == null || stop.getOptimize_status().equalsIgnoreCase("normal")) {
                // The selected option gets a filled background and theme_text. The other option's
                // background becomes 0x00000000, which has zero alpha and is fully transparent.
                viewHolderLive.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                viewHolderLive.txtNormal.setTextColor(activity.getResources().getColor(R.color.theme_text));
                viewHolderLive.linearAsap.setBackgroundColor(0x00000000);

                //ASAP not selected
                if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("0")) {
                    viewHolderLive.txtAsap.setTextColor(activity.getResources().getColor(R.color.text_gray));
                } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("1")) {
                    viewHolderLive.txtAsap.setTextColor(activity.getResources().getColor(R.color.theme_text));
                } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("") || PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("2")) {
                    int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_YES:
                            viewHolderLive.txtAsap.setTextColor(activity.getResources().getColor(R.color.theme_text));
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            viewHolderLive.txtAsap.setTextColor(activity.getResources().getColor(R.color.text_gray));
                            break;
                    }

                }
            } else {
                // Selected ASAP uses fill_bg_unselected as its background, the same drawable as
                // selected pickup, while selected normal uses fill_bg.
                viewHolderLive.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_unselected));
                viewHolderLive.txtAsap.setTextColor(activity.getResources().getColor(R.color.theme_text));
                viewHolderLive.linearNormal.setBackgroundColor(0x00000000);

                //normal not selected
                if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("0")) {
                    viewHolderLive.txtNormal.setTextColor(activity.getResources().getColor(R.color.text_gray));
                } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("1")) {
                    viewHolderLive.txtNormal.setTextColor(activity.getResources().getColor(R.color.theme_text));
                } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("") || PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("2")) {
                    int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    switch (currentNightMode) {
                        case Configuration.UI_MODE_NIGHT_YES:
                            viewHolderLive.txtNormal.setTextColor(activity.getResources().getColor(R.color.theme_text));
                            break;
                        case Configuration.UI_MODE_NIGHT_NO:
                            viewHolderLive.txtNormal.setTextColor(activity.getResources().getColor(R.color.text_gray));
                            break;
                    }

                }
            }

            // Defaults are written into the model during the bind: a parcel count of 0 becomes 1,
            // and a duration of 0 becomes STOP_DURATION_PREF, or 2 when that pref is empty. This
            // runs after the duration text above, so this bind shows getStop_duration(activity).
            // The next bind, and anything else holding this stop, sees the stored default.
            if (stop.getParcel_count() == 0) {
                stop.setParcel_count(1);
            }
            if (stop.getStop_duration() == 0) {
                stop.setStop_duration(!PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF).isEmpty() ? Long.parseLong(PrefsHelper.getString2(activity, AppConstant.STOP_DURATION_PREF)) : 2);

            }

            // A null stop type leaves both options as the reused view had them. Any non-empty type
            // other than delivery selects pickup, and an empty type or delivery selects delivery.
            // The unselected label follows the same TIME_DISPLAY_PREF rule as the time pickers.
            if (stop.getStop_type() != null) {
                if (!stop.getStop_type().isEmpty() && !stop.getStop_type().equalsIgnoreCase("delivery")) {
                    viewHolderLive.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_unselected));
                    viewHolderLive.txtPickup.setTextColor(activity.getResources().getColor(R.color.theme_text));
                    viewHolderLive.linearDelivery.setBackgroundColor(0x00000000);

                    //Delivery not selected
                    if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("0")) {
                        viewHolderLive.txtDelivery.setTextColor(activity.getResources().getColor(R.color.text_gray));
                    } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("1")) {
                        viewHolderLive.txtDelivery.setTextColor(activity.getResources().getColor(R.color.theme_text));
                    } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("") || PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("2")) {
                        int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        switch (currentNightMode) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                viewHolderLive.txtDelivery.setTextColor(activity.getResources().getColor(R.color.theme_text));
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                viewHolderLive.txtDelivery.setTextColor(activity.getResources().getColor(R.color.text_gray));
                                break;
                        }

                    }

                } else {
                    viewHolderLive.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                    viewHolderLive.txtDelivery.setTextColor(activity.getResources().getColor(R.color.theme_text));
                    viewHolderLive.linearPickup.setBackgroundColor(0x00000000);
                    //Pickup not selected
                    if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("0")) {

                        viewHolderLive.txtPickup.setTextColor(activity.getResources().getColor(R.color.text_gray));
                    } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("1")) {
                        viewHolderLive.txtPickup.setTextColor(activity.getResources().getColor(R.color.theme_text));
                    } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equals("") || PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("2")) {
                        int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                        switch (currentNightMode) {
                            case Configuration.UI_MODE_NIGHT_YES:
                                viewHolderLive.txtPickup.setTextColor(activity.getResources().getColor(R.color.theme_text));
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                viewHolderLive.txtPickup.setTextColor(activity.getResources().getColor(R.color.text_gray));
                                break;
                        }

                    }


                }
            }

            // Each of the four detail buttons from here on gets its own drawable and a tick when
            // the stop has data for it, and a transparent background otherwise. Both branches
            // always set the state, because a reused card may still show the previous stop's.
            if (stop.getNotes().isEmpty()) {
                viewHolderLive.rel_note.setBackgroundColor(0x00000000);
                viewHolderLive.txt_tick_note.setVisibility(View.GONE);
            } else {
                viewHolderLive.rel_note.setBackground(activity.getResources().getDrawable(R.drawable.shape_rounded_blue));
                viewHolderLive.txt_tick_note.setVisibility(View.VISIBLE);
            }
            // Customer info counts as present if any of name, mobile number or email is non-empty.
            if (stop.getCustomer_name().isEmpty() && stop.getCustomer_mobile_number().isEmpty() && stop.getCustomer_email().isEmpty()) {
                viewHolderLive.rel_customer.setBackgroundColor(0x00000000);
                viewHolderLive.txt_tick_customer.setVisibility(View.GONE);
            } else {
                viewHolderLive.rel_customer.setBackground(activity.getResources().getDrawable(R.drawable.shape_rounded_gray));
                viewHolderLive.txt_tick_customer.setVisibility(View.VISIBLE);
            }
            // Parcel details count as present with more than one parcel or a parcel position. The
            // default above has already turned a count of 0 into 1, so one parcel with no position
            // shows no tick.
            if (stop.getParcel_count() > 1 || !stop.getParcel_position().isEmpty()) {
                viewHolderLive.rel_parcel.setBackground(activity.getResources().getDrawable(R.drawable.rounded_blue_bg));
                viewHolderLive.txt_tick_parcel.setVisibility(View.VISIBLE);
            } else {
                viewHolderLive.rel_parcel.setBackgroundColor(0x00000000);
                viewHolderLive.txt_tick_parcel.setVisibility(View.GONE);
            }

            // The time slot is marked when AppConstant.isTimeSet accepts either end.
            if (AppConstant.isTimeSet(stop.getArrive_start()) || AppConstant.isTimeSet(stop.getArrive_end())) {
                viewHolderLive.rel_time_slot.setBackground(activity.getResources().getDrawable(R.drawable.rounded_green_bg));
                viewHolderLive.txt_tick_timeslot.setVisibility(View.VISIBLE);
            } else {
                viewHolderLive.rel_time_slot.setBackgroundColor(0x00000000);
                viewHolderLive.txt_tick_timeslot.setVisibility(View.GONE);
            }


            viewHolderLive.linearNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MainActivity) activity).logFirebaseEvent("add_stop_normal_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_normal_click_v1", new JSONObject());
                    // Switching to normal also rewrites an "asap" end to "anytime", the open end
                    // the normal window text checks. For example now–asap becomes now–anytime,
                    // which then shows no time window.
                    stop.setOptimize_status("normal");
                    if (stop.getArrive_end().equalsIgnoreCase("asap")) {
                        stop.setArrive_end("anytime");
                    }
                    // The card is rebound before the change is reported.
                    notifyItemChanged(position);
                    // Mode 1 reports through postAddedStops and also posts a StopAddedEvent
                    // carrying the stop and position; other modes call postStopsUpdate instead.
                    if (mode == 1) {
                        stopFragment.postAddedStops();

                        EventBus.getDefault().post(new StopAddedEvent(false, stop, position));
                    } else {
                        stopFragment.postStopsUpdate();

                    }
                }
            });
            viewHolderLive.linearAsap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).logFirebaseEvent("add_stop_asap_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_asap_click_v1", new JSONObject());
                    // An "anytime" end becomes "ASAP". The window text compares without case, so
                    // now–anytime turns into now–ASAP and shows the plain asap string.
                    stop.setOptimize_status("asap");
                    if (stop.getArrive_end().equalsIgnoreCase("anytime")) {
                        stop.setArrive_end("ASAP");
                    }
                    notifyItemChanged(position);
                    if (mode == 1) {
                        stopFragment.postAddedStops();

                        EventBus.getDefault().post(new StopAddedEvent(false, stop, position));
                    } else {
                        stopFragment.postStopsUpdate();

                    }
                }
            });
            viewHolderLive.linearDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to delivery is ignored while the typed address reports linked
                    // deliveries, and the events are logged only when the change is applied.
                    if (stop.getAddressTyped().getDelivery_count() == 0) {
                        stop.setStop_type("delivery");
                        notifyItemChanged(position);
                        if (mode == 1) {
                            stopFragment.postAddedStops();

                            EventBus.getDefault().post(new StopAddedEvent(false, stop, position));
                        } else {
                            stopFragment.postStopsUpdate();

                        }

                        ((MainActivity) activity).logFirebaseEvent("add_stop_delivery_click", new Bundle());
                        ((MainActivity) activity).logAmplitudeEvent("add_stop_delivery_click_v1", new JSONObject());
                    }
                }
            });
            viewHolderLive.linearPickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching to pickup is ignored for stops tied to a share stop (share_stop_id
                    // nonzero).
                    if (stop.getShare_stop_id() == 0) {
                        stop.setStop_type("pickup");
                        notifyItemChanged(position);
                        if (mode == 1) {
                            stopFragment.postAddedStops();

                            EventBus.getDefault().post(new StopAddedEvent(false, stop, position));
                        } else {
                            stopFragment.postStopsUpdate();
                        }

                        ((MainActivity) activity).logFirebaseEvent("add_stop_pickup_click", new Bundle());
                        ((MainActivity) activity).logAmplitudeEvent("add_stop_pickup_click_v1", new JSONObject());
                    }
                }
            });

            viewHolderLive.rel_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((MainActivity) activity).logFirebaseEvent("add_stop_note_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_note_click_v1", new JSONObject());

                    // The notes and customer sheets receive this position and the stop object
                    // itself.
                    TripNotesSheet notesSheet = new TripNotesSheet(position, stop);
                    notesSheet.show(activity.getSupportFragmentManager(), "TripNotesFragment");
                }
            });
            viewHolderLive.rel_customer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).logFirebaseEvent("add_stop_customerinfo_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_customerinfo_click_v1", new JSONObject());

                    CustomerInfoSheet customerInfoSheet = new CustomerInfoSheet(position, stop);
                    customerInfoSheet.show(activity.getSupportFragmentManager(), "CustomerInfoSheet");
                }
            });
            viewHolderLive.rel_parcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).logFirebaseEvent("add_stop_parcel_detail_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_parcel_detail_click_v1", new JSONObject());

                    // The parcel sheet receives the count, parcel position and box picture values
                    // rather than the stop.
                    ParcelDetailsSheet parcelDetailsSheet = new ParcelDetailsSheet(stop.getParcel_count(), stop.getParcel_position(), stop.getBox_picture());

                    parcelDetailsSheet.show(activity.getSupportFragmentManager(), "ParcelDetailsSheet");
                }
            });
            viewHolderLive.rel_time_slot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) activity).logFirebaseEvent("add_stop_time_slot_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_time_slot_click_v1", new JSONObject());

                    // The time slot sheet receives the stop object itself.
                    TimeSlotSheet timeSlotSheet = new TimeSlotSheet(stop);
                    timeSlotSheet.show(activity.getSupportFragmentManager(), "TimeSlotSheet");
                }
            });
            viewHolderLive.txt_collaps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing changes the flag that all rows share but rebinds only this
                    // position. Other bound cards pick up the flag on their next bind.
                    expanded = false;
                    notifyItemChanged(position);
                }
            });

            viewHolderLive.rel_stop_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stop area acts like the compact row: a tap opens details for active
                    // stops, and a long press deletes.
                    if (!stop.is_skip && !stop.isDone()) {

                        StopDetailFragment stopSheet = new StopDetailFragment(stop, true, position, mode == 1, linkedStops, favourites, allowEdit);
                        AppConstant.showFragment(activity.getSupportFragmentManager(), stopSheet, "StopDetailFragment");
                    }
                }
            });
            viewHolderLive.rel_stop_area.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        stopFragment.deleteStop(true, position);
                    } else {
                        stopFragment.deleteStop(true, position);
                    }
                    return true;
                }
            });

            //check stop is already saved in Favourites or not
            int favouriteIndex = favourites.indexOf(new RoutesModel(false, false, "home", stop.getAddress()));
            // indexOf compares through RoutesModel's equals against a probe built with type "home"
            // and this stop's address, so the match depends on the fields that equals compares. -1
            // means the address is not a favourite.
            if (favouriteIndex > -1) {
                viewHolderLive.img_heart.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                viewHolderLive.img_heart.setColorFilter(activity.getResources().getColor(R.color.text_gray), android.graphics.PorterDuff.Mode.SRC_IN);

            }

            viewHolderLive.img_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Membership is checked again at tap time, because favourites may have changed
                    // since the bind.
                    int favouriteIndex = favourites.indexOf(new RoutesModel(false, false, "home", stop.getAddress()));
                    if (favouriteIndex == -1) {
                        // Not yet a favourite: the heart is tinted at once and the naming sheet
                        // opens for this stop. Nothing is added to favourites here.
                        viewHolderLive.img_heart.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                        // Setting favourite_type changes the bound stop itself.
                        stop.setFavourite_type("stop");
                        ChangeFavouriteNameFragment fragment = new ChangeFavouriteNameFragment(false, "Set Favourite Name & Type", stop, position);
                        AppConstant.showFragment(activity.getSupportFragmentManager(), fragment, "ChangeFavouriteNameFragment");
                    } else {
                        // Already a favourite: the matched entry and its id go to
                        // saveFavouriteStop, and the entry is removed from the list. A
                        // FavouritesChangedEvent is then posted and the card rebound, so the heart
                        // is checked again. An exception in the try block stops the remaining
                        // steps and is discarded, leaving the gray tint.
                        viewHolderLive.img_heart.setColorFilter(activity.getResources().getColor(R.color.text_gray), android.graphics.PorterDuff.Mode.SRC_IN);
                        try {
                            if (mode == 1) {
                                stopFragment.saveFavouriteStop(favourites.get(favouriteIndex), favourites.get(favouriteIndex).getId());

                            } else {
                                stopFragment.saveFavouriteStop(favourites.get(favouriteIndex), favourites.get(favouriteIndex).getId());

                            }
                            favourites.remove(favouriteIndex);

                            EventBus.getDefault().post(new FavouritesChangedEvent());
                            notifyItemChanged(position);
                        } catch (Exception ex) {
                        }
                    }
                }
            });

            viewHolderLive.rel_link_deliveries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ((MainActivity) activity).logFirebaseEvent("add_stop_pickuplink_click", new Bundle());
                    ((MainActivity) activity).logAmplitudeEvent("add_stop_pickuplink_click_v1", new JSONObject());

                    // Opens the pickup link screen under tag AddStopLink with linkedStops as
                    // passed in. This row is visible only on an expanded card in mode 1 for a
                    // pickup stop.
                    AppConstant.showFragment(activity.getSupportFragmentManager(), new AddStopFragment("stop", linkedStops, favourites, stop, false, true, allowEdit), "AddStopLink");
                }
            });
            viewHolderLive.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the compact row's counter tap: nothing happens without linkedStops.
                    if (linkedStops != null) {
                        RoutesModel  newStop = stop;
                        AppConstant.showFragment(activity.getSupportFragmentManager(), new AddStopFragment("stop", linkedStops, favourites, newStop, false, true, allowEdit), "AddStopLink");

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mode == 1) {
            stopFragment.updateStopCounter();
        }
        return stops.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < (stops.size() - 1) ? 0 : 1;
    }


    /**
     * Holder for the expanded card. As an inner class, its constructor can read the adapter's
     * activity and mode.
     */
    public class StopAdditemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtAddressTitle)
        TextView txtAddressTitle;
        @BindView(R.id.txt_address_secondline)
        TextView txt_address_secondline;
        @BindView(R.id.txt_stop_type)
        TextView txt_stop_type;
        @BindView(R.id.txt_delivery_type)
        TextView txt_delivery_type;
        @BindView(R.id.txt_time_mode)
        TextView txt_time_mode;

        @BindView(R.id.txtAddressTitle_expand)
        TextView txtAddressTitle_expand;
        @BindView(R.id.txt_address_secondline_expand)
        TextView txt_address_secondline_expand;
        @BindView(R.id.lin_expands)
        LinearLayout lin_expands;

        @BindView(R.id.rel_link_deliveries)
        RelativeLayout rel_link_deliveries;
        //radio area
        @BindView(R.id.linearNormal)
        LinearLayout linearNormal;
        @BindView(R.id.txtNormal)
        TextView txtNormal;
        @BindView(R.id.linearAsap)
        LinearLayout linearAsap;
        @BindView(R.id.txtAsap)
        TextView txtAsap;
        @BindView(R.id.txt_collaps)
        TextView txt_collaps;

        @BindView(R.id.linearDelivery)
        LinearLayout linearDelivery;
        @BindView(R.id.txtDelivery)
        TextView txtDelivery;
        @BindView(R.id.linearPickup)
        LinearLayout linearPickup;
        @BindView(R.id.txtPickup)
        TextView txtPickup;
        @BindView(R.id.img_heart)
        ImageView img_heart;

        @BindView(R.id.rel_link_counter)
        RelativeLayout rel_link_counter;
        @BindView(R.id.txt_delivery_count)
        TextView txt_delivery_count;
        @BindView(R.id.linearMain)
        LinearLayout linearMain;

        @BindView(R.id.rel_note)
        RelativeLayout rel_note;
        @BindView(R.id.txt_tick_note)
        TextView txt_tick_note;
        @BindView(R.id.rel_customer)
        RelativeLayout rel_customer;
        @BindView(R.id.txt_tick_customer)
        TextView txt_tick_customer;
        @BindView(R.id.rel_parcel)
        RelativeLayout rel_parcel;
        @BindView(R.id.txt_tick_parcel)
        TextView txt_tick_parcel;
        @BindView(R.id.rel_time_slot)
        RelativeLayout rel_time_slot;
        @BindView(R.id.txt_tick_timeslot)
        TextView txt_tick_timeslot;
        @BindView(R.id.rel_stop_area)
        RelativeLayout rel_stop_area;

        @BindView(R.id.rel_collaps)
        RelativeLayout rel_collaps;
        @BindView(R.id.lin_delivery_pickup)
        LinearLayout lin_delivery_pickup;

        @BindView(R.id.rel_link_delivery)
        RelativeLayout rel_link_delivery;

        @BindView(R.id.lin_ancher)
        LinearLayout lin_ancher;

        public StopAdditemViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class.
            // The fields are null until it returns, so it must come before any use of them.
            ButterKnife.bind(this, view);

            // Sets linearAsap's starting background from TIME_DISPLAY_PREF: "0" picks
            // fill_bg_white, "1" fill_bg_white_dark, and "" or "2" choose by night mode. An
            // undefined night mode or any other value leaves the layout's background.
            if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("0")) {
                linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
            } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("1")) {
                linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
            } else if (PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("") || PrefsHelper.getString2(activity, AppConstant.TIME_DISPLAY_PREF).equalsIgnoreCase("2")) {
                int currentNightMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_YES:
                        linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));

                        break;
                    case Configuration.UI_MODE_NIGHT_NO:
                        linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));

                        break;
                }

            }

            // Mode is fixed for the adapter's life, so these rows are set once when the holder is
            // created, not on each bind. Mode 2 shows rel_link_delivery and hides the pickup link
            // row and the delivery/pickup picker.
            if (mode == 2) {
                rel_link_deliveries.setVisibility(View.GONE);
                rel_link_delivery.setVisibility(View.VISIBLE);
                lin_delivery_pickup.setVisibility(View.GONE);
            } else {
                // Other modes hide rel_link_delivery and leave rel_link_deliveries to
                // onBindViewHolder.
                rel_link_delivery.setVisibility(View.GONE);
                lin_delivery_pickup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holder for the compact row. In this layout linearMain is a RelativeLayout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtAddressTitle)
        TextView txtAddressTitle;
        @BindView(R.id.txt_delivery_type)
        TextView txt_delivery_type;
        @BindView(R.id.linearMain)
        RelativeLayout linearMain;
        @BindView(R.id.txt_stop_type)
        TextView txt_stop_type;
        @BindView(R.id.txt_note)
        TextView txt_note;
        @BindView(R.id.txt_time_mode)
        TextView txt_time_mode;
        @BindView(R.id.txt_address_secondline)
        TextView txt_address_secondline;

        @BindView(R.id.rel_link_counter)
        RelativeLayout rel_link_counter;
        @BindView(R.id.txt_delivery_count)
        TextView txt_delivery_count;

        public ItemViewHolder(View view) {
            super(view);
            // Fills the @BindView fields above through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }
}
