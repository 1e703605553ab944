/*
 * Converts angles between text in the StringType layouts and radians, using DMSEntity as the split
 * form of degrees, minutes, seconds and radians. parse cuts the text by format, folds the parts
 * into decimal degrees, turns them into radians and, for sexagesimal formats, reduces the result
 * to under one turn through fromRadians. format runs fromRadians on a radian value and hands the
 * entity to formatEntity, which pads each part through U helpers and adds a sign or hemisphere
 * letter. The class keeps no per-call state, and its methods swallow exceptions, returning the
 * value reached so far.
 */
package com.meldara.core.subutils;

import com.meldara.core.subenum.StringType;
import com.meldara.core.utils.U;

/**
 * 本工具类需要能够完成如下操作
 *
 *  1. 角度字符串转弧度值
 *  2. 弧度值转角度字符串
 */
public class DMS {

    /**
     * Added to precision to form the first width argument of the U padding helpers, so precision 5
     * gives 8.
     */
    public static final int WIDTH_OFFSET = 3;
    /**
     * parse treats indices 2, 3, 6 and 7 (W, S, w, s) as negative hemispheres, so the order of
     * this array matters.
     */
    public static final String[] hemisphereLetters = { "N", "E", "W", "S", "n", "e", "w", "s" };
    public static final int DEFAUTL_PREC_D = 9;
    public static final int DEFAUTL_PREC_M = 6;
    public static final int DEFAUTL_PREC_S = 5;
    public static final int DEFAUTL_PREC_R = 11;

    public static DMS instance = null;

    /**
     * Creates the shared instance on first call, testing instance again after taking the DMS.class
     * lock.
     */
    public static DMS getInstance() {
        if (instance==null) {
            synchronized (DMS.class) {
                if (instance==null) {
                    instance = new DMS();
                }
            }
        }
        return instance;
    }

    /**
     * @param dmsString  文本
     * @param format     格式
     * @param isLatOrLon 仅用于DDMM_MM: true时度占2位(纬度), false时度占3位(经度)
     */
    public double parse(String dmsString, StringType format, boolean isLatOrLon) {
        // trim runs outside the try, so a null dmsString throws NullPointerException to the caller
        // instead of returning 0.
        String degs = dmsString.trim();
        double degDecimal = 0;
        // Blank text returns 0; the fromRadians call here has no effect on the result.
        if (degs.length() == 0) {
            fromRadians(0);
            return degDecimal;
        }

        try {
            int deg = 0;
            int min = 0;
            double sec = 0.0;
            // replace strips every minus sign, not only the leading one; a lone "-" leaves degs
            // empty, the substring below throws, and parse returns 0.
            boolean negative = degs.substring(0,1).equals("-");
            if (negative) {
                degs = degs.replace("-","");
            }
            // Only the last character is checked; when it matches, every occurrence of that letter
            // is removed, so "12:30:00S" becomes "12:30:00" with isNegHemisphere true.
            String hemisphere = degs.substring(degs.length()-1);
            boolean isNegHemisphere = false;
            for (int i=0; i<hemisphereLetters.length; i++) {
                if (hemisphereLetters[i].equals(hemisphere)) {
                    degs = degs.replace(hemisphere, "");
                    if (i==2 || i==3 || i==6 || i==7) isNegHemisphere = true;
                    break;
                }
            }
            String[] dmsList;
            switch(format) {
                // Degrees take the first 2 characters for latitude or 3 for longitude, and the
                // rest is decimal minutes: latitude "3015.5" gives 30°, 15′ and 30″.
                case DDMM_MM:
                    int len = 2;
                    if (!isLatOrLon) {
                        len++;
                    }
                    deg = U.parseInt(degs.substring(0, len));
                    degDecimal = U.parseDouble(degs.substring(len));
                    min = (int) degDecimal;
                    sec = (degDecimal - min)*60;
                    break;
                case DD_MM_SS:
                // Only the first three colon-separated parts are read; fewer parts throw inside
                // the try and parse returns 0.
                case DDD_MM_SS:
                    dmsList = degs.split(":");
                    deg = U.parseInt(dmsList[0]);
                    min = U.parseInt(dmsList[1]);
                    sec = U.parseDouble(dmsList[2]);
                    break;
                // DD_MM_SS0 text is parsed like DD_MM_SS2, so decimal seconds are accepted here
                // too.
                case DD_MM_SS0:
                case DD_MM_SS2:
                    int degPos = degs.indexOf("°");
                    int minPos = degs.indexOf("′");
                    int secPos = degs.indexOf("″");
                    deg = U.parseInt(degs.substring(0,degPos));
                    min = U.parseInt(degs.substring(degPos+1,minPos));
                    sec = U.parseDouble(degs.substring(minPos+1,secPos));
                    break;
                // Same cutting as above, but with ASCII ' and " as the minute and second marks.
                case DD_MM_SS3:
                    degPos = degs.indexOf("°");
                    minPos = degs.indexOf("\'");
                    secPos = degs.indexOf("\"");
                    deg = U.parseInt(degs.substring(0,degPos));
                    min = U.parseInt(degs.substring(degPos+1,minPos));
                    sec = U.parseDouble(degs.substring(minPos+1,secPos));
                    break;
                // After the point, two digits are minutes and the rest are seconds over 100:
                // "30.153045" gives 30°, 15′ and 30.45″; text with no point throws and returns 0.
                case DD_MMSS:
                    String[] dSplit = degs.split("\\.");
                    deg = U.parseInt(dSplit[0]);
                    min = U.parseInt(dSplit[1].substring(0,2));
                    sec = 100 * U.parseDouble("0."+dSplit[1].substring(2));
                    break;
                // The part after the colon is decimal minutes: "12:30.5" gives 12°, 30′ and 30″.
                case DD_MM0:
                case DDD_MM0:
                    dmsList = degs.split(":");
                    deg = U.parseInt(dmsList[0]);
                    degDecimal = U.parseDouble(dmsList[1]);
                    min = (int) degDecimal;
                    sec = (degDecimal - min)*60;
                    break;
                // Radian and Degree results skip the reduction below because the fromRadians
                // return value is discarded, so an input of 7 radians stays 7.
                case Radian:
                    degDecimal = U.parseDouble(degs);
                    fromRadians(degDecimal);
                    break;
                case Degree:
                    degDecimal = U.parseDouble(degs)*Math.PI/180;
                    fromRadians(degDecimal);
                    break;
                default:
                    break;
            }
            // Sexagesimal parts become radians and pass through fromRadians so the result lies
            // within one turn: 370°0′0″ returns the radians of 10°, and 30°15′30″ returns about
            // 0.528107.
            if (format!=StringType.Radian && format!=StringType.Degree) {
                degDecimal = fromRadians((deg + ((double)min)/60 + sec/3600) * Math.PI / 180.0).getRadians();
            }
            // The minus sign and a W or S letter each flip the sign, so "-12:30:00S" flips twice
            // and comes out positive.
            if (negative) {
                degDecimal *= -1;
            }
            if (isNegHemisphere) {
                degDecimal *= -1;
            }
        } catch (Exception e) { }
        return degDecimal;
    }

    /**
     * 从弧度值获取DMS格式角度
     * @param radian 弧度
     * @return 度分秒数据, 弧度已归算到一周以内
     */
    public DMSEntity fromRadians(double radian) {
        DMSEntity dmsEntity = new DMSEntity();
        // NaN yields an all-zero entity rather than carrying NaN into the parts.
        if (Double.isNaN(radian)) {
            dmsEntity.setDegrees(0);
            dmsEntity.setMinutes(0);
            dmsEntity.setSeconds(0);
            dmsEntity.setRadians(0);
            return dmsEntity;
        }

        double absRad = Math.abs(radian);
        // Counts whole turns from the magnitude and removes them while keeping the sign: 400°
        // leaves 40° and -400° leaves -40°.
        double cycle = (absRad*180.0/Math.PI) / 360.0;
        double turns = Math.floor(cycle) * (2 * Math.PI);
        double posRad = (radian > 0) ? radian - turns : radian + turns;
        int sign = 1;
        // The split below works on the magnitude; sign restores the negatives afterward.
        if (posRad < 0) {
            posRad = -posRad;
            sign = -1;
        }
        int deg = 0;
        int min = 0;
        double sec = 0;
        if (posRad != 0) {
            double degDecimal = posRad * 180.0 / Math.PI;
            // Degrees and minutes are truncated and seconds keep the remainder: 30.2583333° gives
            // 30, 15 and about 30.0.
            deg = (int) degDecimal;
            double degFraction = degDecimal - deg;
            min = (int) (degFraction*60);
            sec = (degFraction - min/60.0)*3600;
            // Floating-point subtraction can leave a tiny negative remainder; it is clamped to 0.
            if (posRad > 0 && sec < 0) {
                sec = 0;
            }
            // Seconds within 1e-7 below the next whole number snap up to it, so 29.99999999
            // becomes 30; values just above a whole number are left as they are.
            double _sec = Math.ceil(sec);
            if (Math.abs(sec - _sec) <= 0.0000001) {
                sec = _sec;
            }
            // Snapping can yield exactly 60, carried into minutes and then degrees, so a value a
            // hair under 360° can come out as 360°0′0″.
            if (sec == 60) {
                min += 1;
                sec = 0;
            }
            if (min == 60) {
                deg += 1;
                min = 0;
            }
            // For negative input the degrees, minutes, seconds and stored radians are all
            // multiplied by -1, which is how formatEntity later reads the sign from radians.
            if (sign < 0) {
                posRad *= -1;
                sec *= -1;
                min *= sign;
                deg *= sign;
            }
            dmsEntity.setDegrees(deg);
            dmsEntity.setMinutes(min);
            dmsEntity.setSeconds(sec);
            dmsEntity.setRadians(posRad);
        } else {
            dmsEntity.setDegrees(0);
            dmsEntity.setMinutes(0);
            dmsEntity.setSeconds(0);
            dmsEntity.setRadians(0);
        }
        return dmsEntity;
    }

    public String format(double angle, StringType format, boolean withHeisphere, boolean isLatOrLong, boolean keepPrecision, int precision) {
        String res = "";
        // NaN returns the literal text "NaN" before any conversion.
        if (Double.isNaN(angle)) {
            return "NaN";
        }
        try {
            // Because fromRadians reduces the angle to under one turn, 370° is printed as 10°.
            DMSEntity dmsEntity = fromRadians(angle);
            res = formatEntity(format, withHeisphere, isLatOrLong, keepPrecision, dmsEntity, precision);
        } catch (Exception e) { }
        return res;
    }

    public String formatEntity(StringType format, boolean withHeisphere, boolean isLatOrLong, boolean keepPrecision, DMSEntity dmsEntity, int precision) {
        String res = "";
        int deg = dmsEntity.getDegrees();
        int min = dmsEntity.getMinutes();
        double sec = dmsEntity.getSeconds();
        double rad = dmsEntity.getRadians();

        // This call sits outside the try, so an exception from U.roundDouble reaches direct
        // callers of formatEntity; format catches it.
        double roundedSec = U.roundDouble(sec, 6);

        try {
            // 舍入后不足60秒时才采用舍入值
            if (roundedSec < 60.0) {
                sec = roundedSec;
            }
            // Every part is written as its absolute value, and the sign is added once after the
            // switch; keepPrecision picks the formatZeroPadded helpers, otherwise the zeroPad
            // ones.
            switch(format){
                case DDMM_MM:
                    // Minutes and seconds fold into decimal minutes placed after two-digit degrees
                    // with no separator, the layout parse's DDMM_MM reads; the degree width stays
                    // 2 whatever isLatOrLong is.
                    double dmDec = Math.abs(min+sec/60);
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg)) + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, dmDec);
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, dmDec);
                    }
                    break;
                case DD_MM_SS:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg)) + ":"
                                + U.formatZeroPaddedInt(2, Math.abs(min)) + ":"
                                + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec));
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + ":"
                                + U.zeroPadInt(2, Math.abs(min)) + ":"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec));
                    }
                    break;
                case DDD_MM_SS:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(3, Math.abs(deg)) + ":"
                                + U.formatZeroPaddedInt(2, Math.abs(min)) + ":"
                                + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec));
                    } else {
                        res = U.zeroPadInt(3, Math.abs(deg)) + ":"
                                + U.zeroPadInt(2, Math.abs(min)) + ":"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec));
                    }
                    break;
                // Seconds are truncated to an int and precision is ignored, so 30.9″ prints as 30.
                case DD_MM_SS0:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg)) + "°"
                                + U.formatZeroPaddedInt(2, Math.abs(min)) + "′"
                                + U.formatZeroPaddedInt(2, (int) Math.abs(sec)) + "″";
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + "°"
                                + U.zeroPadInt(2, Math.abs(min)) + "′"
                                + U.zeroPadInt(2, (int) Math.abs(sec)) + "″";
                    }
                    break;
                case DD_MM_SS2:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg)) + "°"
                                + U.formatZeroPaddedInt(2, Math.abs(min)) + "′"
                                + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec)) + "″";
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + "°"
                                + U.zeroPadInt(2, Math.abs(min)) + "′"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec))
                                + "″";
                    }
                    break;
                case DD_MM_SS3:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg))
                                + "°" + U.formatZeroPaddedInt(2, Math.abs(min))
                                + "'" + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec))
                                + "\"";
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + "°"
                                + U.zeroPadInt(2, Math.abs(min)) + "'"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec)) + "\"";
                    }
                    break;
                case DD_MM0:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg)) + ":"
                                + U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(min) + (Math.abs(sec)/60));
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg)) + ":"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(min) + (Math.abs(sec)/60));
                    }
                    break;
                // Unlike the other branches, the keepPrecision form uses U.formatWithPattern with
                // WIDTH_OFFSET-1, that is 2, as its first argument.
                case DDD_MM0:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(3, Math.abs(deg)) + ":"
                                + U.formatWithPattern(WIDTH_OFFSET-1, precision, Math.abs(min) + (Math.abs(sec)/60));
                    } else {
                        res = U.zeroPadInt(3, Math.abs(deg)) + ":"
                                + U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(min) + (Math.abs(sec)/60));
                    }
                    break;
                // The decimal point is stripped from the seconds text so its digits follow the two
                // minute digits, the layout parse's DD_MMSS reads back as seconds over 100.
                case DD_MMSS:
                    if (keepPrecision) {
                        res = U.formatZeroPaddedInt(2, Math.abs(deg))
                                + "." + U.formatZeroPaddedInt(2, Math.abs(min));
                        res += U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec)).replace(".","");
                    } else {
                        res = U.zeroPadInt(2, Math.abs(deg))
                                + "." + U.zeroPadInt(2, Math.abs(min));
                        res += U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(sec)).replace(".","");
                    }
                    break;
                // Prints the magnitude of the reduced radian value held in the entity, not the
                // caller's original input.
                case Radian:
                    if (keepPrecision) {
                        res = U.formatFixed(precision, Math.abs(rad));
                    } else {
                        res = U.formatDecimal(precision, Math.abs(rad));
                    }
                    break;
                // Longitude gets one more width than latitude to fit three-digit degrees:
                // precision 5 gives 8 when isLatOrLong is true and 9 otherwise.
                case Degree:
                    if (keepPrecision) {
                        res = isLatOrLong
                                ? U.formatZeroPaddedDouble(precision+WIDTH_OFFSET, precision, Math.abs(rad) * 180/Math.PI)
                                : U.formatZeroPaddedDouble(precision+WIDTH_OFFSET+1, precision, Math.abs(rad) * 180/Math.PI);
                    } else {
                        res = isLatOrLong
                                ? U.zeroPadDouble(precision+WIDTH_OFFSET, precision, Math.abs(rad) * 180/Math.PI)
                                : U.zeroPadDouble(precision+WIDTH_OFFSET+1, precision, Math.abs(rad) * 180/Math.PI);
                    }
                    break;
                default: break;
            }
            // The sign comes only from rad, so zero prints as N or E; the appended S and W are
            // letters parse reads back as negative.
            if (withHeisphere) {
                if (rad < 0) { res += isLatOrLong ? "S" : "W"; }
                else { res += isLatOrLong ? "N" : "E"; }
            } else {
                if (rad < 0) { res = "-"+res; }
            }
        } catch (Exception e) { }
        return res;

    }

}
