/*
 * The bar is built in code: the constructor adds three TextViews pinned left, centre and right,
 * each as tall as the bar. The left one shows the back text and by default calls onBackPressed.
 * setOnBackListener and setLeftButton replace that action. The right one stays hidden until
 * setRightButton shows it. The height is forced to 48dp unless the parent gives an exact height.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

/**
 * 标题栏：左边返回（默认关闭所在的Activity），中间标题，右边可选的文字按钮。
 */
public class TitleBarView extends RelativeLayout {

    private TextView leftView;
    private TextView titleView;
    private TextView rightView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White is applied only when the XML set no background.
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        // 15dp of side padding for the left and right texts; the title gets none.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        leftView = addText(ALIGN_PARENT_LEFT, pad, 15);
        leftView.setText(R.string.title_bar_back);
        titleView = addText(CENTER_IN_PARENT, 0, 18);
        rightView = addText(ALIGN_PARENT_RIGHT, pad, 15);
        // Hidden until setRightButton makes it visible.
        rightView.setVisibility(GONE);
        // Without a listener of its own, back closes the activity the bar sits in.
        setOnBackListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In a non-activity context the default back tap does nothing.
                if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
            }
        });
    }

    /**
     * The size is in sp, because setTextSize(float) uses scaled pixels. MATCH_PARENT height with
     * centred gravity makes the whole bar height tappable and keeps the text vertically centred.
     */
    private TextView addText(int rule, int pad, int sizeSp) {
        TextView text = new TextView(getContext());
        text.setTextColor(0xFF333333);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(text, params);
        return text;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content bar is 48dp high.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // An AT_MOST limit below 48dp is ignored, so the bar is still 48dp tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                    getResources().getDisplayMetrics()), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnBackListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /**
     * Replaces the back text by a word of its own, shown or hidden by visible.
     */
    public void setLeftButton(boolean visible, int textId, OnClickListener listener) {
        leftView.setText(textId);
        leftView.setVisibility(visible ? VISIBLE : GONE);
        // The listener replaces the default back action; with null, tapping the left text does
        // nothing.
        setOnBackListener(listener);
    }

    public void setRightButton(boolean visible, int textId, OnClickListener listener) {
        // Resolves the string resource and then uses the String overload.
        setRightButton(visible, getResources().getString(textId), listener);
    }

    public void setRightButton(boolean visible, String text, OnClickListener listener) {
        rightView.setText(text);
        rightView.setVisibility(visible ? VISIBLE : GONE);
        // A null listener leaves the right text without an action.
        rightView.setOnClickListener(listener);
    }
}
