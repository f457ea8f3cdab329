/*
 * Static check for whether a list of route entries forms a loop with no deliveries. It compares
 * the first entry's start address with the last entry's end address, then counts entries whose
 * typed address reports deliveries. A null list, a missing address on either end or unequal
 * addresses all give false.
 */
package com.galtezo.zeocircuit.fragment.loadvehicle;

import com.galtezo.zeocircuit.model.RoutesModel;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public abstract class RouteLoopChecker {

    // True for a route of more than three entries that ends where it starts and has no delivery stops
    public static boolean isLoopRoute(List<RoutesModel> routes) {

        // Four entries is the smallest list that can pass; three or fewer return false at once.
        if (routes == null || (routes.size() <= 3)) {
            return false;
        }

        if (routes.get(0).getStartAddress() != null &&
                routes.get(routes.size() - 1).getEndAddress() != null &&
                routes.get(0).getStartAddress().
                        equals(routes.get(routes.size() - 1).getEndAddress())) {

            // The predicate calls getAddressTyped on every entry, so each entry needs a non-null
            // typed address here.
            int count = CollectionUtils.countMatches(routes, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    return ((RoutesModel) o).getAddressTyped().getDelivery_count() > 0;
                }
            });

            // The count is never negative, so this is true only when no entry has a delivery.
            return count <= 0;
        } else {
            return false;
        }
    }
}
