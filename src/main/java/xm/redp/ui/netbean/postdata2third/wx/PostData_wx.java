/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.postdata2third.wx;

public class PostData_wx {
}
