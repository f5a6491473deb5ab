/*
 * A class with no fields or methods, so it holds no data.
 */
package xm.redp.ui.netbean.h5shareinfo;

public class Share {
}
