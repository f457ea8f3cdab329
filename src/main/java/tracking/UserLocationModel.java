package tracking;

/**
 * One live-location fix of the driver, as pushed to the store owners.
 */
public class UserLocationModel {

    public double latitude;
    public double longitude;
    public String updated_UTC;
    public int battery_level;
    public int speed;

    public UserLocationModel(double latitude, double longitude, String updatedUtc,
            int batteryLevel, int speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.updated_UTC = updatedUtc;
        this.battery_level = batteryLevel;
        this.speed = speed;
    }
}
