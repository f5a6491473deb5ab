/*
 * Only the implicit no-argument constructor exists; the class has no members.
 */
package xm.redp.ui.netbean.fahongbaopay.wx;

public class Hongbao_wx {
}
