package xm.redp.ui.netbean.rplist;

/**
 * One red packet on the map. is_sys: 0 a user's packet, 1 the system's.
 */
public class List {
    private int id;
    private double lat;
    private double lng;
    private int is_sys;
    private String name;
    private String headimg;

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public int getIs_sys() {
        return is_sys;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }
}
