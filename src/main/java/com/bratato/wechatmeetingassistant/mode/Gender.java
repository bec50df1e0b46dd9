/*
 * Maps an int to the picker text for gender.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Gender implements IPickerViewData {

    private int gender;

    public Gender(int gender) {
        this.gender = gender;
    }

    @Override
    public String getPickerViewText() {
        // Only 1 gives the male label; every other value, such as 0, 2 or -1, falls to the female
        // label.
        return gender == 1? "男" : "女";
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

}
