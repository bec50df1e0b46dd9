/*
 * Detects the soft keyboard opening and closing by comparing the root view's height with the
 * visible window frame on every global layout pass. Constructing the observer registers it on the
 * view tree at once. Listeners added later are told of each state change, and the isKeyboardOpen
 * flag makes each open or close get reported only once until the state flips.
 */
package party.meeting;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 监听软键盘的打开与收起
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener {

    // 状态监听
    public interface KeyboardListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);
        void onSoftKeyboardClosed();
    }

    /**
     * Null entries are allowed, because both notify loops skip them.
     */
    private final List<KeyboardListener> listeners = new LinkedList<>();
    private final View rootView;
    private int keyboardHeight;
    private boolean isKeyboardOpen;
    private Context context;

    private KeyboardHeightObserver(View activityRootView, boolean isKeyboardOpen) {
        this.rootView = activityRootView;
        this.isKeyboardOpen = isKeyboardOpen;
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardHeightObserver(View activityRootView, Context context) {
        this(activityRootView, false);
        this.context = context;
    }

    // 布局发生变化时
    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();

        rootView.getWindowVisibleDisplayFrame(r);

        // Example: a root height of 1920 px and a visible frame of 1100 px give 820 px. At a
        // density of 3, 200 dp is 600 px, so the keyboard counts as open.
        final int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);

        if (!isKeyboardOpen && heightDiff > dpToPx(context, 200 )) { // 这里假定键盘高度超过200dp
            isKeyboardOpen = true;
            notifyKeyboardOpened(heightDiff);
        } else if (isKeyboardOpen && heightDiff < dpToPx(context, 200)) {
            // Closing needs the difference to drop back under the same threshold; a difference
            // exactly equal to it changes neither state.
            isKeyboardOpen = false;
            notifyKeyboardClosed();
        }
    }

    // 注册状态监听
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    // 键盘打开
    private void notifyKeyboardOpened(int keyboardHeightInPx) {
        // Keeps the last reported open height.
        this.keyboardHeight = keyboardHeightInPx;
        for(KeyboardListener listener : listeners){
            if(listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    // 键盘收起
    private void notifyKeyboardClosed() {
        for (KeyboardListener listener : listeners) {
            if(listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }

    private static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }
}
