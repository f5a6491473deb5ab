/*
 * An empty class body: no fields, constructors or methods declared.
 */
package xm.redp.ui.netbean.fahongbaopay.ali;

public class Hongbao_ali {
}
