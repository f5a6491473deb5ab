/*
 * Declares an empty class; instances carry no fields or behaviour.
 */
package xm.redp.ui.netbean.applyrp;

public class Apply {
}
