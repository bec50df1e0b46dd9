/*
 * Wraps an index for a picker wheel and turns it into a zodiac label, recording the last label
 * produced. The picker library calls getPickerViewText to draw each item, and that call is also
 * the only place that fills selectedSign.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Constellation implements IPickerViewData {

    private int constellation;
    private String selectedSign;



    public Constellation(int constellation) {
        this.constellation = constellation;
    }

    @Override
    public String getPickerViewText() {
        // Index 0 gives the "no limit" option and 1 to 12 the twelve signs; any other value, such
        // as 13 or -1, matches no case and keeps the empty string, which is still stored in
        // selectedSign below.
        String signTV = "";
        switch (constellation){
            case 0:
                signTV = "不限";
                break;
            case 1:
                signTV = "白羊座";
                break;
            case 2:
                signTV = "金牛座";
                break;
            case 3:
                signTV = "双子座";
                break;
            case 4:
                signTV = "巨蟹座";
                break;
            case 5:
                signTV = "狮子座";
                break;
            case 6:
                signTV = "处女座";
                break;
            case 7:
                signTV = "天秤座";
                break;
            case 8:
                signTV = "天蝎座";
                break;
            case 9:
                signTV = "射手座";
                break;
            case 10:
                signTV = "摩羯座";
                break;
            case 11:
                signTV = "水瓶座";
                break;
            case 12:
                signTV = "双鱼座";
                break;
        }

        setSelectedSign(signTV);

        return signTV;
    }


    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getSelectedSign() {
        return selectedSign;
    }

    public void setSelectedSign(String selectedSign) {
        this.selectedSign = selectedSign;
    }
}
