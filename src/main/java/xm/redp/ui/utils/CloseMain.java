package xm.redp.ui.utils;

/**
 * Posted when the main screen has to close, e.g. after the login has expired.
 */
public class CloseMain {
}
