/*
 * Here List is this package's packet class, so java.util.List is written out in full.
 */
package xm.redp.ui.netbean.rplist;

public class Data {
    private java.util.List<List> list;

    public java.util.List<List> getList() {
        return list;
    }
}
