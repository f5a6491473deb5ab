package xm.redp.ui.vm;

/**
 * Posted once a red packet is claimed: the map screen closes its red packet dialog.
 */
public class CloseHB {
}
