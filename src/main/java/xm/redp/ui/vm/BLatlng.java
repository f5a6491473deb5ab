package xm.redp.ui.vm;

/**
 * The phone's location, posted on EventBus by MainActivity for the map screen.
 */
public class BLatlng {
    private final double latitude;
    private final double longitude;

    public BLatlng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "BLatlng{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
