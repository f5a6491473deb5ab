/*
 * A class with no fields or methods, so it holds no data.
 */
package xm.redp.ui.netbean.sheng;

public class Sheng {
}
