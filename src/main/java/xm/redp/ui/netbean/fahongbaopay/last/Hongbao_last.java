/*
 * Holds nothing: the class declares no fields and no methods.
 */
package xm.redp.ui.netbean.fahongbaopay.last;

public class Hongbao_last {
}
