package xm.redp.ui.netbean.err;

/**
 * Posted when a reply could not be parsed: the URL asked and the body it gave.
 */
public class ErrorMsg {
    public final String url;
    public final String response;

    public ErrorMsg(String url, String response) {
        this.url = url;
        this.response = response;
    }
}
