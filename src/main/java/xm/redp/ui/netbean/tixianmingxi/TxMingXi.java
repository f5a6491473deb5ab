/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.tixianmingxi;

public class TxMingXi {
}
