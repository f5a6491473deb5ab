package xm.redp.ui.netbean.firstpage;

/**
 * Event: the map screen fetches the red packet list again.
 */
public class ReFMapPage_rps {
}
