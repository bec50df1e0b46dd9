/*
 * Supplies picker rows for three per-minute price options, chosen by a zero-based position.
 * getPickerViewText returns the row label and, as a side effect, stores a resource string in
 * selectedText. selectedText therefore stays null until that method has run with position 0, 1 or
 * 2.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bigkoo.pickerview.model.IPickerViewData;

public class PricingMode implements IPickerViewData {

    private int position;
    private String selectedText;

    public PricingMode(int position) {
        this.position = position;
    }

    /**
     * Positions 0, 1 and 2 give fixed labels and set selectedText from the matching resource; any
     * other position returns "" and leaves selectedText as it was. For example, position 1 returns
     * "6香蕉/分钟".
     */
    @Override
    public String getPickerViewText() {
        String signTV = "";
        switch (position) {
            case 0:
                signTV = "3香蕉/分钟";
                setSelectedText(AppUtils.getString(R.string.Three_minu));
                break;
            case 1:
                signTV = "6香蕉/分钟";
                setSelectedText(AppUtils.getString(R.string.Six_Minu));
                break;
            case 2:
                signTV = "9香蕉/分钟";
                setSelectedText(AppUtils.getString(R.string.Nine_Minu));
                break;
        }
        return signTV;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Changing the position does not refresh selectedText; that happens only on the next call to
     * getPickerViewText.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }
}
