package app.core.shared.model;

import android.content.Context;

import com.galtezo.zeocircuit.model.SearchParams;

import java.util.List;

/**
 * One place search of the stop pickers: the text, the point to search around, the country (or
 * search tag) and the favourites to match first.
 */
public class SearchRequest extends SearchParams {

    public SearchRequest(Context context, String search, Double latitude, Double longitude,
            String country, List favourites) {
        super(context, search, latitude, longitude, country, favourites);
    }
}
