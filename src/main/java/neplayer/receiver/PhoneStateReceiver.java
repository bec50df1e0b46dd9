/*
 * Turns the phone-state broadcast into 0 or 1 for a shared list of observers, reached through a
 * single instance. observeLocalPhone adds an observer, ignoring duplicates, or removes it, then
 * registers this receiver on the application context for the first observer and unregisters it
 * after the last. Each broadcast goes to a copy of the list.
 */
package neplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.bratato.wechatmeetingassistant.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the phone state broadcast and tells observers 0 when the line is idle again and 1 when a
 * call rings or is in progress. It is registered only while someone observes.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private static final PhoneStateReceiver instance = new PhoneStateReceiver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    /**
     * Lets registration happen once and unregistering happen only when registered.
     */
    private boolean registered;

    public static PhoneStateReceiver getInstance() {
        return instance;
    }

    public synchronized void observeLocalPhone(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
        Context context = App.getAppContext();
        if (!observers.isEmpty() && !registered) {
            context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
            registered = true;
        } else if (observers.isEmpty() && registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Broadcasts without a state extra are ignored and reach no observer.
        if (state == null) return;
        // Every state other than idle counts as 1, so both ringing and off-hook give 1, and idle
        // gives 0.
        int event = TelephonyManager.EXTRA_STATE_IDLE.equals(state) ? 0 : 1;
        List<Observer<Integer>> copy;
        synchronized (this) {
            // Copied under the lock and called outside it, so an observer can unregister itself
            // from onEvent.
            copy = new ArrayList<>(observers);
        }
        for (Observer<Integer> observer : copy) {
            observer.onEvent(event);
        }
    }
}
