package uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;

/**
 * The round avatar under the UI kit's name; the app's CircleImageViewByJf draws it.
 */
public class CircleImageView extends CircleImageViewByJf {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
