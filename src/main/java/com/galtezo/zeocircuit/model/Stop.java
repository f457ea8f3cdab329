/*
 * Holds one stop as a Gson-mapped record whose public fields screens read and write directly, with
 * defaults for the scheduling fields and nested count and route objects that are never null after
 * construction. A stop comes from JSON, the no-arg constructor, or the long positional
 * constructor, and reaches the stop screens through toRoutesModel, which copies that constructor's
 * list plus the nickname and favourite type. A separate constructor builds a probe carrying only
 * the fields that equals and hashCode read, for list lookups. getStopMinutes replaces a zero
 * duration with the saved preference and writes the result back into the stop.
 */
package com.galtezo.zeocircuit.model;

import android.content.Context;

import com.galtezo.zeocircuit.helper.PrefsHelper;
import com.google.gson.annotations.SerializedName;

/**
 * One stop as the address picker, the link-delivery screen and the QR scan build it. Fields are
 * read and written directly; the JSON keys follow the route-stop keys of the backend.
 */
public class Stop {

    @SerializedName("id")
    public long id;
    @SerializedName("stop_id")
    public long stopId;
    @SerializedName("parent_stop_id")
    public long parentStopId;
    /**
     * parentId is read and written under the "share_stop_id" key; the "parent_stop_id" key goes to
     * parentStopId instead. The long constructor and toRoutesModel pass parentId.
     */
    @SerializedName("share_stop_id")
    public long parentId;
    @SerializedName("linked_pickup_id")
    public long linkedPickupId;
    @SerializedName("pickup_link")
    public long pickupLink;
    @SerializedName("stop_favorite_id")
    public long favouriteId;
    @SerializedName("driver_id")
    public long driverId;

    /**
     * String fields start as "" so code can call isEmpty or equalsIgnoreCase on a stop made by the
     * no-arg constructor. When Gson builds a stop through that constructor, keys missing from the
     * JSON leave these defaults in place.
     */
    @SerializedName("address")
    public String address = "";
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;
    @SerializedName("title")
    public String title = "";
    @SerializedName("name")
    public String nickName = "";
    @SerializedName("formatted_address")
    public String formattedAddress = "";
    @SerializedName("address_line")
    public String addressLine = "";
    @SerializedName("building")
    public String building = "";
    @SerializedName("h_no")
    public String houseNumber = "";
    @SerializedName("street")
    public String street = "";
    @SerializedName("locality")
    public String locality = "";
    @SerializedName("sub_locality")
    public String subLocality = "";
    @SerializedName("city")
    public String city = "";
    @SerializedName("sub_admin_area")
    public String subAdminArea = "";
    @SerializedName("state")
    public String state = "";
    @SerializedName("admin_area")
    public String adminArea = "";
    @SerializedName("country")
    public String country = "";
    @SerializedName("country_name")
    public String countryName = "";
    @SerializedName("postal_code")
    public String postalCode = "";
    /**
     * Read from either "google_place_id" or "place_id", and always written back as
     * "google_place_id".
     */
    @SerializedName(value = "google_place_id", alternate = "place_id")
    public String placeId = "";

    @SerializedName("stop_source")
    public String sourceType = "";
    @SerializedName("source")
    public String source = "";
    @SerializedName("geocode_source")
    public String geocodeSource = "";
    @SerializedName("start_address_source")
    public String startSource = "";
    @SerializedName("end_address_source")
    public String endSource = "";

    @SerializedName("type")
    public String type = "";
    /**
     * Defaults for a stop created without these keys: a delivery at normal priority, arriving from
     * now until any time. stopTime stays 0, which getStopMinutes treats as unset.
     */
    @SerializedName("stop_type")
    public String stopType = "delivery";
    @SerializedName("favorite_type")
    public String favouriteType = "";
    @SerializedName("optimize_status")
    public String priority = "normal";
    @SerializedName("arrive_start")
    public String startTime = "now";
    @SerializedName("arrive_end")
    public String endTime = "anytime";
    @SerializedName("stop_duration")
    public long stopTime;
    @SerializedName("duration")
    public String duration = "";
    @SerializedName("arrival_time")
    public long arrivalTime;

    @SerializedName("parcel_count")
    public long parcelCount;
    @SerializedName("parcel_position")
    public String parcelPosition = "";
    /**
     * These objects are created up front so getParcelSummary, getLinkedDeliveries and getRoute
     * return an object even when the reply lacks the key; their count or id then reads 0.
     */
    @SerializedName("parcel_summary")
    public Summary parcelSummary = new Summary();
    @SerializedName("linked_deliveries")
    public Summary linkedDeliveries = new Summary();
    @SerializedName("route")
    public RouteRef route = new RouteRef();

    @SerializedName("notes")
    public String notes = "";
    @SerializedName("note")
    public String note = "";
    @SerializedName("delivery_note")
    public String deliveryNote = "";
    @SerializedName("delivery_instruction")
    public String deliveryInstruction = "";
    @SerializedName("remark")
    public String remark = "";
    @SerializedName("box_picture")
    public String boxPicture = "";
    @SerializedName("photo_url")
    public String photoUrl = "";
    @SerializedName("image_url")
    public String imageUrl = "";

    @SerializedName("customer_name")
    public String customerName = "";
    @SerializedName("customer_mobile_number")
    public String customerMobile = "";
    @SerializedName("customer_mobile_2")
    public String customerPhone = "";
    @SerializedName("customer_email")
    public String customerEmail = "";
    @SerializedName("customer_detail")
    public String customerDetail = "";
    @SerializedName("recipient_name")
    public String recipientName = "";
    @SerializedName("recipient_phone")
    public String recipientPhone = "";
    @SerializedName("recipient_email")
    public String recipientEmail = "";
    @SerializedName("order_id")
    public String orderId = "";
    /**
     * These two have no default and stay null unless the JSON or the long constructor supplies
     * them.
     */
    @SerializedName("order_details")
    public AddressTyped orderDetails;
    @SerializedName("stop_options")
    public AddressTyped options;

    @SerializedName("locked")
    public boolean locked;
    @SerializedName("read_only")
    public boolean readOnly;
    @SerializedName("saved")
    public boolean saved;
    @SerializedName("is_favourite")
    public boolean isFavourite;

    /**
     * Only the probe constructor sets these in this class. They are two of the four fields equals
     * reads and the only fields hashCode reads.
     */
    private boolean isDone;
    private boolean isSkip;

    /**
     * A count the screens read and write directly (linked deliveries, parcels at one address).
     */
    public static class Summary {
        @SerializedName("count")
        public long count;

        public long getCount() {
            return count;
        }
    }

    /**
     * The route a stop is already part of; id 0 means none.
     */
    public static class RouteRef {
        @SerializedName("id")
        public long id;
    }

    /**
     * Gson can build stops through this constructor, which is what lets the field initializers
     * above take effect for deserialized stops.
     */
    public Stop() {
    }

    /**
     * Sets only the fields equals compares; used as a probe, e.g. favourites.indexOf(...).
     */
    public Stop(boolean isDone, boolean isSkip, String type, String address) {
        this.isDone = isDone;
        this.isSkip = isSkip;
        this.type = type;
        this.address = address;
    }

    /**
     * Fields outside this parameter list, such as nickName, title or route, keep their
     * initializers. Many neighbouring parameters share the String type, so swapping two of them,
     * for example street and city, still compiles and silently stores the values in the wrong
     * fields.
     */
    public Stop(long id, String address, double latitude, double longitude, String notes, String priority,
                String startTime, String endTime, long stopTime, String stopType,
                String customerName, String customerMobile, String street, String city,
                String state, String country, String postalCode, String customerEmail,
                String sourceType, String placeId, String houseNumber, String locality,
                String customerPhone, long parcelCount, String parcelPosition, String boxPicture, long parentId,
                AddressTyped options) {
        this.id = id;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.notes = notes;
        this.priority = priority;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stopTime = stopTime;
        this.stopType = stopType;
        this.customerName = customerName;
        this.customerMobile = customerMobile;
        this.street = street;
        this.city = city;
        this.state = state;
        this.country = country;
        this.postalCode = postalCode;
        this.customerEmail = customerEmail;
        this.sourceType = sourceType;
        this.placeId = placeId;
        this.houseNumber = houseNumber;
        this.locality = locality;
        this.customerPhone = customerPhone;
        this.parcelCount = parcelCount;
        this.parcelPosition = parcelPosition;
        this.boxPicture = boxPicture;
        this.parentId = parentId;
        this.options = options;
    }

    /**
     * Same rule as RoutesModel.equals: both flags equal, the types different, and the addresses
     * equal ignoring case unless this address is empty.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Stop)) return false;
        Stop other = (Stop) obj;
        return isDone == other.isDone &&
                isSkip == other.isSkip &&
                !type.equalsIgnoreCase(other.type) &&
                (address.isEmpty() || address.equalsIgnoreCase(other.address));
    }

    @Override
    public int hashCode() {
        // Uses only the two flags, which equals also requires to match, so any two stops equals
        // accepts hash alike. The result ranges from 31 to 33; for example, a done stop that is
        // not skipped gives 32.
        int result = 31 + (isDone ? 1 : 0) + (isSkip ? 1 : 0);
        return result;
    }

    /**
     * This stop as the route-stop model that the stop screens (StopDetailFragment, CustomerInfoSheet,
     * ChangeFavouriteNameFragment) and StopAddedEvent read: the same stop, which the pickers hold
     * under this name.
     */
    public RoutesModel toRoutesModel() {
        // Arguments follow the same order as this class's positional constructor. nickName and
        // favouriteType travel through setters because that constructor has no place for them.
        // Fields such as title, route or customerDetail are not carried over.
        RoutesModel model = new RoutesModel(id, address, latitude, longitude, notes, priority, startTime,
                endTime, stopTime, stopType, customerName, customerMobile, street, city, state, country,
                postalCode, customerEmail, sourceType, placeId, houseNumber, locality, customerPhone,
                parcelCount, parcelPosition, boxPicture, parentId, options);
        model.setName(nickName);
        model.setFavourite_type(favouriteType);
        return model;
    }

    public long getStopId() {
        return stopId;
    }

    public long getLinkedPickupId() {
        return linkedPickupId;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the boxed primitive, so the result is never null; an unset coordinate reads 0.0.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getCountry() {
        return country;
    }

    public String getNickName() {
        return nickName;
    }

    public String getStopType() {
        return stopType;
    }

    public String getPriority() {
        return priority;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * The stop's minutes, falling back to the saved default "stop_time", or 2 when none is saved.
     */
    public long getStopMinutes(Context context) {
        // Zero means no duration was given. The fallback is written into stopTime, so later
        // getStopTime calls return it too. For example, stopTime 0 with nothing saved gives 2 and
        // stores 2; with "5" saved it gives 5. A saved value that is not a whole number makes
        // parseLong throw NumberFormatException.
        if (stopTime == 0) {
            String saved = PrefsHelper.getString2(context, "stop_time");
            stopTime = saved.isEmpty() ? 2 : Long.parseLong(saved);
        }
        return stopTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public long getParcelCount() {
        return parcelCount;
    }

    public void setParcelCount(long parcelCount) {
        this.parcelCount = parcelCount;
    }

    public String getParcelPosition() {
        return parcelPosition;
    }

    public Summary getParcelSummary() {
        return parcelSummary;
    }

    public Summary getLinkedDeliveries() {
        return linkedDeliveries;
    }

    public RouteRef getRoute() {
        return route;
    }

    public String getNotes() {
        return notes;
    }

    public String getNote() {
        return note;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerDetail() {
        return customerDetail;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
