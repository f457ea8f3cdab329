/*
 * Groups the inputs of one search (Android context, query text, position, the IOS2 value and a
 * favourites list) into one object passed as a unit. All fields are public and assigned once by
 * the constructor.
 */
package com.galtezo.zeocircuit.model;

import android.content.Context;

import java.util.List;

public class SearchParams {

  public Context context;
  public String search;
  public String IOS2;
  public Double longitude;
  public Double latitude;
  public List<RoutesModel> favourite_list;

  /**
   * The parameters take latitude before longitude, the reverse of the field order, so callers must
   * follow the parameter order. The boxed Doubles may be null, and the list and context are stored
   * as references.
   */
  public SearchParams(Context context, String search, Double latitude, Double longitude, String IOS2, List<RoutesModel> favourite_list) {
    this.context=context;
    this.search=search;
    this.IOS2=IOS2;
    this.latitude=latitude;
    this.longitude=longitude;
    this.favourite_list=favourite_list;
  }
}
