/*
 * Holds nothing: the class declares no fields and no methods.
 */
package xm.redp.ui.netbean.userdata;

public class UserData {
}
