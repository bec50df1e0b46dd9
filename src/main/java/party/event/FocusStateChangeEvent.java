package party.event;

/**
 * Posted when the follow state of a user changes; type names the change.
 */
public class FocusStateChangeEvent {
    private String type;
    private String user_id;
    private boolean focus;

    public FocusStateChangeEvent(String type, String user_id, boolean focus) {
        this.type = type;
        this.user_id = user_id;
        this.focus = focus;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isFocus() {
        return focus;
    }
}
