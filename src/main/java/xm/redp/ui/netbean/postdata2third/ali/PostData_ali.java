/*
 * A class with no fields or methods, so it holds no data.
 */
package xm.redp.ui.netbean.postdata2third.ali;

public class PostData_ali {
}
