package xm.redp.ui.netbean.firstpage;

/**
 * Reply of /api/index/info: the city master at the phone's location. code 9: the login expired.
 */
public class FirstPagInfo {
    private Long code;
    private Data data;

    public Long getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
