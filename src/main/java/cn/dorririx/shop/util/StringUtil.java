/*
 * Static helpers for strings shown on screen: an MD5 hex digest, date and timestamp conversion,
 * lenient number parsing that falls back to defaults, amount and distance formatting, comma list
 * splitting and joining, simple format checks, and masking. Most helpers treat null, the empty
 * string and the literal text "null" or "NULL" alike through isNullEmpty. Most also catch
 * exceptions, so bad input yields a default instead of a crash.
 */
package cn.dorririx.shop.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Returns the lowercase hex MD5 of the text's bytes in the platform default charset, 32
     * characters long. If MD5 is unavailable, the input text itself is returned; a null input
     * throws.
     */
    public static String md5(String plainText) {
        String md5Str = null;
        try {
            md5Str = new String(plainText);
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(plainText.getBytes());
            md5Str = byteToString(b);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5Str;
    }

    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }

    private static String byteToArrayString(byte bByte) {
        int iRet = bByte;
        // Adds 256 to a negative byte to get its unsigned value, then splits that into high and
        // low hex digits, e.g. byte -1 becomes 255, then 15 and 15, so "ff".
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];
    }

    private static final String[] strDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 时间戳转换成字符窜
     *
     * @param time
     */
    public static String timeStamp2Date(long time, String format) {
        // The time is milliseconds since the epoch, formatted in the default time zone and locale;
        // an empty or "null" pattern falls back to a year-to-second format.
        if (isNullEmpty(format)) format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    /**
     * 时间戳转换成字符窜
     *
     * @param time
     */
    public static String timeStamp2Date(String time, String format) {
        // Empty or "null" text gives an empty string, but non-numeric text throws
        // NumberFormatException.
        if (isNullEmpty(time)) return "";
        return timeStamp2Date(Long.parseLong(time), format);
    }

    /**
     * 时间转时间戳
     *
     * @param time
     * @return
     */
    public static Long timeToTimestamp(String time, String format) {
        try {
            // Empty text and a parse failure both yield 0, so a result of 0 cannot tell them
            // apart.
            if (isNullEmpty(time)) return 0L;
            if (isNullEmpty(format)) format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * 判断内容是否为空
     */
    public static boolean isNullEmpty(CharSequence charSequence) {
        // Only the exact spellings "null" and "NULL" count, and only when the value is a String;
        // "Null" counts as non-empty.
        if (TextUtils.isEmpty(charSequence) || "null".equals(charSequence) || "NULL".equals(charSequence)) {
            return true;
        }
        return false;
    }

    /**
     * 保留两位小数
     *
     * @param amount
     * @return
     */
    public static String getAmountFormat(String amount) {
        try {
            // parseDouble already turns unreadable text into 0, so bad input gives "0.00" rather
            // than the empty string; e.g. "3.456" gives "3.46".
            return new DecimalFormat("0.00").format(parseDouble(amount));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 保留两位小数
     *
     * @param amount
     * @return
     */
    public static String getAmountFormat(double amount) {
        try {
            return new DecimalFormat("0.00").format(amount);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析成double,默认为0
     */
    public static Double parseDouble(String doubleStr) {
        return parseDouble(doubleStr, 0d);
    }

    /**
     * 解析成double,默认为0
     */
    public static Double parseDouble(String doubleStr, double defaultValue) {
        try {
            // Catches every exception, including the NullPointerException thrown for null.
            return Double.valueOf(doubleStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * 解析成Long,默认为0
     */
    public static long parseLong(String longStr, long defaultValue) {
        try {
            return Long.parseLong(longStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 解析成Long,默认为0
     */
    public static long parseLong(String longStr) {

        return parseLong(longStr, 0);
    }


    /**
     * 解析成int,默认为0
     */
    public static int parseInt(String intStr) {

        return parseInt(intStr, 0);
    }

    /**
     * 解析成int,默认为0
     */
    public static int parseInt(String intStr, int defaultValue) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }


    /**
     * 解析成Float,默认为0
     */
    public static float parseFloat(String floatStr, float defaultValue) {
        try {
            return Float.parseFloat(floatStr);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 解析成Float,默认为0
     */
    public static float parseFloat(String floatStr) {

        return parseFloat(floatStr, 0.0f);
    }

    /**
     * 过滤null,默认为空
     */
    public static String parseNullString(String nullStr) {

        return parseNullString(nullStr, "");
    }

    /**
     * 过滤null
     */
    public static String parseNullString(String nullStr, String defaultValue) {
        try {
            // Null, empty and "null" text all return the default.
            if (!isNullEmpty(nullStr)) {
                return nullStr;
            }
        } catch (Exception e) {
            return defaultValue;
        }
        return defaultValue;
    }

    /**
     * 将“.”后面字体改小
     *
     * @param sourceString
     * @return
     */
    public static SpannableString changeTextSize(String sourceString) {
        SpannableString spannableString = new SpannableString(sourceString);
        // The span starts at the first dot, includes it, and runs to the end at 70% size, e.g.
        // "12.50" shrinks ".50". Text without a dot is returned unstyled, and a null input throws.
        if (sourceString.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.7f), sourceString.indexOf("."), sourceString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 将“.”后面字体改小
     *
     * @param sourceString
     * @return
     */
    public static SpannableString changeTextSize(double sourceString) {
        // String.valueOf gives every finite double a dot, e.g. 5 becomes "5.0", so some part is
        // always shrunk.
        return changeTextSize(String.valueOf(sourceString));
    }


    /**
     * 判断double 是否有小余两位的小数
     *
     * @param doubleNum
     * @return
     */
    public static String intAmount(String doubleNum) {
        try {
            // parseDouble never throws, so unreadable text becomes "0" rather than being returned
            // unchanged.
            doubleNum = intAmount(parseDouble(doubleNum));
        } catch (Exception e) {
        }
        return doubleNum;
    }

    /**
     * 判断double 是否有小余两位的小数
     *
     * @param doubleNum
     * @return
     */
    public static String intAmount(double doubleNum) {
        try {
            // Whole values print with no decimals and others with two, e.g. 5.0 gives "5" and 5.5
            // gives "5.50". The int cast saturates, so a whole value beyond int range, such as
            // 3e9, fails the equality and prints as "3000000000.00".
            int doubleInt = (int) doubleNum;
            if (doubleInt == doubleNum) {
                return String.valueOf(doubleInt);
            } else {
                return getAmountFormat(doubleNum);
            }
        } catch (Exception e) {
            return String.valueOf(doubleNum);
        }
    }

    /**
     * 获取正确数值数量
     *
     * @param doubleNum
     * @return
     */
    public static String getNumericalValue(String doubleNum) {
        try {
            doubleNum = parseNullString(doubleNum, "0");
            // Only text with both a dot and an uppercase E after the first character is expanded,
            // e.g. "1.5E7" becomes "15000000". "1E7" and "1.5e7" are returned unchanged, and null
            // or "null" becomes "0".
            if (doubleNum.indexOf(".") > 0 && doubleNum.indexOf("E") > 0) {
                BigDecimal bigDecimal = new BigDecimal(doubleNum);
                return bigDecimal.toPlainString();
            }
        } catch (Exception e) {
        }
        return doubleNum;
    }

    /**
     * 获取距离长度
     *
     * @param juli
     * @return
     */
    public static String getDistance(String juli) {
        try {
            // The input is in metres. Up to 1000, the value is truncated to whole metres, e.g.
            // "999.9" gives "999m". Above that, kilometres get at most one decimal and a trailing
            // ".0" is dropped, e.g. 1999 gives 1.999, formatted "2.0", shown as "2km". Unreadable
            // text gives "0m".
            double jl = Double.parseDouble(juli);
            if (jl <= 1000) {
                return (int) jl + "m";
            }
            double jll = jl / 1000;
            if ((int) jll == jll) {
                return (int) jll + "km";
            } else {
                return new DecimalFormat("##0.0").format(jll).replace(".0", "") + "km";
            }
        } catch (Exception e) {
            return "0m";
        }
    }

    /**
     * 转集合
     *
     * @param str
     * @return
     */
    public static List<String> getStringToList(String str) {
        try {
            if (!isNullEmpty(str)) {
                // Empty and "null" pieces are skipped, e.g. "a,,b" gives [a, b]. Empty or "null"
                // input, or text made only of commas, returns null rather than an empty list.
                String[] strs = str.split(",");
                if (strs != null && strs.length > 0) {
                    List<String> list = new ArrayList<>();
                    for (String s : strs) {
                        if (!isNullEmpty(s)) {
                            list.add(s);
                        }
                    }
                    return list;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 转字符串
     *
     * @param list
     * @return
     */
    public static String getImagePath(List<String> list) {
        try {
            // Joins with commas, the reverse of getStringToList; a null or empty list gives the
            // empty string.
            if (list != null && !list.isEmpty() && list.size() > 0) {
                return TextUtils.join(",", list);
            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 获取明文
     *
     * @param text
     * @return
     */
    public static String getPlainText(String text) {
        return text;
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidMobile(String number) {
        // Because matches() needs the whole text to fit, any extra character fails; a null number
        // throws inside the try and yields false.
        try {
            //第一位为1，后面10位为0～9的数字
            String num = "^1[0-9]\\d{9}";
            //matches():字符串是否在给定的正则表达式匹配
            return Pattern.compile(num).matcher(number).matches();
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * 验证身份证格式(简单)
     */
    public static boolean isValidIDCard(String IDCard) {
        try {
            //15或者18 未包含港澳台的身份证号码
            String num = "^\\d{15}$|^\\d{17}[0-9Xx]$";
            //matches():字符串是否在给定的正则表达式匹配
            return Pattern.compile(num).matcher(IDCard).matches();
        } catch (Exception e) {
            return false;
        }


    }


    /**
     * 验证邮箱格式
     */
    public static boolean isValidEmail(String email) {
        try {
            // A loose check: the part before @ allows letters, digits and + _ . -, and anything
            // non-empty may follow, so "a@b" passes.
            String num = "^[A-Za-z0-9+_.-]+@(.+)$";
            //matches():字符串是否在给定的正则表达式匹配
            return Pattern.compile(num).matcher(email).matches();
        } catch (Exception e) {
            return false;
        }


    }

    /**
     * 隐藏中间4位
     *
     * @return
     */
    public static String getCipherPhone(String phoneNumber) {
        try {
            if (isNullEmpty(phoneNumber)) {
                return "";
            }
            // Keeps the first three and last four characters, e.g. "13812345678" gives
            // "138****5678". Inputs under seven characters overlap or repeat characters, and
            // inputs under four throw inside the try and are returned unchanged.
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        } catch (Exception e) {
            return phoneNumber;
        }
    }

    /**
     * 字符串部分隐藏
     *
     * @param oldStr
     * @param head
     * @param tail
     * @return
     */
    public static String hideString(String oldStr, int head, int tail) {
        // Null, empty and "null" text are returned as they are.
        if (isNullEmpty(oldStr)) {
            return oldStr;
        }
        int length = oldStr.length();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Keeps the first head and last tail chars and masks each other char with one '*', so
            // the length is preserved, e.g. ("abcdef", 2, 1) -> "ab***f". If head + tail >=
            // length, nothing is masked.
            if (i >= head && i < length - tail) {
                buffer.append("*");
            } else {
                buffer.append(oldStr.charAt(i));
            }
        }
        return buffer.toString();
    }

}
