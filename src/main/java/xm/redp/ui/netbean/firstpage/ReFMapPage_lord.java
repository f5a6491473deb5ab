package xm.redp.ui.netbean.firstpage;

/**
 * Event: the map screen fetches the city master again.
 */
public class ReFMapPage_lord {
}
