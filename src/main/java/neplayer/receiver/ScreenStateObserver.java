/*
 * Turns screen broadcasts into ScreenState values for its observers. observe adds an observer,
 * ignoring duplicates, or removes it, and then registers one receiver on the context given to the
 * constructor for the first observer and unregisters it after the last one leaves. Each broadcast
 * is mapped to a state and handed to a copy of the list.
 */
package neplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the screen turning on or off and the user unlocking it. The receiver is registered on
 * the given context while someone observes.
 */
public class ScreenStateObserver {

    public enum ScreenState {
        SCREEN_ON, SCREEN_OFF, USER_PRESENT
    }

    /**
     * Registration and unregistering both go through this same context.
     */
    private final Context context;
    private final List<Observer<ScreenState>> observers = new ArrayList<>();
    /**
     * One receiver serves all observers; the filter set up in observe decides which broadcasts
     * reach it.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScreenState state;
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                state = ScreenState.SCREEN_ON;
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                state = ScreenState.SCREEN_OFF;
            } else {
                state = ScreenState.USER_PRESENT;
            }
            // A copy is iterated, so an observer can remove itself from inside onEvent.
            for (Observer<ScreenState> observer : new ArrayList<>(observers)) {
                observer.onEvent(state);
            }
        }
    };
    private boolean registered;

    public ScreenStateObserver(Context context) {
        this.context = context;
    }

    public void observe(Observer<ScreenState> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
        // One filter with three actions is registered for the first observer only; the registered
        // flag prevents a second registration.
        if (!observers.isEmpty() && !registered) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        } else if (observers.isEmpty() && registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
