/*
 * Turns a picker position into a relationship-status label for the picker library and records that
 * label as selectedEmotion.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Emotion implements IPickerViewData {

    private int position;
    private  String selectedEmotion;

    public Emotion(int position) {
        this.position = position;
    }

    @Override
    public String getPickerViewText() {
        // Positions 0 to 4 set both the returned text and selectedEmotion; any other value returns
        // the empty string and leaves selectedEmotion as it was, null if never set, unlike
        // Constellation, which stores the empty string.
        String signTV = "";
        switch (position){
            case 0:
                signTV = "保密";
                setSelectedEmotion("保密");
                break;
            case 1:
                signTV = "单身";
                setSelectedEmotion("单身");
                break;
            case 2:
                signTV = "恋爱中";
                setSelectedEmotion("恋爱中");
                break;
            case 3:
                signTV = "已婚";
                setSelectedEmotion("已婚");
                break;
            case 4:
                signTV = "同性";
                setSelectedEmotion("同性");
                break;
        }
        return signTV;
    }

    public void setSelectedEmotion(String selectedEmotion) {
        this.selectedEmotion = selectedEmotion;
    }

    public String getSelectedEmotion() {
        return selectedEmotion;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
