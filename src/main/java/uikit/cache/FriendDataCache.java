/*
 * Shared singleton that holds the observers of friend and black-list changes; registering and
 * unregistering them is the only operation here.
 */
package uikit.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers of the friend list and the black list.
 */
public class FriendDataCache {

    public interface FriendDataChangedObserver {
        void onAddedOrUpdatedFriends(List<String> accounts);

        void onDeletedFriends(List<String> accounts);

        void onAddUserToBlackList(List<String> accounts);

        void onRemoveUserFromBlackList(List<String> accounts);
    }

    private static final FriendDataCache instance = new FriendDataCache();
    private final List<FriendDataChangedObserver> observers = new ArrayList<>();

    public static FriendDataCache getInstance() {
        return instance;
    }

    /**
     * One method for both directions: true adds the observer unless it is already present, false
     * removes it, and null is ignored; the plain ArrayList has no locking.
     */
    public void registerFriendDataChangedObserver(FriendDataChangedObserver observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!observers.contains(observer)) observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
