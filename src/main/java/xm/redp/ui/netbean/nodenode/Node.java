/*
 * Pairs the reply code, a boxed Long, with the Data that holds the rule.
 */
package xm.redp.ui.netbean.nodenode;

/**
 * Reply of /api/blocknode/info.
 */
public class Node {
    private Long code;
    private Data data;

    public Long getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }
}
