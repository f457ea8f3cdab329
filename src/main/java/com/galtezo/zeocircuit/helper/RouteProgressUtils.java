package com.galtezo.zeocircuit.helper;

import android.content.Context;

import com.galtezo.zeocircuit.dbhelper.DbHelper;
import com.galtezo.zeocircuit.model.RoutesModel;

import org.json.JSONObject;

import java.util.List;

public abstract class RouteProgressUtils {

    /**
     * Index 0 and the last index are treated as fixed start and end stops, so only 1..size-2 is
     * searched. With size 5 and afterIndex 1, indexes 2 and 3 are checked; if both are done or
     * skipped, 4 is returned. An empty list gives -1.
     */
    public static int findNextPendingIndex(List<RoutesModel> routes, int afterIndex) {
        int nextIndex = afterIndex + 1;
        if (nextIndex < 1) nextIndex = 1;

        for (; nextIndex < routes.size() - 1; nextIndex++) {
            RoutesModel stop = routes.get(nextIndex);
            if (!stop.isDone() && !stop.is_skip) {
                break;
            }
        }
        if (nextIndex > routes.size() - 1) {
            return routes.size() - 1;
        }
        return nextIndex;
    }

    public static boolean allRoutesDone(List<RoutesModel> routes) {
        for (RoutesModel r : routes) {
            if (!r.isDone() && !r.is_skip) {
                // Pending stops typed "home" (any case) do not block completion; a null type
                // counts as pending.
                if (r.getType() == null || !r.getType().equalsIgnoreCase("home")) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isTripComplete(Context activity, List<RoutesModel> routes) {
        if (isLastDonePlusOneEnabled(activity)) {
            return allRoutesDone(routes);
        } else {
            // Relies on RoutesModel.equals matching this "home" probe; the trip counts as complete
            // once no such stop remains.
            return routes.indexOf(new RoutesModel(false, false, "home", "")) == -1;
        }
    }

    public static int getNextStopIndex(Context activity, List<RoutesModel> routes, int currentIndex, String endAddress) {
        if (isLastDonePlusOneEnabled(activity)) {

            if (allRoutesDone(routes)) {
                return routes.size() - 1;
            }
            int nextPendingIndex = findNextPendingIndex(routes, currentIndex);

            // When the next pending stop is the end stop, the home stop may be chosen instead.
            boolean wasGoingToEnd = (nextPendingIndex == routes.size() - 1);
            if (wasGoingToEnd) {
                // Any non-null, non-empty string counts as pending data.
                boolean hasNextPendingData = (endAddress != null && !endAddress.isEmpty());

                // The end stop is already done or skipped.
                boolean hasCurrentData = (routes.get(routes.size() - 1).isDone() || routes.get(routes.size() - 1).is_skip);

                if (hasNextPendingData || hasCurrentData) {
                    int homeIndex = routes.indexOf(new RoutesModel(false, false, "home", ""));
                    // If no home stop matches, indexOf gives -1 and the end stop is kept.
                    if (homeIndex > 0) return homeIndex;
                    if (homeIndex == 0) return 1; // home is the start stop, use the first stop after it
                }
            }

            return nextPendingIndex;

        } else {
            int homeIndex = routes.indexOf(new RoutesModel(false, false, "home", ""));
            if (homeIndex != -1) {
                if (homeIndex == 0) return 1; // Skip start if it's home
                return homeIndex;
            }
            // No home stop: use the last stop.
            return routes.size() - 1;
        }
    }

    /**
     * Start and end stops are ignored. The latest end_datetime wins by string comparison, which
     * matches time order only for fixed-width, most-significant-first timestamps. Ties go to the
     * later index, and a null time counts as empty, so it loses to any set time. Returns -1 if
     * none are done or skipped.
     */
    public static int findLastDoneIndex(List<RoutesModel> routes) {
        int lastIdx = -1;
        String latest = "";
        for (int i = 1; i < routes.size() - 1; i++) {
            RoutesModel r = routes.get(i);
            if (r.isDone() || r.is_skip) {
                String ed = r.end_datetime != null ? r.end_datetime : "";
                if (ed.compareTo(latest) >= 0) {
                    lastIdx = i;
                    latest = ed;
                }
            }
        }
        return lastIdx;
    }

    public static boolean isLastDonePlusOneEnabled(Context activity) {
        return PrefsHelper.getBoolean2(activity, "use_last_done_plus_one");
    }

    /**
     * Recomputes arrival and end times for every stop in one forward pass, then stores them. Each
     * pending stop reads the previous stop's updated end time, which was set earlier in the same
     * pass, so the order of iteration matters.
     */
    public static void recalculateStopTimes(Context context, DbHelper dbHelper, List routeStops) {

        for (int i = 0; i < routeStops.size(); i++) {
            RoutesModel currentStop = (RoutesModel) routeStops.get(i);
            // Before anything is done, stop 0 is anchored at the optimisation time for both
            // arrival and end.
            if (i == 0 && !dbHelper.hasDoneStops()) {
                // First stop's arrival and end time should be the optimize_time
                currentStop.setUpdated_arr_time(PrefsHelper.getLong(context, "optimize_time_unix"));
                currentStop.setUpdated_end_time(PrefsHelper.getLong(context, "optimize_time_unix"));
            } else if ((((RoutesModel) routeStops.get(i)).isDone() || ((RoutesModel) routeStops.get(i)).is_skip) && i + 1 < routeStops.size() && !((RoutesModel) routeStops.get(i + 1)).isDone() && !((RoutesModel) routeStops.get(i + 1)).is_skip) {
                // A stored value of 0 or less means no stop has been finished yet, so the
                // optimisation time is used instead.
                if (PrefsHelper.getLong(context, "last_done_time_unix") > 0) {
                    // If this is a done stop, preserve using last_done_time
                    currentStop.setUpdated_arr_time(PrefsHelper.getLong(context, "last_done_time_unix"));
                    currentStop.setUpdated_end_time(PrefsHelper.getLong(context, "last_done_time_unix"));
                } else {
                    currentStop.setUpdated_arr_time(PrefsHelper.getLong(context, "optimize_time_unix"));
                    currentStop.setUpdated_end_time(PrefsHelper.getLong(context, "optimize_time_unix"));
                }
            } else if (!((RoutesModel) routeStops.get(i)).isDone() && !((RoutesModel) routeStops.get(i)).is_skip && i > 0) {
                // Get previous stop's end time
                RoutesModel previousStop = (RoutesModel) routeStops.get(i - 1);
                long currentTime = previousStop.getUpdated_end_time();

                // Check if previous stop had break time
                if (!previousStop.getBreakTimeJson().isEmpty()) {
                    try {
                        JSONObject breakJson = new JSONObject(previousStop.getBreakTimeJson());
                        long breakDuration = breakJson.optLong("duration");
                        long newCalculatedEnd = previousStop.getUpdated_end_time() + breakDuration;
                        breakJson.put("calculated_start", currentTime);
                        breakJson.put("calculated_end", newCalculatedEnd);
                        previousStop.setBreakTimeJson(breakJson.toString());
                        currentTime = newCalculatedEnd;
                        routeStops.set(i - 1, previousStop);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Normal calculation for non-done stops
                long arrivalTime = currentTime + previousStop.getDuration();
                long endTime;
                long waitingTime = 0;

                // Check if we need to wait for earliest
                if (arrivalTime < currentStop.getEarliest()) {
                    waitingTime = currentStop.getEarliest() - arrivalTime;
                }

                // Calculate end time
                if (currentStop.getPreparation_time() > waitingTime) {
                    endTime = arrivalTime + currentStop.getPreparation_time() + (currentStop.getStop_duration() * 60);
                } else {
                    endTime = arrivalTime + waitingTime + (currentStop.getStop_duration() * 60);
                }

                currentStop.setUpdated_arr_time(arrivalTime);
                currentStop.setUpdated_end_time(endTime);
            }

            // Update the stop in routeStops list
            routeStops.set(i, currentStop);
        }

        // Update all stop times in the database
        dbHelper.updateStopTimes(routeStops);
    }
}
