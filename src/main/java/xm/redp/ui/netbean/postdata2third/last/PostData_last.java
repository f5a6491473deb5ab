/*
 * Declares an empty class; instances carry no fields or behaviour.
 */
package xm.redp.ui.netbean.postdata2third.last;

public class PostData_last {
}
