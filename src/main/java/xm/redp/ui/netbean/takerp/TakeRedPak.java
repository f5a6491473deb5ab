package xm.redp.ui.netbean.takerp;

/**
 * Reply of /api/redbag/rob. code 1: the red packet is claimed.
 */
public class TakeRedPak {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
