package party.event;

/**
 * State of the minimised live room: 0 close, 1 show the bar, 2 add time, 3 start, 4 hide.
 */
public class KeepTimeEvent {
    private int state;
    private long charge_times;

    public KeepTimeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public long getCharge_times() {
        return charge_times;
    }
}
