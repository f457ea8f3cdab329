package app.core.shared.screens;

import com.galtezo.zeocircuit.model.AddressComponents;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a geocoding result's "address_components".
 */
public class GeocodeComponentsTypeToken extends TypeToken<List<AddressComponents>> {

    public GeocodeComponentsTypeToken(Object owner) {
    }
}
