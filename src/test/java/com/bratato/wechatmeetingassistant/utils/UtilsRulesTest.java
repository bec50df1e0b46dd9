package com.bratato.wechatmeetingassistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {
    @Test
    public void preferencesKeepTheTypeOfTheDefault() {
        SharedPrefUtils.put("loginState", true);
        SharedPrefUtils.put("n", 3);
        SharedPrefUtils.put("longitude", 120.5d);
        assertEquals(true, SharedPrefUtils.get("loginState", false));
        assertEquals(3, SharedPrefUtils.get("n", 0));
        assertEquals("120.5", SharedPrefUtils.get("longitude", ""));
        assertEquals("x", SharedPrefUtils.get("missing", SharedPrefUtils.get("missing2", "x")));
    }

    @Test
    public void commonDataComesBackFromItsSavedCopy() {
        SharedPrefUtils.put("commonData", new Gson().toJson(new Data()));
        App.setCommonData(null);
        assertTrue(App.getCommonData() != null);
    }

    @Test
    public void phoneNumbersAndDisplayTexts() {
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertFalse(PhoneUtils.isValidPhone("1381234567"));
        assertFalse(PhoneUtils.isPhoneValid("23812345678"));
        assertEquals("9999", PhoneUtils.formatNumber("9999"));
        assertEquals("1.2万", PhoneUtils.formatCount("12345"));
        assertEquals("3万", PhoneUtils.formatNumber("30000"));
        assertEquals("850m", PhoneUtils.formatDistance("850"));
        assertEquals("1.5km", PhoneUtils.formatKm("1500"));
        assertEquals("12.00", PhoneUtils.formatAmount("12"));
    }
}
