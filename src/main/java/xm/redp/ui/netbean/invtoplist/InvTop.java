/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.invtoplist;

public class InvTop {
}
