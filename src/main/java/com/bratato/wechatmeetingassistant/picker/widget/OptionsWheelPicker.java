/*
 * Cascading picker of up to three levels, shown as three wheels of equal weight in a horizontal
 * row. The wheels are created in the constructor through createContentLayout, and setPickerData
 * must be called afterwards to fill them, hide unused levels and link them with change listeners.
 * Moving the first wheel reloads the second and third, and moving the second reloads the third. On
 * dismiss, BasePicker hands the three current indexes to the result listener.
 */
package com.bratato.wechatmeetingassistant.picker.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratato.wechatmeetingassistant.picker.util.Logger;
import com.bratato.wechatmeetingassistant.picker.view.WheelView;

import java.util.ArrayList;

public class OptionsWheelPicker extends BasePicker<int[]> {

    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    @Override
    protected int[] getResult() {
        // The array always has three entries, one per wheel, even when a level is hidden.
        return getSelectedIndexes();
    }


    public OptionsWheelPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected LinearLayout createContentLayout() {
        // 选项选择器
        LinearLayout rootLayout = new LinearLayout(activity);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.HORIZONTAL);
        rootLayout.setBackgroundColor(0xFFFFFFFF);
        // 滚轮
        // 第一级
        firstWheel = new WheelView(activity);
        // Weight 1.0 lets the visible wheels split the width equally; a wheel later set to GONE
        // takes no space, so the others widen.
        firstWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        rootLayout.addView(firstWheel);
        // 第二级
        secondWheel = new WheelView(activity);
        secondWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        rootLayout.addView(secondWheel);
        // 第三级
        thirdWheel = new WheelView(activity);
        thirdWheel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        rootLayout.addView(thirdWheel);
        return rootLayout;
    }


    protected int[] getSelectedIndexes() {
        int[] indexes = {firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), thirdWheel.getCurrentItem()};
        Logger.debug(String.format("selected index: %s,%s,%s", indexes[0], indexes[1], indexes[2]));
        return indexes;
    }

    /**
     * 设置选项数据，空数据暂不支持
     *
     * @param options1Items 第一级数据
     * @param options2Items 第二级数据
     */
    public void setPickerData(ArrayList<String> options1Items, final ArrayList<ArrayList<String>> options2Items) {
        setPickerData(options1Items, options2Items, null);
    }

    /**
     * 设置选项，空数据暂不支持
     *
     * @param options1Items 第一个选项数据
     * @param options2Items 第二个选项数据
     * @param options3Items 第三个选项数据
     */
    public void setPickerData(ArrayList<String> options1Items, final ArrayList<ArrayList<String>> options2Items, final ArrayList<
            ArrayList<ArrayList<String>>> options3Items) {
        // 每项最多显示的字符数，级数越多越少
        int charMaxNumber;
        // The limit shrinks as the number of levels grows: three levels give 4, two give 10, one
        // gives 20.
        if(options3Items != null) {
            charMaxNumber = 4;
        }
        else if(options2Items != null) {
            charMaxNumber = 10;
        }
        else {
            charMaxNumber = 20;
        }
        // 设置第一级数据适配器
        firstWheel.setAdapter(new LimitedTextAdapter(options1Items, charMaxNumber));
        firstWheel.setCurrentItem(0);
        // 设置第二级数据适配器
        if(options2Items != null) {
            // Requires a non-empty options2Items with a valid entry at 0; an empty list makes
            // get(0) throw.
            secondWheel.setAdapter(new LimitedTextAdapter(options2Items.get(0), charMaxNumber));
        }
        // The first wheel was just set to 0, so this also puts the second wheel at index 0.
        secondWheel.setCurrentItem(firstWheel.getCurrentItem());
        // 设置第三级数据适配器
        if(options3Items != null) {
            thirdWheel.setAdapter(new LimitedTextAdapter(options3Items.get(0).get(0), charMaxNumber));
        }
        thirdWheel.setCurrentItem(thirdWheel.getCurrentItem());
        // 设置每项字体大小
        int textSize = (int) (this.screenWidthPixels / 100 * 2.5f);
        this.firstWheel.setTextSize(textSize);
        this.secondWheel.setTextSize(textSize);
        this.thirdWheel.setTextSize(textSize);
        // 隐藏没有数据的滚轮
        if(options2Items == null) {
            secondWheel.setVisibility(View.GONE);
        }
        if(options3Items == null) {
            thirdWheel.setVisibility(View.GONE);
        }

        // 滚动监听
        final int finalCharMaxNumber = charMaxNumber;
        if(options2Items != null) {
            // options2Items must have a row for every first-level index, and options3Items a row
            // for every first and second index pair, or these get calls throw when the wheel
            // moves.
            firstWheel.addChangingListener(new WheelView.OnChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    secondWheel.setAdapter(new LimitedTextAdapter(options2Items.get(firstWheel.getCurrentItem()), finalCharMaxNumber));
                    // The second wheel is reset before the third adapter is built, so the third
                    // always loads row 0 of the new first index. For example, moving the first
                    // wheel to 2 shows options2Items[2] and options3Items[2][0], both at index 0.
                    secondWheel.setCurrentItem(0);
                    if(options3Items != null) {
                        // 重置第三级滚轮相关的数据和索引
                        thirdWheel.setAdapter(new LimitedTextAdapter(options3Items.get
                                (firstWheel.getCurrentItem()).get(secondWheel.getCurrentItem()), finalCharMaxNumber));
                        thirdWheel.setCurrentItem(0);
                    }
                }
            });
        }
        if(options3Items != null) {
            secondWheel.addChangingListener(new WheelView.OnChangeListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // The third wheel's row is chosen by both current indexes; moving the second
                    // wheel to 3 while the first is at 1 loads options3Items[1][3].
                    thirdWheel.setAdapter(new LimitedTextAdapter(options3Items.get(firstWheel.getCurrentItem())
                            .get(secondWheel.getCurrentItem()), finalCharMaxNumber));
                    thirdWheel.setCurrentItem(0);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Passes the length on to the base adapter, but getItem also picks its own limit from wheel
     * visibility.
     */
    private class LimitedTextAdapter extends WheelView.ArrayWheelAdapter<String> {
        public LimitedTextAdapter(ArrayList<String> items, int length) {
            super(items, length);
        }

        @Override
        public String getItem(int index) {
            String item = super.getItem(index);
            // isShown is true only when the view and all its ancestors are visible. So while the
            // popup is not on screen, every check fails and the 20-unit limit applies. Once shown,
            // the visible wheels choose the same 4, 10 or 20 that setPickerData chose.
            if(OptionsWheelPicker.this.thirdWheel.isShown()) {
                // The empty suffix means cut text gets no ellipsis or other marker.
                item = limitText(item, 4, "");
            }
            else if(OptionsWheelPicker.this.secondWheel.isShown()) {
                item = limitText(item, 10, "");
            }
            else {
                item = limitText(item, 20, "");
            }

            return item;
        }

        /**
         * Budgets length * 3 byte units. A character whose default-charset encoding is one byte
         * costs 1 and any other costs 3. With length 4, four CJK characters use all 12 units and
         * stop, while ASCII text keeps 12 characters.
         */
        private String limitText(String text, int length, String endWith) {
            int textLength = text.length();
            int byteLength = 0;
            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < textLength && byteLength < length * 3; ++i) {
                String str_i = text.substring(i, i+1);
                if(str_i.getBytes().length == 1) {
                    byteLength++;
                }
                else {
                    byteLength += 3;
                }
                sb.append(str_i);
            }
            try {
                // Compares the counted cost with the text's full UTF-8 size to decide whether the
                // text was cut and needs the suffix.
                if(byteLength < text.getBytes("UTF-8").length) {
                    sb.append(endWith);
                }
            }
            catch(Exception e) {
                // getBytes with a named charset declares a checked exception; if it fires, the cut
                // text is still returned, without the suffix.
                e.printStackTrace();
            }
            return sb.toString();
        }
    }
}
