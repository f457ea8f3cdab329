/*
 * Saves a customer note from a JSON payload onto the matching route stop, then schedules a list
 * refresh. It scans fragment.routeStops for the stop whose id equals route_stop_id. On a match it
 * writes that index back into json as list_position. It then stores the note as a "customer_notes"
 * metadata entry and persists the stop through dbHelper.updateMetadata. Finally it posts
 * NotifyItemChangedRunnable, which reads list_position from the same json object to refresh that
 * row.
 */
package com.galtezo.zeocircuit.fragment;

import android.os.Handler;

import com.galtezo.zeocircuit.model.MetaModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNotesUpdater implements Runnable {
    public final HomeFragment fragment;
    public final JSONObject json;
    public final Handler handler;

    public CustomerNotesUpdater(HomeFragment fragment, JSONObject json, Handler handler) {
        this.fragment = fragment;
        this.json = json;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (fragment.routeStops != null) {
            for (int i = 0; i < fragment.routeStops.size(); i++) {
                // optLong returns 0 when route_stop_id is absent, so such a payload can match only
                // a stop whose id is 0.
                if (json.optLong("route_stop_id") == fragment.routeStops.get(i).getId()) {
                    try {
                        // This must be written before the post below, because the posted runnable
                        // reads the position from this same json object.
                        json.put("list_position", i);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    MetaModel metaModel = new MetaModel();
                    metaModel.setKey("customer_notes");
                    metaModel.setValue(json.optString("customer_notes"));

                    // Replace an existing customer notes entry or append a new one
                    List<MetaModel> list_metadata = fragment.routeStops.get(i).getList_metadata();
                    if (list_metadata != null) {
                        boolean itemFound = false;
                        for (int k = 0; k < list_metadata.size(); k++) {
                            // The key is compared case-insensitively, and only the first matching
                            // entry is replaced.
                            if (list_metadata.get(k).getKey().equalsIgnoreCase("customer_notes")) {
                                list_metadata.set(k, metaModel);
                                itemFound = true;
                                break;
                            }
                        }
                        if (!itemFound) {
                            list_metadata.add(metaModel);
                        }
                    } else {
                        list_metadata = new ArrayList<>();
                        list_metadata.add(metaModel);
                    }
                    fragment.routeStops.get(i).setList_metadata(list_metadata);
                    fragment.dbHelper.updateMetadata(fragment.routeStops.get(i));
                    // Only the first stop with this id is updated.
                    break;
                }
            }
        }
        // Posted even when no stop matched. The refresh is then skipped unless json already
        // carried a list_position.
        handler.post(new NotifyItemChangedRunnable(this));
    }
}
