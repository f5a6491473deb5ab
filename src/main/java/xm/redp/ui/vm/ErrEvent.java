package xm.redp.ui.vm;

/**
 * Posted by BlockUtil when a request fails; MainActivity shows the message.
 */
public class ErrEvent {
    private final String message;

    public ErrEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
