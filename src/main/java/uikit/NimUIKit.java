package uikit;

import java.util.ArrayList;
import java.util.List;

/**
 * UI kit settings. Online state shows only when a content provider is set; none is, so the chat
 * screens show no online state.
 */
public class NimUIKit {

    public interface OnlineStateContentProvider {
        String getDetailDisplay(String account);
    }

    private static OnlineStateContentProvider onlineStateContentProvider;
    private static final List<OnlineStateChangeListener> onlineStateChangeListeners = new ArrayList<>();

    public static boolean enableOnlineState() {
        return onlineStateContentProvider != null;
    }

    public static OnlineStateContentProvider getOnlineStateContentProvider() {
        return onlineStateContentProvider;
    }

    public static void addOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.add(listener);
    }

    public static void removeOnlineStateChangeListeners(OnlineStateChangeListener listener) {
        onlineStateChangeListeners.remove(listener);
    }
}
