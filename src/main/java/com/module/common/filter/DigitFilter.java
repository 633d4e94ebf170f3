/*
 * Limits text typed into an Android field to a number with at most integerLength integer digits
 * and digit decimal places. filter accepts an edit by returning source and rejects it by returning
 * an empty string. It can also undo a deletion by returning the deleted slice of dest. It checks
 * deletions first, then decimal length at the cursor, then integer-length and leading-zero rules
 * that depend on whether the text has a dot.
 */
package com.module.common.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class DigitFilter implements InputFilter {
    // 保留小数位数
    private int digit;
    // 整数长度
    private int integerLength;

    /**
     * 构造方法
     *
     * @param digit         小数位数
     * @param integerLength 整数长度
     */
    public DigitFilter(int digit, int integerLength) {
        this.digit = digit;
        this.integerLength = integerLength;
    }

    /**
     * Uses two decimal places by default.
     */
    public DigitFilter(int integerLength) {
        this(2, integerLength);
    }

    // source:即将输入的字符 start:字符开始位置 end:字符结束位置
    // dest:当前显示内容 dstart:当前字符开始位置 dend:当前字符结束位置
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destText = dest.toString();
        // 如果整体内容大于了规定长度，则执行删除
        if (start == 0 && end == 0) {
            String[] split = destText.split("\\.");
            if (split.length == 2) {
                StringBuffer buffer = new StringBuffer();
                // A deletion that reaches the end of the text skips this check.
                if (dend < destText.length()) {
                    if (dstart > 0) {
                        buffer.append(destText.subSequence(0, dstart));
                    }
                    String text = buffer.append(destText.subSequence(dend, destText.length() - 1)).toString();
                    String[] arrays = text.split("\\.");
                    if (arrays.length != 2 && arrays[0].length() > integerLength) {
                        return dest.subSequence(dstart, dend);
                    }
                }
            }
        }
        // 删除等特殊字符，直接返回
        if ("".equals(source.toString())) {
            // Any remaining empty source, such as a deletion that passed the check above, is
            // accepted as is.
            return "";
        }
        // 判断小数点后的位数
        StringBuffer buffer = new StringBuffer(destText);
        String content = source.toString();
        // 按光标位置插入后，小数部分不可超过规定位数
        String inserted = new StringBuilder(destText).replace(dstart, dend, content).toString();
        String[] insertedParts = inserted.split("\\.");
        if (insertedParts.length == 2 && insertedParts[1].length() > digit) {
            return "";
        }
        // Here source is appended at the end rather than at the cursor, so when dest has a dot,
        // arrays[0] is the integer part already in dest.
        String text = buffer.append(content).toString();
        String[] arrays = text.split("\\.");
        if (arrays.length == 2) {
            String integer = arrays[0];
            // A cursor at or before the end of that integer part means the new text lands in the
            // integer part.
            if (dstart <= integer.length()) { // 整数部分
                boolean isLengthError;
                // An empty dest lets a pasted integer part fill integerLength exactly; otherwise
                // the field must be at least one digit short, since the new character adds one.
                // With integerLength 3, typing into "12.5" is allowed but typing into "123.5" is
                // rejected.
                if (TextUtils.isEmpty(destText)) {
                    isLengthError = integer.toCharArray().length > integerLength;
                } else {
                    isLengthError = integer.toCharArray().length >= integerLength;
                }
                if (!isLengthError) {
                    // 去除首位0判定
                    if (!destText.startsWith("0") || dstart == 0) {
                        if (content.startsWith("0") && dstart == 0) {
                            interceptData(source);
                        }
                        return source;
                    }
                }
            } else { // 小数部分判定
                // With the cursor after the dot, the edit is accepted only when the decimal part
                // stays within digit places; otherwise it falls through to rejection.
                try {
                    boolean isLength = arrays[1].toCharArray().length <= digit;
                    if (isLength) return source;
                } catch (Exception e) {
                }
            }
        } else {
            // The combined text did not split into exactly two parts. Splitting a lone "." gives
            // an empty array, so typing "." into an empty field is rejected.
            if (arrays.length > 0) {
                // 输入部分的长度不可以大于整数长度
                if (arrays[0].length() <= integerLength) {
                    // 当输入第一位是0时，直接过滤
                    if (destText.equals("0")) {
                        // 输入小数点时过滤
                        if (source.equals(".") || dstart == 0) {
                            // 输入的源是0删除
                            if (content.startsWith("0")) {
                                interceptData(source);
                            }
                            return source;
                        } else {
                            // Rejects typing after a lone "0", so "05" cannot be formed.
                            return "";
                        }
                    } else {
                        // 小数点后输入0，去除0开头的判定
                        if (dest.length() > 0 && content.startsWith("0") && dstart == 0) {
                            interceptData(source);
                        }
                        // Any other dot-free text of at most integerLength digits is accepted.
                        return source;
                    }
                }
            }
        }
        // Every edit not accepted above is rejected.
        return "";
    }

    // 截取首位0后面的数据
    private CharSequence interceptData(CharSequence source) {
        char[] values = source.toString().toCharArray();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != 0) {
                return source.subSequence(i + 1, values.length);
            }
        }
        return source;
    }
}
