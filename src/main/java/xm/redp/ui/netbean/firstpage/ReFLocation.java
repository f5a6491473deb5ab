package xm.redp.ui.netbean.firstpage;

/**
 * Event: asks MainActivity for the phone's location again.
 */
public class ReFLocation {
}
