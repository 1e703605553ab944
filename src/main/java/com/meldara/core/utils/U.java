/*
 * Collects static helpers that turn numbers into text and back, pad or trim formatted numbers, and
 * test strings and arrays for emptiness. It also wraps a few Android calls for the soft keyboard,
 * toasts, external storage and sleeping. The formatters build on one another: zeroPadDouble starts
 * from formatDecimal, and formatFixedTrimmed passes formatFixed output through trimTrailingZeros.
 * The parse helpers swallow exceptions and fall back to 0. Apart from dateTimeFormat, no field
 * holds mutable state.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.meldara.core.helper.Logger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <strong>字符串辅助操作工具集</strong>
 */
public class U {
    /**
     * 分隔符:制表符
     */
    public final static String SYMBOL_TAB = "\t";
    /**
     * 分隔符:空格字符
     */
    public final static String SYMBOL_SPACE = " ";
    /**
     * 分隔符:换行符
     */
    public final static String SYMBOL_LINE = "\r\n";
    /**
     * 平台内换行符
     */
    public final static String HTML_SYMBOL_LINE = "<br/>";
    /**
     * 分隔符:逗号
     */
    public final static String SYMBOL_COMMA = ",";
    /**
     * 分隔符:分号
     */
    public final static String SYMBOL_SEMICOLON = ";";
    /**
     * 分隔符:空字符串
     */
    public final static String SYMBOL_EMPTY = "";
    /**
     * 字符串:零
     */
    public final static String ZERO = "0";

    /**
     * 编码:ASCII
     */
    public final static String ASCII = "US-ASCII";
    /**
     * 编码:ISO-8859-1
     */
    public final static String ISO_8859_1 = "ISO-8859-1";
    /**
     * 编码:UTF-8
     */
    public final static String UTF_8 = "UTF-8";
    /**
     * 编码:GB2312
     */
    public final static String GB_2312 = "GB2312";
    /**
     * 编码:GBK
     */
    public final static String GBK = "GBK";
    /**
     * 森林绿颜色,根据RGB方式生成颜色值
     */
    public final static int FOREST_GREEN = Color.rgb(16, 148, 22);

    /**
     * 数值编辑时的最小值
     */
    public final static double REAL_EDIT_MIN_VALUE = Integer.MIN_VALUE;
    /**
     * 数值编辑时的最大值
     */
    public final static double REAL_EDIT_MAX_VALUE = Integer.MAX_VALUE;

    /**
     * Non-final and shared by every caller; the date methods here build their own SimpleDateFormat
     * on each call instead of using it.
     */
    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * 时间戳格式:YYYY-MM-DD
     */
    public final static String TIME_YMD_TAG = "yyyy-MM-dd";

    /**
     * 冒号
     */
    public final static String SYMBOL_COLON = ":";

    /**
     * 加号
     */
    public final static String SYMBOL_PLUS = "+";

    /**
     * 减号
     */
    public final static String SYMBOL_MINUS = "-";

    /**
     * Document 右斜杠
     * 专门应用于文档编辑相关
     */
    public final static String SYMBOL_DOCUMENT = "/";


    /**
     * 下划线
     */
    public final static String SYMBOL_UNDERLINE = "_";

    /**
     * 点
     */
    public final static String SYMBOL_DOT = ".";


    /**
     * 单引号
     */
    public final static String SYMBOL_SINGLE_QUOTES = "'";

    /**
     * CSV数据文件使用分隔符号作为分隔符
     */
    public final static String SYMBOL_CSV_SPLITTER = ",";


    /**
     * 时间戳格式:YYYY-MM-DD HH:MM:SS
     */
    public final static String TIME_YMD_HMS_TAG = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时间戳格式:YYYY-MM-DD HH:MM:SS.SSS
     */
    public final static String TIME_YMD_HMSSSS_TAG = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * 时间戳格式:YYYY/MM/DD HH:MM:SS.SSS
     */
    public final static String TIME_YMD_HMSSSS_TAG_2 = "yyyy/MM/dd HH:mm:ss.SSS";


    /**
     * 数字转字符串
     *
     * @param number 数字
     */
    public static String intToString(int number) {
        return number + "";
    }

    /**
     * 浮点数字格式化
     *
     * @param scale  小数点位数
     * @param number 格式化对象
     */
    public static String formatDecimal(int scale, double number) {

        // NaN and infinities return words here because the BigDecimal constructor below throws
        // NumberFormatException on them; both infinities give the same word.
        if (Double.isNaN(number)) {
            return "NaN";
        }
        if (Double.isInfinite(number)) {
            return "Infinite";
        }
        // Scale 0 truncates toward zero rather than rounding: 2.9 gives "2" and -2.9 gives "-2".
        if (scale == 0) {
            return U.intToString((int) number);
        }
        // Going through Double.toString makes 2.675 exactly 2.675. HALF_DOWN sends a tie toward
        // zero, so at scale 2 this gives "2.67", while 2.676 gives "2.68". A larger scale pads
        // with zeros, and toPlainString avoids exponent notation.
        return new BigDecimal(Double.toString(number)).setScale(scale, RoundingMode.HALF_DOWN).toPlainString();
    }


    /**
     * 根据小数点前的位数前置补零
     *
     * @param width 总位数
     * @param number 需要格式化的整数
     */
    public static String zeroPadInt(int width, int number) {
        // The width counts every character: width=5, number=42 gives "00042". A value already width
        // characters or longer is returned unchanged.
        final String value = intToString(number);
        int n = width - value.length();
        StringBuffer zeroBuf = new StringBuffer();
        while (n-- > 0) {
            zeroBuf.append('0');
        }
        return zeroBuf.append(value).toString();
    }

    /**
     * 根据小数点前的位数前置补零
     *
     * @param width 总位数
     * @param number 需要格式化的浮点数
     */
    public static String zeroPadDouble(int width, int precision, double number) {
        // width is the total width including the point and decimals: width=7, precision=2,
        // number=3.14159 gives "3.14", then "0003.14".
        final String value = formatDecimal(precision, number);
        // Precision 0 truncates through formatDecimal: width 4 with 3.9 gives "0003".
        int n = width - value.length();
        StringBuffer zeroBuf = new StringBuffer();
        while (n-- > 0) {
            zeroBuf.append('0');
        }
        return zeroBuf.append(value).toString();
    }

    /**
     * 去掉字符串后面多余的0
     *
     * @param str
     * @return String
     */
    public static String trimTrailingZeros(String str) {
        // A comma also counts as a decimal separator, so locale output such as "1,50" trims to
        // "1,5".
        if (str.indexOf(SYMBOL_DOT.charAt(0)) < 0 && str.indexOf(SYMBOL_COMMA.charAt(0)) < 0) {
            // 没有小数部分时不去掉末尾的0
            return str;
        }
        int i = str.length(), j = i;
        for (--i; i > 0; i--) {
            if (str.charAt(i) == SYMBOL_DOT.charAt(0) || str.charAt(i) == SYMBOL_COMMA.charAt(0)) {
                // 如果是小数点结束
                j = i + 2;
                break;
            } else if (U.ZERO.charAt(0) == str.charAt(i)) {
                j = i;
            } else {
                break;
            }
        }
        return str.substring(0, j);
    }

    /**
     * 取得当前系统的时间
     *
     * @return String
     */
    public static String currentDateTime() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new java.util.Date());// new Date()为获取当前系统时间
    }

    /**
     * 取得当前系统的时间
     *
     * @return String
     */
    public static String formatNow(String formatStr) {
        // formatStr is a SimpleDateFormat pattern; an invalid one makes the constructor throw
        // IllegalArgumentException.
        SimpleDateFormat df = new SimpleDateFormat(formatStr);//设置日期格式
        return df.format(new java.util.Date());// new Date()为获取当前系统时间
    }

    /**
     * 四舍五入
     *
     * @param number 数字
     * @param scale  小数点位数
     * @return double
     */
    public static double roundDouble(double number, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675, stored just below 2.675,
        // rounds to 2.67 at scale 2; roundDoubleViaString gives 2.68 for the same input.
        BigDecimal big1 = new BigDecimal(number);
        return big1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 四舍五入
     *
     * @param number 数字
     * @param scale  小数点位数
     * @return double
     */
    public static double roundDoubleViaString(double number, int scale) {
        // Double.toString supplies the shortest decimal text, so HALF_UP sees a true tie; NaN or
        // infinite input makes the BigDecimal constructor throw NumberFormatException.
        BigDecimal big1 = new BigDecimal(Double.toString(number));
        return big1.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 隐藏屏幕键盘
     *
     * @param context 上下文
     * @param view    视图
     */
    public static void hideKeyboard(Context context, View view) {
        // With a null view nothing happens; HIDE_NOT_ALWAYS leaves the keyboard up when it was
        // shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isEmpty(CharSequence value) {
        // True for null or zero-length text; whitespace-only text counts as not empty.
        return TextUtils.isEmpty(value);
    }

    /**
     * Only the array types tested below are measured by length; any other non-null value, even an
     * empty String or list, counts as not empty.
     */
    public static boolean isEmptyObject(Object value) {
        boolean result = true;
        try {
            // Object[] matches every reference-type array, such as Integer[] or String[]. A null
            // value fails every instanceof test and reaches the last branch, which returns true.
            if (value instanceof Object[]) {
                Object[] target = (Object[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof byte[]) {
                byte[] target = (byte[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof int[]) {
                int[] target = (int[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof double[]) {
                double[] target = (double[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof float[]) {
                float[] target = (float[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof Byte[]) {
                Byte[] target = (Byte[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof Integer[]) {
                Integer[] target = (Integer[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof Double[]) {
                Double[] target = (Double[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof Float[]) {
                Float[] target = (Float[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof boolean[]) {
                boolean[] target = (boolean[]) value;
                result = (target == null || target.length == 0);
            } else if (value instanceof Boolean[]) {
                Boolean[] target = (Boolean[]) value;
                result = (target == null || target.length == 0);
            } else {
                return (value == null);
            }
        } catch (Exception ex) {
            // On any exception the result falls back to the null test after the exception goes to
            // Logger.logException.
            Logger.logException(ex);
            result = (value == null);
        }
        return result;
    }


    public static boolean isEmptyArray(Object[] array) {
        return ((array == null) || array.length == 0);
    }

    public static boolean isDigitsOnly(CharSequence str) {
        // TextUtils.isDigitsOnly returns true for an empty string, so pair it with isNotEmpty when
        // at least one digit is needed.
        return TextUtils.isDigitsOnly(str);
    }

    /**
     * 判断外部存储器是否可挂载
     *
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; read-only media reports a different state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 使用StringBuffer,多状态合并为一个[不使用+和StringBuilder]
     *
     * @return
     */
    public static String concat(String... states) {
        // No arguments give an empty string, and a null entry is appended as the text "null".
        StringBuffer buff = new StringBuffer();
        for (String buf : states) {
            buff.append(buf);
        }
        return buff.toString();
    }

    /**
     * 内部使用isEmpty方法取反
     *
     * @param value
     * @return
     */
    public static boolean isNotEmpty(CharSequence value) {
        return !isEmpty(value);
    }


    /**
     * 内部使用isEmptyObject方法取反
     *
     * @param value
     * @return
     */
    public static boolean isNotEmptyObject(Object value) {
        return !isEmptyObject(value);
    }

    /**
     * 内部使用isEmptyArray方法取反
     *
     * @param array
     * @return
     */
    public static boolean isNotEmptyArray(Object[] array) {
        return !isEmptyArray(array);
    }


    /**
     * 复制指定长度的字节数组
     *
     * @param src
     * @param length
     * @return
     */
    public static byte[] copyBytesOfLength(byte[] src, int length) {
        // The result always has exactly length bytes: a longer src is cut, and a shorter or null
        // src leaves the tail zero, so 3 source bytes with length 5 give those bytes then two
        // zeros.
        byte[] dest = new byte[length];
        if (src != null) {
            int min = length > src.length ? src.length : length;
            System.arraycopy(src, 0, dest, 0, min);
        }
        return dest;
    }

    /**
     * 显示Toast消息
     *
     * @param context
     * @param msgId
     */
    public static void showToast(Context context, int msgId) {
        // msgId is a string resource id, and Toast.makeText needs a thread with a Looper, normally
        // the main thread.
        Toast toast = Toast.makeText(context, msgId,
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }


    /**
     * 线程阻塞
     *
     * @param millis
     */
    public static void sleep(long millis) {
        // An interrupt ends the wait early; the exception is only printed, and Thread.sleep has
        // already cleared the interrupted flag by then.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将指定字符串转换为double型
     *
     * @param value 需要转换的字符串
     * @return double
     */
    public static double parseDouble(String value) {
        // Null, empty and unparseable text all return 0, so a result of 0 does not prove the input
        // was zero.
        double result = 0;
        try {
            if (U.isNotEmpty(value)) {
                // Commas become dots first, so "3,14" parses as 3.14 with Double.valueOf. When a dot
                // follows the last comma, the commas are grouping and are dropped instead.
                if (value.lastIndexOf(SYMBOL_DOT) > value.lastIndexOf(SYMBOL_COMMA)) {
                    value = value.replace(SYMBOL_COMMA, SYMBOL_EMPTY);
                } else {
                    // replaceAll takes a regular expression in which the comma is literal;
                    // "1.234,5" turns into "1.234.5", which Double.valueOf rejects, so the
                    // fallback below runs.
                    value = value.replaceAll(SYMBOL_COMMA, SYMBOL_DOT);
                }
                // 尝试以美国Locale进行转换
                result = Double.valueOf(value);
            }
        } catch (NumberFormatException ex) {
            // 再尝试当前默认Local
            NumberFormat format = new DecimalFormat();
            try {
                // The fallback parses the rewritten value with the default locale's symbols and
                // stops at the first character it cannot use, so the result depends on that
                // locale.
                Number number = format.parse(value);
                result = number.doubleValue();
            } catch (Exception ex1) {
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * 将指定字符串转换为int型
     *
     * @param value 需要转换的字符串
     * @return int
     */
    public static int parseInt(String value) {
        // Integer.valueOf takes an optional sign and plain digits only, so " 5", "5.0", "1,000"
        // and values beyond int range all give 0.
        try {
            if (U.isNotEmpty(value)) {
                return Integer.valueOf(value);
            }
        } catch (Exception ex) {
        }
        return 0;
    }

    /**
     * 格式化浮点型
     *
     * @param fraction      小数点位数
     * @param errorValueVal 输入的值
     * @return
     */
    public static String formatFixed(int fraction, double errorValueVal) {
        // String.format uses the default locale and HALF_UP rounding, so fraction 2 with 3.14159
        // gives "3.14", and the separator may be a comma.
        if (fraction > 0) {
            StringBuffer format = new StringBuffer("%.");
            format.append(fraction).append("f");
            return String.format(format.toString(), errorValueVal);
        }
        // Zero fraction casts to int, truncating toward zero: 7.99 gives "7".
        if (fraction == 0) {
            return String.valueOf((int) errorValueVal);
        }
        return String.valueOf(errorValueVal);

    }

    /**
     * 格式化浮点型
     *
     * @param fraction      小数点位数
     * @param errorValueVal 输入的值
     * @param isTrim        是否尾部补零
     * @return
     */
    public static String formatFixedTrimmed(int fraction, double errorValueVal, boolean isTrim) {
        String formattedVal = U.formatFixed(fraction, errorValueVal);
        // Trailing zeros are cut only when isTrim is false: fraction 2 with 3.10 then gives "3.1",
        // and it stays "3.10" when isTrim is true.
        if (!isTrim) {
            formattedVal = U.trimTrailingZeros(formattedVal);
        }
        return formattedVal;
    }

    /**
     * 根据小数点前的位数前置补零
     *
     * @param width 总位数
     * @param number 需要格式化的整数
     */
    public static String formatZeroPaddedInt(int width, int number) {
        // The sign counts toward the width: width=4 gives "0042" for 42 and "-005" for -5.
        return String.format("%0" + width + "d", number);
    }

    /**
     * 根据小数点前的位数前置补零
     *
     * @param width 总位数
     * @param precision 保留小数后几位有效位
     * @param number 需要格式化的浮点数
     */
    public static String formatZeroPaddedDouble(int width, int precision, double number) {
        // width is the total width including the point and decimals: width=7, precision=2,
        // number=3.14159 gives "0003.14" in locales using '.'.
        StringBuffer format = new StringBuffer("%0");
        format.append(width).append(".").append(precision).append("f");
        // A negative number keeps its sign ahead of the zeros: width 6, precision 1 and -1.5 give
        // "-001.5"; output already wider than width is not cut.
        return String.format(format.toString(), number);
    }

    /**
     * 根据指定精度格式化
     *
     * @param intDigits 整数位数
     * @param precision 保留小数后几位有效位
     * @param number 需要格式化的浮点数
     */
    public static String formatWithPattern(int intDigits, int precision, double number) {
        // intDigits 3 and precision 2 build the pattern "000.00", so 5.678 formats as "005.67"
        // with the default locale's separator.
        StringBuffer format = new StringBuffer();
        for (int i = 0; i < intDigits; i++) {
            format.append("0");
        }
        format.append(".");
        for (int i = 0; i < precision; i++) {
            format.append("0");
        }
        DecimalFormat df = new DecimalFormat(format.toString());
        // FLOOR rounds toward negative infinity: with precision=2, 1.239 gives "1.23" and -1.231
        // gives "-1.24". The intDigits zeros set the minimum integer digits.
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(number);
    }

    public static String toPlainString(double number) {
        // NaN and infinities are handled first because the BigDecimal constructor below would
        // throw NumberFormatException on their text.
        if (Double.isNaN(number)) {
            return "NaN";
        }
        if (Double.isInfinite(number)) {
            if (number > 0) {
                return "\u221E";
            } else {
                return "-\u221E";
            }
        }
        // Double.toString may use exponent notation, such as "1.0E-7"; the BigDecimal built from
        // it prints as "0.00000010" instead.
        return new BigDecimal(Double.toString(number)).toPlainString();
    }


}
