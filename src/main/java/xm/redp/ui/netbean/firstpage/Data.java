/*
 * The data part of FirstPagInfo, the city master reply. Every field is a boxed Long or a String
 * with only a getter, so a field absent from the reply reads as null. Radius 500 is shown as
 * "500米".
 */
package xm.redp.ui.netbean.firstpage;

public class Data {
    private Long hasLaird;
    private Long cityCode;
    private Long radius;
    private String lairdArea;
    private String lairdName;
    private String headimage;

    public Long getHasLaird() {
        return hasLaird;
    }

    public Long getCityCode() {
        return cityCode;
    }

    /**
     * The share radius in metres.
     */
    public Long getRadius() {
        return radius;
    }

    public String getLairdArea() {
        return lairdArea;
    }

    public String getLairdName() {
        return lairdName;
    }

    public String getHeadimage() {
        return headimage;
    }
}
