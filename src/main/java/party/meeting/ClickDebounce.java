/*
 * Rejects clicks that come within one second of the last accepted one, using a single static
 * timestamp shared by every caller.
 */
package party.meeting;

public class ClickDebounce {
    private static long lastClickTime;
    /**
     * 是否快速点击（距上次点击不超过1秒）
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // The test is strictly greater. After an accepted click at 0 ms, taps at 900 or 1000 ms
        // are fast, while one at 1001 ms is accepted and becomes the new reference.
        if (time - lastClickTime > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }
}
