package xm.redp.ui.netbean.rplist;

/**
 * Reply of /api/index/redbaglist: the red packets near the phone.
 */
public class RpListGson {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
