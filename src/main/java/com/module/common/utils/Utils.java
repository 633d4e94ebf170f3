package com.module.common.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting of numbers, dates and plate numbers, phone numbers, calls and the clipboard.
 */
public class Utils {
    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private Utils() {
    }

    /**
     * The number with two decimals, rounded half up ("0.00").
     */
    public static String keepTwoDecimal(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal form, so 2.675 rounds to
        // "2.68", where new BigDecimal(2.675) would give "2.67".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The number written in value with two decimals; what is no number comes back unchanged.
     */
    public static String keepTwoDecimal(String value) {
        try {
            // Null also lands in the catch and comes back as null.
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * The number without trailing zeros ("12.50" gives "12.5").
     */
    public static String formatDecimal(BigDecimal value) {
        if (value == null) {
            return "";
        }
        // Zero is handled apart because stripTrailingZeros of 0.00 leaves 0.00 on some Java
        // runtimes.
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    public static String formatDecimal(String value) {
        try {
            // Null or non-numeric text comes back unchanged.
            return formatDecimal(new BigDecimal(value.trim()));
        } catch (RuntimeException e) {
            return value;
        }
    }

    /**
     * Opens the dialler with the number.
     */
    public static void makeCall(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        // matches() tests the whole string, so leading spaces or "+86" fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            // UTF-8 is fixed so the digest doesn't depend on the device's default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns the signed byte into 0–255, so -1 prints "ff". Locale.US keeps the
                // digits ASCII.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    /**
     * This month, "yyyy-MM".
     */
    public static String getCurrentDate() {
        return getCurrentDate("yyyy-MM");
    }

    public static String getCurrentDate(String pattern) {
        return getFormatDate(new Date(), pattern);
    }

    /**
     * "yyyy-MM-dd HH:mm".
     */
    public static String getDate(Date date) {
        return getFormatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * "yyyy-MM-dd".
     */
    public static String getFormatDate(Date date) {
        return getFormatDate(date, "yyyy-MM-dd");
    }

    public static String getFormatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        // A new format on each call, since SimpleDateFormat isn't thread-safe. The output is in
        // the device's time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM".
     */
    public static String getFormateDate(Date date) {
        return getFormatDate(date, "yyyy-MM");
    }

    /**
     * The date written in text (pattern null: "yyyy-MM-dd HH:mm:ss"), or null when it doesn't parse.
     */
    public static Date mDateFormat(String text, String pattern) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // Parsing is lenient, so an out-of-range day rolls into the next month instead of
            // failing. Text after the pattern is ignored.
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The day that is days after today, "yyyy-MM-dd".
     */
    public static String getHistoryDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // Negative days give past dates. Month and year roll over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return getFormatDate(calendar.getTime());
    }

    /**
     * Whether the first date is later than the second (both in pattern); false when one doesn't parse.
     */
    public static boolean isDateOneBigger(String first, String second, String pattern) {
        Date one = mDateFormat(first, pattern);
        Date two = mDateFormat(second, pattern);
        // Equal dates give false.
        return one != null && two != null && one.after(two);
    }

    /**
     * A plate number as shown: the region and letter, a dot, then the rest ("京A·12345").
     */
    public static String getPlateNumber(String plate) {
        // Null, short or already-dotted plates come back as they are.
        if (plate == null || plate.length() <= 2 || plate.contains("·")) {
            return plate;
        }
        // Splits after two characters: "京A12345" becomes "京A·12345".
        return plate.substring(0, 2) + "·" + plate.substring(2);
    }

    public static void copyText(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is what the system may show for the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
