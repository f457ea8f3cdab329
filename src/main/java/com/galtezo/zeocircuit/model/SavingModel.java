/*
 * Route savings figures read from JSON by Gson. Two getters scale their raw fields with integer
 * division and getSymbol supplies a default, while the setters store raw values. A value set and
 * then read back can therefore differ: setDistance_saving(2500) followed by getDistance_saving()
 * gives 2.
 */
package com.galtezo.zeocircuit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SavingModel {


    /**
     * Integer division by 1000 truncates toward zero: 2500 gives 2, 999 gives 0 and -2500 gives
     * -2. The zero branch returns 0, which the division would also give.
     */
    public long getDistance_saving() {
        if(distance_saving!=0) {
            return distance_saving / 1000;
        }else{
            return distance_saving;
        }
    }

    public void setDistance_saving(long distance_saving) {
        this.distance_saving = distance_saving;
    }

    public long getFule_cost_saving() {
        return fule_cost_saving;
    }

    public void setFule_cost_saving(long fule_cost_saving) {
        this.fule_cost_saving = fule_cost_saving;
    }

    public boolean isShow_saving() {
        return show_saving;
    }

    public void setShow_saving(boolean show_saving) {
        this.show_saving = show_saving;
    }

    /**
     * Integer division by 60 truncates: 150 gives 2 and 59 gives 0. A stored 0 returns 0 through
     * the else branch.
     */
    public long getTime_saving() {
        if(time_saving!=0) {
            return time_saving / 60;
        }else{
            return time_saving;
        }
    }

    public void setTime_saving(long time_saving) {
        this.time_saving = time_saving;
    }

    public long getTotal_routes() {
        return total_routes;
    }

    public void setTotal_routes(long total_routes) {
        this.total_routes = total_routes;
    }

    /**
     * These fields are package-visible, so code in this package that reads them directly gets the
     * unscaled values, not the divided ones the getters return.
     */
    @Expose
    @SerializedName("distance_saving")
    long distance_saving;
    @Expose
    @SerializedName("fule_cost_saving")
    long fule_cost_saving;
    @Expose
    @SerializedName("fule_cost_saving_currency_wise")
    long fule_cost_saving_currency_wise;
    @Expose
    @SerializedName("show_saving")
    boolean show_saving;
    @Expose
    @SerializedName("symbol")
    String symbol;
    @Expose
    @SerializedName("time_saving")
    long time_saving;
    @Expose
    @SerializedName("total_routes")
    long total_routes;

    /**
     * Falls back to "$" only when symbol is null. An empty string from the JSON is returned as is.
     */
    public String getSymbol() {
        if(symbol==null){
            return "$";
        }
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Returned raw, with no scaling and no link to getSymbol. Pairing the amount with its symbol
     * is left to the caller.
     */
    public long getFule_cost_saving_currency_wise() {
        return fule_cost_saving_currency_wise;
    }

    public void setFule_cost_saving_currency_wise(long fule_cost_saving_currency_wise) {
        this.fule_cost_saving_currency_wise = fule_cost_saving_currency_wise;
    }

}
