/*
 * Keeps a RelativeLayout from shrinking when the soft keyboard opens. When more than a quarter of
 * the root height is hidden, it measures with the specs saved from the last measure taken without
 * the keyboard.
 */
package party.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyboardLayout extends RelativeLayout {

	private int rootHeight = 0;
	private int rootWidth = 0;
	private Rect visibleFrame = new Rect();
	private int savedWidthSpec;
	private int savedHeightSpec;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		getWindowVisibleDisplayFrame(visibleFrame);

		//获取屏幕宽高
		if (rootWidth == 0 && rootHeight == 0) {
			rootWidth = getRootView().getWidth();
			rootHeight = getRootView().getHeight();
		}

		//获取当前有效部分的高
		int windowHeight = visibleFrame.bottom - visibleFrame.top;

		int deltaHeight = rootHeight - windowHeight;

		// For example, a root height of 1920 gives a threshold of 480, so a visible height of 1100
		// (delta 820) counts as the keyboard being open.
		int thresholdHeight = (int) (rootHeight / 4);

		//软键盘弹出时沿用之前保存的测量参数
		if (deltaHeight > thresholdHeight) {
			super.onMeasure(savedWidthSpec, savedHeightSpec);
		} else {
			savedWidthSpec = widthMeasureSpec;
			savedHeightSpec = heightMeasureSpec;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
