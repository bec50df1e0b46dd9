/*
 * Shares one list of call-state observers through a single instance. observe adds an observer,
 * ignoring duplicates, or removes it, and then starts listening to the TelephonyManager from the
 * application context when the first observer arrives and stops when the last leaves. Each
 * call-state change goes as its int state to a copy of the list.
 */
package neplayer.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bratato.wechatmeetingassistant.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the phone's call state (TelephonyManager.CALL_STATE_*) to its observers. It listens to
 * the telephony service only while someone observes.
 */
public class PhoneCallStateObserver {
    private static final PhoneCallStateObserver instance = new PhoneCallStateObserver();

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;

    public static PhoneCallStateObserver getInstance() {
        return instance;
    }

    public synchronized void observe(Observer<Integer> observer, boolean register) {
        if (register) {
            // Duplicates are skipped, so a single removal undoes any number of registrations of
            // the same observer.
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
        TelephonyManager telephony = (TelephonyManager) App.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A listener is made only for the first observer; after the last one leaves it is dropped,
        // and the next registration builds a new one.
        if (!observers.isEmpty() && listener == null) {
            listener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    notifyObservers(state);
                }
            };
            telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        } else if (observers.isEmpty() && listener != null) {
            telephony.listen(listener, PhoneStateListener.LISTEN_NONE);
            listener = null;
        }
    }

    private void notifyObservers(int state) {
        List<Observer<Integer>> copy;
        synchronized (this) {
            // Observers are copied under the lock and called outside it, so one may call observe
            // from inside onEvent.
            copy = new ArrayList<>(observers);
        }
        for (Observer<Integer> observer : copy) {
            observer.onEvent(state);
        }
    }
}
