/*
 * Converts dp to pixels by the system display density; at density 2, 10 dp gives 20.
 */
package uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {

    public static float dip2px(int dip) {
        return dip * Resources.getSystem().getDisplayMetrics().density;
    }
}
