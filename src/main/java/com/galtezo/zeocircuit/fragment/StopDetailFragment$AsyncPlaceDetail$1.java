/*
 * Gson TypeToken subclass that keeps the List<AddressComponents> element type at runtime for JSON
 * parsing.
 */
package com.galtezo.zeocircuit.fragment;

import com.google.gson.reflect.TypeToken;
import com.galtezo.zeocircuit.model.AddressComponents;

import java.util.List;

class StopDetailFragment$AsyncPlaceDetail$1 extends TypeToken<List<AddressComponents>> {
}
