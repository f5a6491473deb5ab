package xm.redp.ui.netbean.wxlogin;

public class WxLoginGson {
}
