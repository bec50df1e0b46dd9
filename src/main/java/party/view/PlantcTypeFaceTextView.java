/*
 * A TextView whose three constructors each set its typeface to "fonts/plantc.ttf" from the app's
 * assets.
 */
package party.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用 plantc 字体的 TextView
 */

public class PlantcTypeFaceTextView extends TextView {

    public PlantcTypeFaceTextView(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public PlantcTypeFaceTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public PlantcTypeFaceTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    public void applyCustomFont(Context context) {
        // Nothing is cached, so every instance and every call loads the font asset again.
        Typeface newFont = Typeface.createFromAsset(context.getAssets(), "fonts/plantc.ttf");
        setTypeface(newFont);
    }
}
