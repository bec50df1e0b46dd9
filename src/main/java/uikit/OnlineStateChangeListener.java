package uikit;

import java.util.Set;

/**
 * Told which accounts' online state changed.
 */
public interface OnlineStateChangeListener {
    void onlineStateChange(Set<String> accounts);
}
