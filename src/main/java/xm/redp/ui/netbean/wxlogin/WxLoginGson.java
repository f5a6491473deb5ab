package xm.redp.ui.netbean.wxlogin;

/**
 * Reply of /api/login/wechat. code 1: data holds the token.
 */
public class WxLoginGson {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }
}
