/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.zuanlog;

public class ZuanLog {
}
