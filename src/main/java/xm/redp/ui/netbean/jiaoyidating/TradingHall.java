/*
 * Holds nothing: the class declares no fields and no methods.
 */
package xm.redp.ui.netbean.jiaoyidating;

public class TradingHall {
}
