package com.bratato.wechatmeetingassistant.utils;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Phone-number checks, number/distance/amount/date texts for display, and fitting text into a
 * width measured at a text size. Several names stand for the same check or cut.
 */
public class PhoneUtils {
    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumber(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /** Counts from 10000 up read as "1.2万"; smaller or non-numeric texts stay as they are. */
    public static String formatNumber(String count) {
        try {
            long n = Long.parseLong(count.trim());
            if (n < 10000) return count;
            String s = String.format(Locale.CHINA, "%.1f", n / 10000d);
            return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + "万";
        } catch (RuntimeException e) {
            return count;
        }
    }

    public static String formatCount(String count) {
        return formatNumber(count);
    }

    /** A distance in metres: "850m" below 1 km, else "1.2km". */
    public static String formatDistance(String meters) {
        try {
            double m = Double.parseDouble(meters.trim());
            return m < 1000 ? String.format(Locale.CHINA, "%dm", (int) m) : String.format(Locale.CHINA, "%.1fkm", m / 1000);
        } catch (RuntimeException e) {
            return meters;
        }
    }

    public static String formatKm(String meters) {
        return formatDistance(meters);
    }

    /** An amount with two decimals, e.g. "12" gives "12.00". */
    public static String formatAmount(String amount) {
        try {
            return String.format(Locale.CHINA, "%.2f", Double.parseDouble(amount.trim()));
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /** The date text read with the pattern, as epoch milliseconds; "" if it does not parse. */
    public static String formatDate(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /** A "yyyy-M-d" date as a Calendar; null if it does not parse. */
    public static Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
        } catch (ParseException ignored) {
            return null;
        }
        return calendar;
    }

    /** Full years from the birth date until today. */
    public static int getAge(Date birth) {
        Calendar now = Calendar.getInstance(), born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH) || now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) age--;
        return age;
    }

    private static TextPaint paint(float textSize) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint;
    }

    public static boolean isWithinWidth(String text, float maxWidth, float textSize) {
        return paint(textSize).measureText(text) <= maxWidth;
    }

    public static boolean fitsWidth(String text, float maxWidth, float textSize) {
        return isWithinWidth(text, maxWidth, textSize);
    }

    /** The longest start of the text that fits the width. */
    public static String truncateToWidth(String text, float maxWidth, float textSize) {
        return text.substring(0, paint(textSize).breakText(text, true, maxWidth, null));
    }

    public static String clipToWidth(String text, float maxWidth, float textSize) {
        return truncateToWidth(text, maxWidth, textSize);
    }

    public static String cutToWidth(String text, float maxWidth, float textSize) {
        return truncateToWidth(text, maxWidth, textSize);
    }

    /** The text, ending in "…" when it is wider than maxWidth. */
    public static String ellipsize(String text, float maxWidth, float textSize) {
        if (text == null) return "";
        return TextUtils.ellipsize(text, paint(textSize), maxWidth, TextUtils.TruncateAt.END).toString();
    }
}
