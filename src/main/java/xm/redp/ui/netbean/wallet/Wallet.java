/*
 * No state or behaviour here; the class body is empty.
 */
package xm.redp.ui.netbean.wallet;

public class Wallet {
}
