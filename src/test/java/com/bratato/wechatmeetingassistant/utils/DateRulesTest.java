package com.bratato.wechatmeetingassistant.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.ui.activity.LaunchActivity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {
    @Test
    public void datesAreEpochMillisecondsBothWays() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        String born = PhoneUtils.formatDate("1990-05-06 00:00:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals("1990-05-06", DateUtils.format("yyyy-MM-dd", Long.parseLong(born)));
        assertEquals(1990, PhoneUtils.parseDate("1990-1-1").get(Calendar.YEAR));
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -20);
        c.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(19, PhoneUtils.getAge(c.getTime()));
    }

    @Test
    public void clicksWithinTheIntervalAreRefused() {
        assertTrue(DateUtils.isClickAllowed(2000L));
        assertFalse(DateUtils.isClickAllowed(2000L));
    }

    @Test
    public void loggingOutForgetsTheLoginAndOpensTheLoginScreen() {
        SharedPrefUtils.put("loginState", true);
        App.loginState = 1;
        DateUtils.clearUserData(null);
        assertEquals(false, SharedPrefUtils.get("loginState", true));
        assertEquals(0, App.loginState);
        assertEquals(LaunchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
