/*
 * Binds a list of stops into a RecyclerView for two screens: in mode 1 it works with the
 * pick-address fragment and reports each edit as a StopAddedEvent, and otherwise with the
 * link-delivery fragment, where mode 2 shows only stops linked to one selected pickup. Every row
 * but the last is a compact summary; the last is an editable card whose buttons, pickers and text
 * watchers write straight into the shared Stop objects and then rebind the row. The constructor
 * used decides which fragment field is set, so mode 1 needs the first constructor. Address text is
 * joined by buildAddressLine and split into two lines by splitAddressLine.
 */
package com.galtezo.zeocircuit.fragment.linkdelivery;

import android.content.res.Configuration;
import android.content.res.Resources.Theme;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import events.FavouritesChangedEvent;
import events.StopAddedEvent;
import com.galtezo.zeocircuit.fragment.stopcard_action.CustomerInfoSheet;
import com.galtezo.zeocircuit.helper.AppConstant;
import com.galtezo.zeocircuit.model.Stop;

import com.galtezo.zeocircuit.R;
import com.galtezo.zeocircuit.fragment.ChangeFavouriteNameFragment;
import com.galtezo.zeocircuit.fragment.PickAddressFragment;
import com.galtezo.zeocircuit.fragment.PlaceInVehicleFragment;
import com.galtezo.zeocircuit.fragment.StopDetailFragment;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;

public class PickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies resources, theme, preferences, the fragment manager for every sheet and fragment
     * opened here, and the context Glide loads with.
     */
    public FragmentActivity activity;
    /**
     * stops is the bound list and is read by position in every watcher; favourites is searched for
     * the heart tint and has entries removed in place when a favourite is cleared; linkStops is
     * only passed on to other fragments and stays null with the second constructor.
     */
    public List<Stop> stops, favourites, linkStops;
    /**
     * Found by tag in the first constructor and used by every mode 1 branch, including
     * getItemCount, so it must be non-null whenever mode is 1.
     */
    public PickAddressFragment pickFragment;
    /**
     * Found by tag in the second constructor and used by the other modes for deletion, favourites
     * and the camera.
     */
    public LinkDeliveryFragment linkFragment;
    /**
     * 1 means the pick-address screen and enables StopAddedEvent posts; 2 also hides editable
     * stops not linked to selectedStop.
     */
    public int mode;
    /**
     * Only set by the second constructor; in mode 2 each unlocked, editable row compares its
     * linked pickup id with this stop's id, so it must be non-null there.
     */
    public Stop selectedStop;
    /**
     * Only ever set to false here, when the card is collapsed or deleted.
     */
    public boolean collapsing;
    /**
     * When true, unlocked compact rows are shown only among the last three items; the second
     * constructor turns it off so every linked row appears.
     */
    public boolean limitVisibleStops = true;
    /**
     * One flag for the whole adapter; since only the last item uses the card layout, it holds the
     * expanded state of that card and is reset on collapse and delete so the next card starts
     * collapsed.
     */
    public boolean stopExpanded = false;

    /**
     * Pick-address setup: stores the three lists and finds the pick fragment, leaving linkFragment
     * and selectedStop null.
     */
    public PickAdapter(FragmentActivity activity, int mode, List<Stop> stops, List<Stop> favourites, List<Stop> linkStops) {
        this.activity = activity;
        this.mode = mode;
        this.stops = stops;
        this.favourites = favourites;
        this.linkStops = linkStops;
        // findFragmentByTag returns null when no fragment carries that tag, and the first mode 1
        // getItemCount call then has no fragment to update.
        pickFragment = (PickAddressFragment) activity.getSupportFragmentManager().findFragmentByTag("PickAddressFragment");
    }

    /**
     * Link-delivery setup: stores the pickup whose linked stops are being edited, finds the link
     * fragment and shows every row; linkStops and pickFragment stay null.
     */
    public PickAdapter(FragmentActivity activity, int mode, List<Stop> stops, List<Stop> favourites, Stop selectedStop) {
        this.activity = activity;
        this.mode = mode;
        this.stops = stops;
        this.favourites = favourites;
        this.selectedStop = selectedStop;
        linkFragment = (LinkDeliveryFragment) activity.getSupportFragmentManager().findFragmentByTag("LinkDeliveryFragment");
        limitVisibleStops = false;
    }

    @Override
    public int getItemViewType(int position) {
        // The last item gets type 1, the editable card, and all earlier items type 0, compact
        // rows: with five stops, positions 0 to 3 give 0 and position 4 gives 1.
        // onCreateViewHolder depends on exactly these two values.
        return position < stops.size() - 1 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // refresh the stop counter shown by the pick address screen
        if (mode == 1) {
            // The counter excludes the fragment's fixed stops and reads the fragment's own list,
            // not this adapter's: with 5 stops and fixedStopCount 2 it shows the plural label with
            // "(3)", and with exactly one extra stop the singular label. It runs on every count
            // query.
            if (pickFragment.stops.size() - pickFragment.fixedStopCount == 1) {
                pickFragment.txt_stop_counter.setText(pickFragment.context.getResources().getString(R.string.stop) + " ("
                        + (pickFragment.stops.size() - pickFragment.fixedStopCount) + ")");
            } else {
                pickFragment.txt_stop_counter.setText(pickFragment.context.getResources().getString(R.string.stops) + " ("
                        + (pickFragment.stops.size() - pickFragment.fixedStopCount) + ")");
            }
        }
        // An empty list gives 0, so neither getItemViewType nor onBindViewHolder runs.
        return stops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The listeners set below capture this stop and this position at bind time, so after stops
        // are inserted or removed the rows must be rebound for taps to act on the right index.
        Stop stop = stops.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Locked or read-only stops stay visible only when they carry at least one linked
            // delivery, whatever the mode.
            if (stop.locked || stop.isReadOnly()) {
                if (stop.getLinkedDeliveries().getCount() > 0) {
                    itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.linearMain.setVisibility(View.GONE);
                }
            } else {
                // In mode 2 an editable stop is shown only if its linked pickup id equals the
                // selected stop's id.
                if (mode == 2 && stop.getLinkedPickupId() != selectedStop.getStopId()) {
                    itemViewHolder.linearMain.setVisibility(View.GONE);
                } else {
                    if (limitVisibleStops) {
                        // Keeps the last three items: with 6 stops, position 3 gives 6 - 3 = 3 and
                        // is shown, position 2 gives 4 and is hidden. Position 5 is the card, so
                        // only positions 3 and 4 show here as compact rows.
                        if (stops.size() - position < 4) {
                            itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                        } else {
                            itemViewHolder.linearMain.setVisibility(View.GONE);
                        }
                    } else {
                        itemViewHolder.linearMain.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Mode 2 resolves the theme's text_black attribute on each bind and applies its colour
            // to the title.
            if (mode == 2) {
                TypedValue typedValue = new TypedValue();
                Theme theme = activity.getTheme();
                theme.resolveAttribute(R.attr.text_black, typedValue, true);
                int textPrimaryColor = typedValue.data;
                itemViewHolder.txtAddressTitle.setTextColor(textPrimaryColor);
            }
            // A non-empty joined address is split at a comma or space within its first 30
            // characters, and the second line is hidden when nothing follows the split.
            String addressLine = buildAddressLine(stop);
            if (!addressLine.isEmpty()) {
                itemViewHolder.txtAddressTitle.setText(splitAddressLine(addressLine, 1));
                String secondaryLine = splitAddressLine(addressLine, 2);
                if (!secondaryLine.isEmpty()) {
                    itemViewHolder.txt_address_secondline.setVisibility(View.VISIBLE);
                    itemViewHolder.txt_address_secondline.setText(secondaryLine);
                } else {
                    itemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                }
            } else {
                // Without any address text, coordinates are shown instead, but only when both are
                // non-null and non-zero.
                if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                    itemViewHolder.txtAddressTitle.setText(stop.getLatitude() + ", " + stop.getLongitude());
                    itemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                }
            }
            // A missing or empty type counts as DELIVERY, the only type whose label is hidden;
            // other types are shown upper-cased.
            String stoptype = "DELIVERY";
            if (stop.getStopType() != null && !stop.getStopType().isEmpty()) {
                stoptype = stop.getStopType().toUpperCase();
            }
            if (stoptype.equalsIgnoreCase("delivery")) {
                itemViewHolder.txt_stop_type.setVisibility(View.GONE);
            } else {
                itemViewHolder.txt_stop_type.setText(stoptype);
                itemViewHolder.txt_stop_type.setVisibility(View.VISIBLE);
            }
            String deliveryType = "";
            // Builds the schedule label from priority and the start and end strings, where "now"
            // means no start and "anytime" under normal priority or "asap" under any other means
            // no end. Start and end must be non-null whenever priority is set; a null priority is
            // treated as normal.
            if (stop.getPriority() != null) {
                if (stop.getPriority().equalsIgnoreCase("normal")) {
                    // Normal priority: now with anytime gives the normal label, 09:00 with 12:00
                    // gives "09:00 - 12:00", now with 12:00 gives the before label plus "12:00",
                    // and 09:00 with anytime gives the after label plus "09:00".
                    if (stop.getStartTime().equalsIgnoreCase("now") && stop.getEndTime().equalsIgnoreCase("anytime")) {
                        deliveryType = activity.getResources().getString(R.string.normal);
                    } else {
                        if (!stop.getStartTime().equalsIgnoreCase("now") && !stop.getEndTime().equalsIgnoreCase("anytime")) {
                            deliveryType = stop.getStartTime() + " - " + stop.getEndTime();
                        } else if (stop.getStartTime().equalsIgnoreCase("now")) {
                            deliveryType = activity.getResources().getString(R.string.before) + " " + stop.getEndTime();
                        } else if (stop.getEndTime().equalsIgnoreCase("Anytime")) {
                            deliveryType = activity.getResources().getString(R.string.after) + " " + stop.getStartTime();
                        }
                    }
                } else {
                    // Any other priority follows the same four cases with the asap labels: now
                    // with asap gives the plain asap label, and a set start or end is appended
                    // after asap_, asap_before or asap_after.
                    if (stop.getStartTime().equalsIgnoreCase("now") && stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap);
                    } else if (!stop.getStartTime().equalsIgnoreCase("now") && !stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap_) + " " + stop.getStartTime() + " - " + stop.getEndTime();
                    } else if (stop.getStartTime().equalsIgnoreCase("now")) {
                        deliveryType = activity.getResources().getString(R.string.asap_before) + " " + stop.getEndTime();
                    } else if (stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap_after) + " " + stop.getStartTime();
                    }
                }
            } else {
                deliveryType = activity.getResources().getString(R.string.normal);
            }
            // The normal label, compared case-insensitively with the resource text, hides the
            // schedule label entirely.
            if (deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.normal))) {
                itemViewHolder.txt_delivery_type.setVisibility(View.GONE);
            } else {
                itemViewHolder.txt_delivery_type.setVisibility(View.VISIBLE);
                // A plain ASAP label is red and every other shown label yellow.
                if (deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.asap))) {
                    itemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.payment_status_bg_red));
                } else if (!deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.normal))) {
                    itemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.yellow_offer));
                } else {
                    itemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.gray));
                }
                // A label following a visible one gets a leading dot separator, so a pickup stop
                // shows "PICKUP" and then " " + dot + " " + schedule in the next view.
                if (itemViewHolder.txt_stop_type.getVisibility() == View.VISIBLE) {
                    itemViewHolder.txt_delivery_type.setText(" " + activity.getResources().getString(R.string.dot) + " " + deliveryType);
                } else {
                    itemViewHolder.txt_delivery_type.setText(deliveryType);
                }
            }
            String timemode = stop.getStopMinutes(activity) + " " + activity.getResources().getString(R.string.minutes);// time mode
            // The minutes label takes the separator when either label before it is visible, judged
            // by the visibilities just set above, so these blocks must stay in this order.
            if (itemViewHolder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                itemViewHolder.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timemode);
            } else {
                if (itemViewHolder.txt_stop_type.getVisibility() == View.VISIBLE) {
                    itemViewHolder.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timemode);
                } else {
                    itemViewHolder.txt_time_mode.setText(timemode);
                }
            }
            // Minutes equal to the saved default "stop_time" are hidden, so only stops with a
            // custom duration show them; a non-empty preference that is not a whole number makes
            // Long.parseLong throw.
            if (!PrefsHelper.getString(activity, "stop_time").isEmpty() && Long.parseLong(PrefsHelper.getString(activity, "stop_time")) == stop.getStopMinutes(activity)) {
                itemViewHolder.txt_time_mode.setVisibility(View.GONE);
            } else {
                itemViewHolder.txt_time_mode.setVisibility(View.VISIBLE);
            }
            if (stop.getNotes() != null && !stop.getNotes().isEmpty()) {
                itemViewHolder.txt_note.setVisibility(View.VISIBLE);
                itemViewHolder.txt_note.setText(stop.getNotes());
            } else {
                itemViewHolder.txt_note.setVisibility(View.GONE);
            }
            // Returning true consumes the long press, so no tap reaches the click listener below
            // when the finger lifts.
            itemViewHolder.linearMain.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        pickFragment.deleteStop(true, position);
                    } else {
                        linkFragment.removeStop(true, position);
                    }
                    return true;
                }
            });
            // Opens the stop detail screen for editable stops, passing the position and whether
            // this is the pick screen; the list casts need linkStops and favourites to be
            // ArrayList instances or null.
            itemViewHolder.linearMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!stop.locked && !stop.readOnly) {
                        StopDetailFragment stopDetailFragment = new StopDetailFragment(stop.toRoutesModel(), true, position, mode == 1, (ArrayList) linkStops, (ArrayList) favourites);
                        AppConstant.addFragment(activity.getSupportFragmentManager(), stopDetailFragment, "StopDetailFragment");
                    }
                }
            });
            // The counter shows the link_deliveries label plus the count, so three linked
            // deliveries give that label followed by " +3".
            if (stop.getLinkedDeliveries() != null && stop.getLinkedDeliveries().getCount() > 0) {
                itemViewHolder.rel_link_counter.setVisibility(View.VISIBLE);
                itemViewHolder.txt_delivery_count.setText(activity.getResources().getString(R.string.link_deliveries) + " +" + stop.getLinkedDeliveries().getCount());
            } else {
                itemViewHolder.rel_link_counter.setVisibility(View.GONE);
            }
            // Opens the link-delivery screen for this stop, and does nothing when linkStops is
            // null, as it is with the second constructor.
            itemViewHolder.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (linkStops != null) {
                        LinkDeliveryFragment fragment = new LinkDeliveryFragment(linkStops, favourites, stop, false);
                        AppConstant.addFragment(activity.getSupportFragmentManager(), fragment, "LinkDeliveryFragment");
                    }
                }
            });
        } else if (holder instanceof StopAdditemViewHolder) {
            StopAdditemViewHolder additemViewHolder = (StopAdditemViewHolder) holder;

            // Same visibility rules as the compact rows, except that the last-three limit never
            // applies to the card.
            if (stop.locked || stop.isReadOnly()) {
                if (stop.getLinkedDeliveries().getCount() > 0) {
                    additemViewHolder.linearMain.setVisibility(View.VISIBLE);
                } else {
                    additemViewHolder.linearMain.setVisibility(View.GONE);
                }
            } else {
                if (mode == 2 && stop.getLinkedPickupId() != selectedStop.getStopId()) {
                    additemViewHolder.linearMain.setVisibility(View.GONE);
                } else {
                    additemViewHolder.linearMain.setVisibility(View.VISIBLE);
                }
            }
            // Expanded shows the edit panel and hides the collapsed summary; collapsed shows the
            // summary with its linked-delivery counter. When expanded, getStopType() must be
            // non-null.
            if (stopExpanded) {
                additemViewHolder.lin_expands.setVisibility(View.VISIBLE);
                // The link-deliveries button appears only on the pick screen and only for pickup
                // stops.
                if (mode == 1 && stop.getStopType().equalsIgnoreCase("pickup")) {
                    additemViewHolder.rel_link_deliveries.setVisibility(View.VISIBLE);
                } else {
                    additemViewHolder.rel_link_deliveries.setVisibility(View.GONE);
                }
                additemViewHolder.rel_collaps.setVisibility(View.GONE);
            } else {
                additemViewHolder.lin_expands.setVisibility(View.GONE);
                additemViewHolder.rel_link_deliveries.setVisibility(View.GONE);
                additemViewHolder.rel_collaps.setVisibility(View.VISIBLE);
                if (stop.getLinkedDeliveries() != null && stop.getLinkedDeliveries().getCount() > 0) {
                    additemViewHolder.rel_link_counter.setVisibility(View.VISIBLE);
                    additemViewHolder.txt_delivery_count.setText(activity.getResources().getString(R.string.link_deliveries) + " +" + stop.getLinkedDeliveries().getCount());
                } else {
                    additemViewHolder.rel_link_counter.setVisibility(View.GONE);
                }
            }

            if (mode == 2) {
                TypedValue typedValue = new TypedValue();
                Theme theme = activity.getTheme();
                theme.resolveAttribute(R.attr.text_black, typedValue, true);
                int textPrimaryColor = typedValue.data;
                additemViewHolder.txtAddressTitle.setTextColor(textPrimaryColor);
                additemViewHolder.txtAddressTitle_expand.setTextColor(textPrimaryColor);
            }

            // The expanded header repeats the collapsed title, trimmed, and the same second line.
            String addressLine = buildAddressLine(stop);
            if (!addressLine.isEmpty()) {
                additemViewHolder.txtAddressTitle.setText(splitAddressLine(addressLine, 1));
                additemViewHolder.txtAddressTitle_expand.setText(additemViewHolder.txtAddressTitle.getText().toString().trim());

                String secondaryLine = splitAddressLine(addressLine, 2);
                if (!secondaryLine.isEmpty()) {
                    additemViewHolder.txt_address_secondline.setVisibility(View.VISIBLE);
                    additemViewHolder.txt_address_secondline_expand.setVisibility(View.VISIBLE);
                    additemViewHolder.txt_address_secondline.setText(secondaryLine);
                    additemViewHolder.txt_address_secondline_expand.setText(secondaryLine);
                } else {
                    additemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                    additemViewHolder.txt_address_secondline_expand.setVisibility(View.GONE);
                }
            } else {
                if (stop.getLatitude() != null && stop.getLatitude() != 0 && stop.getLongitude() != null && stop.getLongitude() != 0) {
                    additemViewHolder.txtAddressTitle.setText(stop.getLatitude() + ", " + stop.getLongitude());
                    additemViewHolder.txtAddressTitle_expand.setText(additemViewHolder.txtAddressTitle.getText().toString().trim());
                    additemViewHolder.txt_address_secondline.setVisibility(View.GONE);
                    additemViewHolder.txt_address_secondline_expand.setVisibility(View.GONE);
                }
            }

            String stoptype = "DELIVERY";
            if (stop.getStopType() != null && !stop.getStopType().isEmpty()) {
                stoptype = stop.getStopType().toUpperCase();
            }
            if (stoptype.equalsIgnoreCase("delivery")) {
                additemViewHolder.txt_stop_type.setVisibility(View.GONE);
            } else {
                additemViewHolder.txt_stop_type.setText(stoptype);
                additemViewHolder.txt_stop_type.setVisibility(View.VISIBLE);
            }
            String deliveryType = "";
            if (stop.getPriority() != null) {
                if (stop.getPriority().equalsIgnoreCase("normal")) {
                    if (stop.getStartTime().equalsIgnoreCase("now") && stop.getEndTime().equalsIgnoreCase("anytime")) {
                        deliveryType = activity.getResources().getString(R.string.normal);
                    } else {
                        if (!stop.getStartTime().equalsIgnoreCase("now") && !stop.getEndTime().equalsIgnoreCase("anytime")) {
                            deliveryType = stop.getStartTime() + " - " + stop.getEndTime();
                        } else if (stop.getStartTime().equalsIgnoreCase("now")) {
                            deliveryType = activity.getResources().getString(R.string.before) + " " + stop.getEndTime();
                        } else if (stop.getEndTime().equalsIgnoreCase("Anytime")) {
                            deliveryType = activity.getResources().getString(R.string.after) + " " + stop.getStartTime();
                        }
                    }
                } else {
                    if (stop.getStartTime().equalsIgnoreCase("now") && stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap);
                    } else if (!stop.getStartTime().equalsIgnoreCase("now") && !stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap_) + " " + stop.getStartTime() + " - " + stop.getEndTime();
                    } else if (stop.getStartTime().equalsIgnoreCase("now")) {
                        deliveryType = activity.getResources().getString(R.string.asap_before) + " " + stop.getEndTime();
                    } else if (stop.getEndTime().equalsIgnoreCase("asap")) {
                        deliveryType = activity.getResources().getString(R.string.asap_after) + " " + stop.getStartTime();
                    }
                }
            } else {
                deliveryType = activity.getResources().getString(R.string.normal);
            }
            if (deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.normal))) {
                additemViewHolder.txt_delivery_type.setVisibility(View.GONE);
            } else {
                additemViewHolder.txt_delivery_type.setVisibility(View.VISIBLE);
                if (deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.asap))) {
                    additemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.payment_status_bg_red));
                } else if (!deliveryType.equalsIgnoreCase(activity.getResources().getString(R.string.normal))) {
                    additemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.yellow_offer));
                } else {
                    additemViewHolder.txt_delivery_type.setTextColor(activity.getResources().getColor(R.color.gray));
                }
                if (additemViewHolder.txt_stop_type.getVisibility() == View.VISIBLE) {
                    additemViewHolder.txt_delivery_type.setText(" " + activity.getResources().getString(R.string.dot) + " " + deliveryType);
                } else {
                    additemViewHolder.txt_delivery_type.setText(deliveryType);
                }
            }
            String timemode = stop.getStopMinutes(activity) + " " + activity.getResources().getString(R.string.minutes);// time mode
            if (additemViewHolder.txt_delivery_type.getVisibility() == View.VISIBLE) {
                additemViewHolder.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timemode);
            } else {
                if (additemViewHolder.txt_stop_type.getVisibility() == View.VISIBLE) {
                    additemViewHolder.txt_time_mode.setText(" " + activity.getResources().getString(R.string.dot) + " " + timemode);
                } else {
                    additemViewHolder.txt_time_mode.setText(timemode);
                }
            }
            if (!PrefsHelper.getString(activity, "stop_time").isEmpty() && Long.parseLong(PrefsHelper.getString(activity, "stop_time")) == stop.getStopMinutes(activity)) {
                additemViewHolder.txt_time_mode.setVisibility(View.GONE);
            } else {
                additemViewHolder.txt_time_mode.setVisibility(View.VISIBLE);
            }

            // The notes watcher also fires on setText, so it must point at this row before the
            // stored notes are written into the field; otherwise the text would land on the stop
            // the holder showed before. In mode 1 this write also posts a StopAddedEvent on every
            // bind.
            additemViewHolder.notesWatcher.setPosition(additemViewHolder.getAdapterPosition());
            additemViewHolder.edtNotes.setText(stop.getNotes());

            // Stored values are matched case-insensitively and shown with fixed casing, for
            // example "now" as "Now" and "anytime" as "Anytime".
            if (stop.getStartTime().equalsIgnoreCase("now")) {
                additemViewHolder.edtStartTime.setText("Now");
            } else {
                additemViewHolder.edtStartTime.setText(stop.getStartTime());
            }
            if (stop.getEndTime().equalsIgnoreCase("asap")) {
                additemViewHolder.edtEndTime.setText("ASAP");
            } else {
                if (stop.getEndTime().equalsIgnoreCase("anytime")) {
                    additemViewHolder.edtEndTime.setText("Anytime");
                } else {
                    additemViewHolder.edtEndTime.setText(stop.getEndTime());
                }
            }

            // The selected priority button gets the filled background and white text, and the
            // other gets a light or dark background chosen by the "theme" preference.
            // getPriority() must be non-null here.
            if (stop.getPriority().equalsIgnoreCase("normal")) {
                additemViewHolder.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                additemViewHolder.txtNormal.setTextColor(activity.getResources().getColor(R.color.white));
                if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("0")) {
                    additemViewHolder.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                    additemViewHolder.txtAsap.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("1")) {
                    additemViewHolder.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                    additemViewHolder.txtAsap.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("") || PrefsHelper.getString(activity, "theme").equalsIgnoreCase("2")) {
                    // Theme "" or "2" follows the system night mode; an undefined night mode
                    // matches neither case and leaves the button as it was.
                    switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            additemViewHolder.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                            additemViewHolder.txtAsap.setTextColor(activity.getResources().getColor(R.color.black));
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            additemViewHolder.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                            additemViewHolder.txtAsap.setTextColor(activity.getResources().getColor(R.color.white));
                            break;
                    }
                }
            } else {
                additemViewHolder.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                additemViewHolder.txtAsap.setTextColor(activity.getResources().getColor(R.color.white));
                if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("0")) {
                    additemViewHolder.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                    additemViewHolder.txtNormal.setTextColor(activity.getResources().getColor(R.color.black));
                } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("1")) {
                    additemViewHolder.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                    additemViewHolder.txtNormal.setTextColor(activity.getResources().getColor(R.color.white));
                } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("") || PrefsHelper.getString(activity, "theme").equalsIgnoreCase("2")) {
                    switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                        case Configuration.UI_MODE_NIGHT_NO:
                            additemViewHolder.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                            additemViewHolder.txtNormal.setTextColor(activity.getResources().getColor(R.color.black));
                            break;
                        case Configuration.UI_MODE_NIGHT_YES:
                            additemViewHolder.linearNormal.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                            additemViewHolder.txtNormal.setTextColor(activity.getResources().getColor(R.color.white));
                            break;
                    }
                }
            }

            // customer info
            String customerinfo = "";
            if (stop.getCustomerName() != null && !stop.getCustomerName().isEmpty()) {
                customerinfo = stop.getCustomerName();
            }
            // Parts are joined with commas in the order name, phone, email, detail; name, email
            // and detail are skipped when null or empty, phone only when null. A name "Reception"
            // with detail "Gate 2" gives "Reception,Gate 2".
            if (stop.getCustomerPhone() != null) {
                if (customerinfo.isEmpty()) {
                    customerinfo = stop.getCustomerPhone();
                } else {
                    customerinfo = customerinfo + "," + stop.getCustomerPhone();
                }
            }
            if (stop.getCustomerEmail() != null && !stop.getCustomerEmail().isEmpty()) {
                if (customerinfo.isEmpty()) {
                    customerinfo = stop.getCustomerEmail();
                } else {
                    customerinfo = customerinfo + "," + stop.getCustomerEmail();
                }
            }
            if (stop.getCustomerDetail() != null && !stop.getCustomerDetail().isEmpty()) {
                if (customerinfo.isEmpty()) {
                    customerinfo = stop.getCustomerDetail();
                } else {
                    customerinfo = customerinfo + "," + stop.getCustomerDetail();
                }
            }
            if (customerinfo.isEmpty()) {
                additemViewHolder.txt_customer_info.setText("");
            } else {
                additemViewHolder.txt_customer_info.setText(customerinfo);
            }

            // Clearing the view when there is no photo cancels any pending load and removes a
            // picture a recycled card may still show.
            if (stop.getPhotoUrl() != null && !stop.getPhotoUrl().isEmpty()) {
                Glide.with(activity).load(stop.getPhotoUrl()).into(additemViewHolder.img_box_picture);
            } else {
                Glide.with(activity).clear(additemViewHolder.img_box_picture);
            }

            // Each watcher's bind records the current position before setText, and both watchers
            // ignore text written while their field lacks focus, so this write is not copied back.
            additemViewHolder.parcelCountWatcher.bind(additemViewHolder);
            // A zero parcel count is raised to 1 on the stop itself during bind, so showing the
            // card changes the model.
            if (stop.getParcelCount() == 0) {
                stop.setParcelCount(1);
                additemViewHolder.edt_parcel_count.setText("1");
            } else {
                additemViewHolder.edt_parcel_count.setText(String.valueOf(stop.getParcelCount()));
            }
            additemViewHolder.stopTimeWatcher.bind(additemViewHolder);

            // A zero stop time becomes the "stop_time" preference, or 2 minutes when that is
            // empty, and is also stored on the stop.
            if (stop.getStopTime() == 0) {
                long defaultStopTime;
                if (PrefsHelper.getString(activity, "stop_time").isEmpty()) {
                    defaultStopTime = 2;
                } else {
                    defaultStopTime = Long.parseLong(PrefsHelper.getString(activity, "stop_time"));
                }
                stop.setStopTime(defaultStopTime);
                additemViewHolder.edt_stop_time.setText(String.valueOf(defaultStopTime));
            } else {
                additemViewHolder.edt_stop_time.setText(String.valueOf(stop.getStopTime()));
            }

            // An empty type counts as delivery and highlights the delivery button, while any other
            // non-null type highlights pickup; a null type leaves both buttons unstyled on this
            // bind.
            if (stop.getStopType() != null) {
                if (stop.getStopType().isEmpty() || stop.getStopType().equalsIgnoreCase("delivery")) {
                    additemViewHolder.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                    additemViewHolder.txtDelivery.setTextColor(activity.getResources().getColor(R.color.white));
                    if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("0")) {
                        additemViewHolder.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        additemViewHolder.txtPickup.setTextColor(activity.getResources().getColor(R.color.black));
                    } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("1")) {
                        additemViewHolder.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        additemViewHolder.txtPickup.setTextColor(activity.getResources().getColor(R.color.white));
                    } else if (PrefsHelper.getString(activity, "theme").equals("") || PrefsHelper.getString(activity, "theme").equalsIgnoreCase("2")) {
                        switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_NO:
                                additemViewHolder.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                                additemViewHolder.txtPickup.setTextColor(activity.getResources().getColor(R.color.black));
                                break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                additemViewHolder.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                                additemViewHolder.txtPickup.setTextColor(activity.getResources().getColor(R.color.white));
                                break;
                        }
                    }
                } else {
                    additemViewHolder.linearPickup.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg));
                    additemViewHolder.txtPickup.setTextColor(activity.getResources().getColor(R.color.white));
                    if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("0")) {
                        additemViewHolder.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        additemViewHolder.txtDelivery.setTextColor(activity.getResources().getColor(R.color.black));
                    } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("1")) {
                        additemViewHolder.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        additemViewHolder.txtDelivery.setTextColor(activity.getResources().getColor(R.color.white));
                    } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("") || PrefsHelper.getString(activity, "theme").equalsIgnoreCase("2")) {
                        switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                            case Configuration.UI_MODE_NIGHT_NO:
                                additemViewHolder.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                                additemViewHolder.txtDelivery.setTextColor(activity.getResources().getColor(R.color.black));
                                break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                additemViewHolder.linearDelivery.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                                additemViewHolder.txtDelivery.setTextColor(activity.getResources().getColor(R.color.white));
                                break;
                        }
                    }
                }
            }

            // getParcelPositionText calls equalsIgnoreCase on its argument, so the stop's parcel
            // position must be non-null.
            additemViewHolder.edtParcelPosition.setText(getParcelPositionText(stop.getParcelPosition()));

            // Opens the customer info sheet with this position and the stop converted by
            // toRoutesModel().
            additemViewHolder.lin_customer_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomerInfoSheet customerInfoSheet = new CustomerInfoSheet(position, stop.toRoutesModel());
                    customerInfoSheet.show(activity.getSupportFragmentManager(), "CustomerInfoSheet");
                }
            });

            // Switching to normal turns an ASAP end into "anytime", so the label logic, which
            // looks for "anytime" under normal priority, still sees no deadline; the end is
            // checked through the field's text, not the model.
            additemViewHolder.linearNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop.priority = "normal";
                    if (additemViewHolder.edtEndTime.getText().toString().equalsIgnoreCase("asap")) {
                        stop.endTime = "anytime";
                        additemViewHolder.edtEndTime.setText("Anytime");
                    }
                    notifyItemChanged(position);
                    if (mode == 1) {
                        EventBus.getDefault().post(new StopAddedEvent(stop, position));
                    }
                }
            });
            // The reverse switch turns an "anytime" end into "ASAP" for the asap priority.
            additemViewHolder.linearAsap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop.priority = "asap";
                    if (additemViewHolder.edtEndTime.getText().toString().equalsIgnoreCase("anytime")) {
                        stop.endTime = "ASAP";
                        additemViewHolder.edtEndTime.setText("ASAP");
                    }
                    notifyItemChanged(position);
                    if (mode == 1) {
                        EventBus.getDefault().post(new StopAddedEvent(stop, position));
                    }
                }
            });
            // A stop with linked deliveries cannot be turned back into a delivery, and the tap
            // then does nothing.
            additemViewHolder.linearDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stop.getLinkedDeliveries() == null || stop.getLinkedDeliveries().count == 0) {
                        stop.stopType = "delivery";
                        notifyItemChanged(position);
                        if (mode == 1) {
                            EventBus.getDefault().post(new StopAddedEvent(stop, position));
                        }
                    }
                }
            });
            // Only stops whose pickupLink is 0 may become pickups.
            additemViewHolder.linearPickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stop.pickupLink == 0) {
                        stop.stopType = "pickup";
                        notifyItemChanged(position);
                        if (mode == 1) {
                            EventBus.getDefault().post(new StopAddedEvent(stop, position));
                        }
                    }
                }
            });
            // The count never goes below 1 through this button; at 1 the tap does nothing.
            additemViewHolder.txt_minus_parcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stop.parcelCount > 1) {
                        stop.parcelCount = stop.parcelCount - 1;
                        notifyItemChanged(position);
                        if (mode == 1) {
                            EventBus.getDefault().post(new StopAddedEvent(stop, position));
                        }
                    }
                }
            });
            additemViewHolder.txt_plus_parcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop.parcelCount = stop.parcelCount + 1;
                    notifyItemChanged(position);
                    if (mode == 1) {
                        EventBus.getDefault().post(new StopAddedEvent(stop, position));
                    }
                }
            });
            // Duration has a floor of 1 minute; the plus button below has no upper bound.
            additemViewHolder.txt_minus_duration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (stop.stopTime > 1) {
                        stop.stopTime = stop.stopTime - 1;
                        notifyItemChanged(position);
                        if (mode == 1) {
                            EventBus.getDefault().post(new StopAddedEvent(stop, position));
                        }
                    }
                }
            });
            additemViewHolder.txt_plus_duration.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stop.stopTime = stop.stopTime + 1;
                    notifyItemChanged(position);
                    if (mode == 1) {
                        EventBus.getDefault().post(new StopAddedEvent(stop, position));
                    }
                }
            });
            // Each container opens a time picker bound to this stop and position; the pick and
            // clear listeners write the time or the sentinel values.
            additemViewHolder.linear_first.setOnClickListener(new StartTimePickListener(PickAdapter.this, stop, position));
            additemViewHolder.linear_second.setOnClickListener(new EndTimePickListener(PickAdapter.this, stop, position));
            // Starts a camera-only capture whose result goes to the fragment for this mode, with
            // request code 105 for the pick fragment and 106 for the link fragment.
            additemViewHolder.rel_box_picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode == 1) {
                        ImagePicker.Builder imagePicker = ImagePicker.with(pickFragment);
                        imagePicker.provider(ImageProvider.CAMERA);
                        imagePicker.start(105);
                    } else {
                        ImagePicker.Builder imagePicker = ImagePicker.with(linkFragment);
                        imagePicker.provider(ImageProvider.CAMERA);
                        imagePicker.start(106);
                    }
                }
            });
            // Collapsing resets both flags and rebinds only this position, which is enough because
            // the card is the only user of stopExpanded.
            additemViewHolder.txt_collaps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopExpanded = false;
                    collapsing = false;
                    notifyItemChanged(position);
                }
            });

            // The flag is reset before deleting, so the card that becomes last is drawn collapsed.
            additemViewHolder.lin_delete_stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stopExpanded = false;
                    collapsing = false;
                    if (mode == 1) {
                        pickFragment.deleteStop(true, position);
                    } else {
                        linkFragment.removeStop(true, position);
                    }
                }
            });

            // Tapping the collapsed summary opens the detail screen for editable stops, and a long
            // press deletes, matching the compact row.
            additemViewHolder.rel_collaps.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!stop.locked && !stop.readOnly) {
                        StopDetailFragment stopDetailFragment = new StopDetailFragment(stop.toRoutesModel(), true, position, mode == 1, (ArrayList) linkStops, (ArrayList) favourites);
                        AppConstant.addFragment(activity.getSupportFragmentManager(), stopDetailFragment, "StopDetailFragment");
                    }
                }
            });
            additemViewHolder.rel_collaps.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mode == 1) {
                        pickFragment.deleteStop(true, position);
                    } else {
                        linkFragment.removeStop(true, position);
                    }
                    return true;
                }
            });

            // Unlike the summary tap, this opens the detail screen without checking locked or
            // readOnly.
            additemViewHolder.txt_add_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StopDetailFragment stopDetailFragment = new StopDetailFragment(stop.toRoutesModel(), true, position, mode == 1, (ArrayList) linkStops, (ArrayList) favourites);
                    AppConstant.addFragment(activity.getSupportFragmentManager(), stopDetailFragment, "StopDetailFragment");
                }
            });

            // Opens the placement picker with the stop's current placement string.
            additemViewHolder.lin_parcel_position.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlaceInVehicleFragment fragment = new PlaceInVehicleFragment(stop.getParcelPosition());
                    fragment.show(activity.getSupportFragmentManager(), "PlaceInVehicleFragment");
                }
            });

            // Favourite status is found with indexOf on a probe Stop built from this stop's
            // address, so what counts as a match is decided by Stop.equals.
            if (favourites.indexOf(new Stop(false, false, "home", stop.getAddress())) > -1) {
                additemViewHolder.img_heart.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                additemViewHolder.img_heart.setColorFilter(activity.getResources().getColor(R.color.text_gray), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            additemViewHolder.img_heart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Not yet a favourite: the heart is tinted at once and a naming fragment opens
                    // for the new favourite. Already a favourite: the fragment for this mode
                    // receives the stored favourite and its id, then the entry is removed from
                    // favourites and a FavouritesChangedEvent posted.
                    int index = favourites.indexOf(new Stop(false, false, "home", stop.getAddress()));
                    if (index == -1) {
                        additemViewHolder.img_heart.setColorFilter(activity.getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_IN);
                        stop.favouriteType = "stop";
                        // The favourite type is set to "stop" before the stop is converted and
                        // handed to the naming fragment with this position.
                        ChangeFavouriteNameFragment changeFavouriteNameFragment = new ChangeFavouriteNameFragment(false, "Set Favourite Name & Type", stop.toRoutesModel(), position);
                        AppConstant.addFragment(activity.getSupportFragmentManager(), changeFavouriteNameFragment, "ChangeFavouriteNameFragment");
                    } else {
                        additemViewHolder.img_heart.setColorFilter(activity.getResources().getColor(R.color.text_gray), android.graphics.PorterDuff.Mode.SRC_IN);
                        try {
                            if (mode == 1) {
                                pickFragment.postAddress(favourites.get(index), favourites.get(index).favouriteId);
                            } else {
                                linkFragment.addFavouriteStop(favourites.get(index), favourites.get(index).favouriteId);
                            }
                            favourites.remove(index);
                            EventBus.getDefault().post(new FavouritesChangedEvent());
                            notifyItemChanged(position);
                        } catch (Exception e) {

                        }
                    }
                }
            });
            // Opens the link-delivery screen with this stop as the pickup that deliveries are
            // linked to.
            additemViewHolder.rel_link_deliveries.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkDeliveryFragment fragment = new LinkDeliveryFragment(linkStops, favourites, stop, false);
                    AppConstant.addFragment(activity.getSupportFragmentManager(), fragment, "LinkDeliveryFragment");
                }
            });
            additemViewHolder.rel_link_counter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (linkStops != null) {
                        LinkDeliveryFragment fragment = new LinkDeliveryFragment(linkStops, favourites, stop, false);
                        AppConstant.addFragment(activity.getSupportFragmentManager(), fragment, "LinkDeliveryFragment");
                    }
                }
            });
        }
    }

    /**
     * Type 0 inflates the compact row; any other type inflates the editable card with three new
     * watchers.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_stops_pickuptime, parent, false);
            return new ItemViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_add_item_design, parent, false);
            // Each card holder gets its own watcher instances, attached once in the holder
            // constructor, so rebinding only moves their position rather than adding listeners.
            return new StopAdditemViewHolder(itemView, new NotesWatcher(), new ParcelCountWatcher(), new StopTimeWatcher());
        }
    }

    /**
     * Maps grid tokens in a placement string to labels: R1C1, R1C2 and R1C3 choose option_front,
     * option_middle and option_back; R2C1 and R2C2 choose option_left and option_right; R3C1 and
     * R3C2 choose option_floor and option_shelf. "R1C2 R2C1 R3C2" gives the middle, left and shelf
     * labels joined by spaces. Empty input gives "".
     */
    public final String getParcelPositionText(String position) {
        String positiontxt = "";
        String horizontal = "";
        String vertical = "";
        String horizontal_position = "";
        if (position.equalsIgnoreCase("")) {
            return positiontxt;
        } else {
            if (position.contains("R1C1")) {
                horizontal = activity.getResources().getString(R.string.option_front);
            } else if (position.contains("R1C2")) {
                horizontal = activity.getResources().getString(R.string.option_middle);
            } else if (position.contains("R1C3")) {
                horizontal = activity.getResources().getString(R.string.option_back);
            }
            if (position.contains("R2C1")) {
                vertical = activity.getResources().getString(R.string.option_left);
            } else if (position.contains("R2C2")) {
                vertical = activity.getResources().getString(R.string.option_right);
            }
            if (position.contains("R3C1")) {
                horizontal_position = activity.getResources().getString(R.string.option_floor);
            } else if (position.contains("R3C2")) {
                horizontal_position = activity.getResources().getString(R.string.option_shelf);
            }
            // Missing groups leave blanks, so "R1C1" alone gives the front label followed by two
            // spaces.
            positiontxt = horizontal + " " + vertical + " " + horizontal_position;
        }
        return positiontxt;
    }

    /**
     * Compact row holder; ButterKnife fills its fields from the row_item_stops_pickuptime layout.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtAddressTitle)
        public TextView txtAddressTitle;

        @BindView(R.id.txt_delivery_type)
        public TextView txt_delivery_type;

        @BindView(R.id.linearMain)
        public RelativeLayout linearMain;

        @BindView(R.id.txt_stop_type)
        public TextView txt_stop_type;
        @BindView(R.id.txt_note)
        public TextView txt_note;

        @BindView(R.id.txt_time_mode)
        public TextView txt_time_mode;

        @BindView(R.id.txt_address_secondline)
        public TextView txt_address_secondline;

        @BindView(R.id.rel_link_counter)
        public RelativeLayout rel_link_counter;
        @BindView(R.id.txt_delivery_count)
        public TextView txt_delivery_count;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the card views plus the three watchers; as an inner class it reads the adapter's
     * activity and mode while it is built.
     */
    public class StopAdditemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rel_collaps)
        public RelativeLayout rel_collaps;

        @BindView(R.id.txtAddressTitle)
        public TextView txtAddressTitle;

        @BindView(R.id.txt_address_secondline)
        public TextView txt_address_secondline;

        @BindView(R.id.txt_stop_type)
        public TextView txt_stop_type;

        @BindView(R.id.txt_delivery_type)
        public TextView txt_delivery_type;

        @BindView(R.id.txt_time_mode)
        public TextView txt_time_mode;

        @BindView(R.id.txtAddressTitle_expand)
        public TextView txtAddressTitle_expand;

        @BindView(R.id.txt_address_secondline_expand)
        public TextView txt_address_secondline_expand;

        @BindView(R.id.lin_expands)
        public LinearLayout lin_expands;

        @BindView(R.id.rel_link_deliveries)
        public RelativeLayout rel_link_deliveries;

        @BindView(R.id.linearNormal)
        public LinearLayout linearNormal;

        @BindView(R.id.txtNormal)
        public TextView txtNormal;

        @BindView(R.id.linearAsap)
        public LinearLayout linearAsap;

        @BindView(R.id.txtAsap)
        public TextView txtAsap;

        @BindView(R.id.edtStartTime)
        public TextView edtStartTime;

        @BindView(R.id.edtEndTime)
        public TextView edtEndTime;

        @BindView(R.id.linear_first)
        public LinearLayout linear_first;

        @BindView(R.id.linear_second)
        public LinearLayout linear_second;

        @BindView(R.id.edtNotes)
        public EditText edtNotes;

        @BindView(R.id.txt_collaps)
        public TextView txt_collaps;

        @BindView(R.id.lin_delete_stop)
        public LinearLayout lin_delete_stop;

        @BindView(R.id.txt_add_detail)
        public TextView txt_add_detail;

        @BindView(R.id.lin_customer_info)
        public LinearLayout lin_customer_info;
        @BindView(R.id.txt_customer_info)
        public TextView txt_customer_info;

        @BindView(R.id.linearDelivery)
        public LinearLayout linearDelivery;
        @BindView(R.id.txtDelivery)
        public TextView txtDelivery;

        @BindView(R.id.linearPickup)
        public LinearLayout linearPickup;
        @BindView(R.id.txtPickup)
        public TextView txtPickup;

        @BindView(R.id.edt_parcel_count)
        public EditText edt_parcel_count;
        @BindView(R.id.txt_minus_parcel)
        public TextView txt_minus_parcel;
        @BindView(R.id.txt_plus_parcel)
        public TextView txt_plus_parcel;

        @BindView(R.id.edt_stop_time)
        public EditText edt_stop_time;
        @BindView(R.id.txt_minus_duration)
        public TextView txt_minus_duration;
        @BindView(R.id.txt_plus_duration)
        public TextView txt_plus_duration;

        @BindView(R.id.lin_parcel_position)
        public LinearLayout lin_parcel_position;
        @BindView(R.id.edtParcelPosition)
        public TextView edtParcelPosition;

        @BindView(R.id.img_heart)
        public ImageView img_heart;

        @BindView(R.id.rel_box_picture)
        public RelativeLayout rel_box_picture;
        @BindView(R.id.img_box_picture)
        public ImageView img_box_picture;

        @BindView(R.id.rel_link_counter)
        public RelativeLayout rel_link_counter;
        @BindView(R.id.txt_delivery_count)
        public TextView txt_delivery_count;

        @BindView(R.id.linearMain)
        public LinearLayout linearMain;

        public NotesWatcher notesWatcher;
        public ParcelCountWatcher parcelCountWatcher;
        public StopTimeWatcher stopTimeWatcher;

        public StopAdditemViewHolder(View itemView, NotesWatcher notesWatcher, ParcelCountWatcher parcelCountWatcher, StopTimeWatcher stopTimeWatcher) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.notesWatcher = notesWatcher;
            this.parcelCountWatcher = parcelCountWatcher;
            this.stopTimeWatcher = stopTimeWatcher;
            // Attached here once per holder, so a recycled card keeps exactly one watcher per
            // field.
            this.edtNotes.addTextChangedListener(notesWatcher);
            this.edt_parcel_count.addTextChangedListener(parcelCountWatcher);
            this.edt_stop_time.addTextChangedListener(stopTimeWatcher);

            // Initial backgrounds for the notes, the ASAP button and both time containers follow
            // the same "theme" rule as the toggles in onBindViewHolder.
            if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("0")) {
                edtNotes.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                this.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                this.linear_first.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                this.linear_second.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
            } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("1")) {
                edtNotes.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                this.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                this.linear_first.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                this.linear_second.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
            } else if (PrefsHelper.getString(activity, "theme").equalsIgnoreCase("") || PrefsHelper.getString(activity, "theme").equalsIgnoreCase("2")) {
                switch (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        edtNotes.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        this.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        this.linear_first.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        this.linear_second.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white));
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        edtNotes.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        this.linearAsap.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        this.linear_first.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        this.linear_second.setBackground(activity.getResources().getDrawable(R.drawable.fill_bg_white_dark));
                        break;
                }
            }

            // In mode 2 the link-deliveries button is hidden when the holder is created.
            if (mode == 2) {
                rel_link_deliveries.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Writes the notes field back to the stop at its stored position on every change, typed or set
     * by code, and posts a StopAddedEvent in mode 1.
     */
    public class NotesWatcher implements TextWatcher {
        public int position;

        /**
         * Must be called on bind before the field's text is set, because that setText already
         * triggers onTextChanged.
         */
        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Stop stop = stops.get(position);
            stop.notes = s.toString();
            // The entry is the same Stop object just fetched, so the notes are already in the
            // model before this set.
            stops.set(position, stop);
            if (mode == 1) {
                EventBus.getDefault().post(new StopAddedEvent(stop, position));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Writes typed parcel counts back to the stop at the position taken in bind.
     */
    public class ParcelCountWatcher implements TextWatcher {
        public int position;
        public StopAdditemViewHolder holder;

        /**
         * Takes the holder's current adapter position, so it must be called during bind, before
         * setText.
         */
        public void bind(StopAdditemViewHolder holder) {
            this.position = holder.getAdapterPosition();
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only user edits count: the focus check skips the text written during bind.
            if (holder.edt_parcel_count.isFocused()) {
                Stop stop = stops.get(position);
                if (!s.toString().isEmpty()) {
                    // Empty text counts as 1; text that is not a valid long makes Long.valueOf
                    // throw.
                    stop.parcelCount = Long.valueOf(s.toString());
                } else {
                    stop.parcelCount = 1;
                }
                stops.set(position, stop);
                if (mode == 1) {
                    EventBus.getDefault().post(new StopAddedEvent(stop, position));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Writes typed stop durations back the same way ParcelCountWatcher writes counts.
     */
    public class StopTimeWatcher implements TextWatcher {
        public int position;
        public StopAdditemViewHolder holder;

        public void bind(StopAdditemViewHolder holder) {
            this.position = holder.getAdapterPosition();
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (holder.edt_stop_time.isFocused()) {
                Stop stop = stops.get(position);
                if (!s.toString().isEmpty()) {
                    stop.stopTime = Long.valueOf(s.toString());
                } else {
                    // Clearing the field sets 2 minutes, the same value bind uses when the
                    // "stop_time" preference is empty.
                    stop.stopTime = 2;
                }
                stops.set(position, stop);
                if (mode == 1) {
                    EventBus.getDefault().post(new StopAddedEvent(stop, position));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Returns the first line of an address for type 1 and what follows it for type 2. Text of up
     * to 30 characters is all first line, with "" for type 2, and null gives "".
     */
    public final String splitAddressLine(String key, int type) {
        String addressLine = "";
        if (key != null) {
            if (key.length() > 30) {
                String addressTxt = "";
                String afterCommaTxtTxt = "";

                int commaPos = 0;
                String afterspacetxt = "";
                // Only the first 30 characters are searched for a break point, but the second line
                // takes the entire rest of the text.
                String finalTxt = key.substring(0, 30);
                commaPos = finalTxt.lastIndexOf(",");
                if (commaPos > 0) {
                    addressTxt = key.substring(0, commaPos);
                    if (key.length() > commaPos + 1) {
                        afterCommaTxtTxt = key.substring(addressTxt.length() + 1);
                        if (type == 1) {
                            addressLine = addressTxt;
                        } else {
                            addressLine = afterCommaTxtTxt;
                        }
                    } else {
                        if (type == 1) {
                            addressLine = addressTxt;
                        } else {
                            if (type == 2) {
                                addressLine = "";
                            }
                        }
                    }

                } else {
                    // With no usable comma, the last space in the first 30 characters is the break
                    // point, and that space belongs to neither line.
                    int afterspace = key.substring(0, 30).lastIndexOf(" ");
                    if (afterspace > 0) {
                        addressTxt = key.substring(0, afterspace);
                        if (key.length() > afterspace + 1) {
                            afterspacetxt = key.substring(addressTxt.length() + 1);
                            if (type == 1) {
                                addressLine = addressTxt;
                            } else {
                                addressLine = afterspacetxt;
                            }
                        } else {
                            if (type == 1) {
                                addressLine = addressTxt;
                            } else {
                                if (type == 2) {
                                    addressLine = "";
                                }
                            }
                        }
                    } else {
                        if (type == 1) {
                            addressLine = key;
                        } else {
                            if (type == 2) {
                                addressLine = "";
                            }
                        }
                    }


                }
            } else {
                if (type == 1) {
                    addressLine = key;
                } else {
                    addressLine = "";
                }
            }
        }
        return addressLine;
    }

    /**
     * Joins address, building, street, locality, city, state, postal code and country in that
     * order with commas and no spaces, skipping null or empty parts; address "10 High St" and city
     * "Leeds" give "10 High St,Leeds", and all parts empty give "".
     */
    public final String buildAddressLine(Stop s) {
        String page = "";
        if (s.getAddress() != null && !s.getAddress().isEmpty()) {
            page = s.getAddress() + ",";
        }
        if (s.building != null && !s.building.isEmpty()) {
            page = page + s.building + ",";
        }
        if (s.street != null && !s.street.isEmpty()) {
            page = page + s.street + ",";
        }
        if (s.locality != null && !s.locality.isEmpty()) {
            page = page + s.locality + ",";
        }
        if (s.city != null && !s.city.isEmpty()) {
            page = page + s.city + ",";
        }
        if (s.state != null && !s.state.isEmpty()) {
            page = page + s.state + ",";
        }
        if (s.postalCode != null && !s.postalCode.isEmpty()) {
            page = page + s.postalCode + ",";
        }
        if (s.getCountry() != null && !s.getCountry().isEmpty()) {
            page = page + s.getCountry() + ",";
        }
        // Drops the trailing comma that each added part brings.
        if (!page.isEmpty()) {
            page = page.substring(0, page.length() - 1);
        }
        return page;
    }
}
