/*
 * The data part of WxLoginGson, holding only the token string.
 */
package xm.redp.ui.netbean.wxlogin;

public class Data {
    private String token;

    public String getToken() {
        return token;
    }
}
