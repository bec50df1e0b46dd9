package com.bratato.wechatmeetingassistant.ui.image.pictureselector.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.picker.view.WheelView;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    @Test
    public void cropFrameIsCentredSquareInsideThePadding() {
        ClipImageLayout layout = new ClipImageLayout(RuntimeEnvironment.getApplication());
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 600);
        layout.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        assertEquals(new Rect(20, 120, 380, 480), layout.getClipRect());
        Bitmap clip = layout.clip();
        assertEquals(360, clip.getWidth());
        assertEquals(360, clip.getHeight());
    }

    @Test
    public void wheelKeepsSelectionInsideItemsAndReportsChanges() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        final List<String> changes = new ArrayList<>();
        wheel.addChangingListener(new WheelView.OnChangeListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                changes.add(oldValue + ">" + newValue);
            }
        });
        wheel.setAdapter(new WheelView.ArrayWheelAdapter<>(new ArrayList<>(Arrays.asList("a", "b", "c")), 4));
        wheel.setCurrentItem(5);
        wheel.setCurrentItem(2);
        wheel.setCurrentItem(-1);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(Arrays.asList("0>2", "2>0"), changes);
    }

    @Test
    public void pushingTheWholeFooterUpLoadsMoreOnRelease() {
        CustomRefreshLayout layout = new CustomRefreshLayout(RuntimeEnvironment.getApplication());
        View list = new View(RuntimeEnvironment.getApplication());
        layout.addView(list);
        TextView footer = new TextView(RuntimeEnvironment.getApplication());
        footer.setHeight(50);
        layout.setFooterView(footer);
        final List<String> events = new ArrayList<>();
        layout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                events.add("load");
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                events.add("enable " + enable);
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 400, 600);
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 500));
        for (int y = 490; y >= 400; y -= 10) layout.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, y));
        assertEquals(-50f, list.getTranslationY(), 0);
        layout.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 400));
        assertEquals(Arrays.asList("enable true", "load"), events);
        layout.setLoadMore(false);
        assertEquals(0f, footer.getTranslationY(), 0);
    }

    private static MotionEvent touch(int action, float y) {
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
    }
}
