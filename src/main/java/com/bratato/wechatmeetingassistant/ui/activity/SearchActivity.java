/*
 * Shows a screen with a wrapping set of tappable tags and a toggle bar that folds or unfolds them.
 * initView builds the tag views in code, puts them into a FlowLayoutV2 inside the bound container,
 * and sets the toggle label from the layout's folded flag. onPostCreate shows the toggle bar and
 * attaches its click handler, which calls expandTags or collapseTags. Those two methods slide the
 * bar by the layout's translation distance and keep the folded flag, label text and arrow icon in
 * step.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.widget.FlowLayoutV2;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.ll_alltag)
    LinearLayout ll_alltag;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.iv_tag_arrow)
    ImageView iv_tag_arrow;
    /**
     * Created in initView rather than bound from the layout, so it is null until initView has run
     * and the toggle handler depends on that order.
     */
    private FlowLayoutV2 flowLayout;

    /**
     * Nothing is read from the saved state; the screen's contents are built entirely in initView.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        flowLayout = new FlowLayoutV2(this);
        // Twenty sample tags, each labelled with a fixed prefix followed by its index 0 to 19.
        for (int i = 0; i < 20; i++) {
            TextView tv = new TextView(getApplicationContext());
            tv.setText("技能" + i);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(AppUtils.getColor(R.color.C13));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(DensityUtils.dpToPx(10), DensityUtils.dpToPx(4),
                          DensityUtils.dpToPx(10),DensityUtils.dpToPx(4));
            // Both backgrounds share the same 1 dp outline and 4 dp corners; only the pressed one
            // adds a fill colour, so pressing changes just the fill.
            GradientDrawable normal = new GradientDrawable();
            normal.setShape(GradientDrawable.RECTANGLE);
            normal.setStroke(DensityUtils.dpToPx(1), AppUtils.getColor(R.color.C13));
            normal.setCornerRadius(DensityUtils.dpToPx(4));
            GradientDrawable pressed = new GradientDrawable();
            pressed.setShape(GradientDrawable.RECTANGLE);
            pressed.setStroke(DensityUtils.dpToPx(1), AppUtils.getColor(R.color.C13));
            pressed.setColor(AppUtils.getColor(R.color.C14));
            pressed.setCornerRadius(DensityUtils.dpToPx(4));
            StateListDrawable bg = new StateListDrawable();
            // A StateListDrawable uses the first entry whose states match; the empty state set
            // matches everything, so it has to come after the pressed entry or the pressed look
            // would never appear.
            bg.addState(new int[]{android.R.attr.state_pressed}, pressed);
            bg.addState(new int[]{}, normal);
            tv.setBackgroundDrawable(bg);
            flowLayout.addView(tv);

            // Tapping a tag shows a toast containing that tag's own text, read back from the
            // clicked view.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView t = (TextView) v;
                    showToast(t.getText().toString());
                }
            });
        }
        container.addView(flowLayout);
        // The label and arrow start out consistent with whatever folded state the layout reports:
        // folded shows the "full tags" text with a down arrow, unfolded shows the stop text with
        // an up arrow.
        if (flowLayout.getFolded()){//折叠 显示全部标签
            tv_tag.setText(R.string.Full_tag);
            iv_tag_arrow.setImageResource(R.drawable.arrow_down);
        }else{
            tv_tag.setText(R.string.Stop);
            iv_tag_arrow.setImageResource(R.drawable.arrow_up);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle bar is made visible here, after initView has created the flow layout that its
        // click handler reads.
        ll_alltag.setVisibility(View.VISIBLE);
        LogUtils.log("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        ll_alltag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current folded flag selects the action, so each tap reverses the previous
                // one.
                if (flowLayout.getFolded()) {
                    expandTags();
                } else {
                    collapseTags();
                }
            }
        });
    }

    /**
     * Moves the bar up by the translation distance over 180 ms, relative to its current offset.
     * For example, a bar at 120 with distance 120 animates from 120 to 0.
     */
    public void collapseTags() {
        ObjectAnimator.ofFloat(ll_alltag, "translationY",
                               new float[]{ll_alltag.getTranslationY(), ll_alltag.getTranslationY() - flowLayout.getTranslationDistance()})
                      .setDuration(180)
                      .start();
        // The flag is set only after the distance has been read, so the distance is taken while
        // the layout still reports unfolded.
        flowLayout.setFolded(true);
        tv_tag.setText(R.string.Full_tag);
        iv_tag_arrow.setImageResource(R.drawable.arrow_down);
        LogUtils.log("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        LogUtils.log("SearchActivity", "-----flowLayoutV2.getTranslationDistance()=" + flowLayout.getTranslationDistance());
    }

    /**
     * Moves the bar down by the translation distance from its current offset. For example, a bar
     * at 0 with distance 120 animates from 0 to 120. The flag is cleared first, so here too the
     * distance is read while the layout reports unfolded.
     */
    public void expandTags() {
        flowLayout.setFolded(false);
        ObjectAnimator.ofFloat(ll_alltag, "translationY",
                               new float[]{ll_alltag.getTranslationY(), ll_alltag.getTranslationY() + flowLayout.getTranslationDistance()})
                      .setDuration(180)
                      .start();
        tv_tag.setText(R.string.Stop);
        iv_tag_arrow.setImageResource(R.drawable.arrow_up);
        LogUtils.log("SearchActivity", "-----ll_alltag.getTranslationY()=" + ll_alltag.getTranslationY());
        LogUtils.log("SearchActivity", "-----flowLayoutV2.getTranslationDistance()=" + flowLayout.getTranslationDistance());
    }
}
