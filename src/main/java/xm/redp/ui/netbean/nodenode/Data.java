/*
 * The data part of Node: a single rule string with its getter.
 */
package xm.redp.ui.netbean.nodenode;

public class Data {
    private String rule;

    public String getRule() {
        return rule;
    }
}
