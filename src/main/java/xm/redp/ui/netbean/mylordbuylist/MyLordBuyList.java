/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.mylordbuylist;

public class MyLordBuyList {
}
