/*
 * Keeps a synchronized list of observers that are told which accounts' profiles changed.
 */
package uikit.uinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of user profile changes.
 */
public class UserInfoObservable {

    public interface UserInfoObserver {
        void onUserInfoChanged(List<String> accounts);
    }

    private final List<UserInfoObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(UserInfoObserver observer) {
        // Null observers and ones already in the list are ignored, so each observer is held at
        // most once.
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public synchronized void unregisterObserver(UserInfoObserver observer) {
        observers.remove(observer);
    }
}
