package app.core.shared.screens;

import com.galtezo.zeocircuit.model.Stop;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the cached favourites ("favourite_offline"), a list of stops.
 */
public class FavouriteTypeToken extends TypeToken<List<Stop>> {

    public FavouriteTypeToken(Object owner) {
    }
}
