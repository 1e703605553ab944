package com.meldara.core.subenum;

public enum StringType {

    DDMM_MM,
    //!< 度分. ddmm.mm

    DD_MM_SS,
    //!< 度分秒. dd:mm:ss.sss

    DDD_MM_SS,
    //!< 度分秒. ddd:mm:ss.sss

    DD_MM_SS0,
    //!< 度分秒1, 0位小数. dd°mm′ss″

    DD_MM_SS2,
    //!< 度分秒2. dd°mm′ss.sss″

    DD_MM_SS3,
    //!< 度分秒3. dd°mm'ss.sss"

    DD_MMSS,
    //!< 度分秒. dd.mmss

    Radian,
    //!< 弧度.

    Degree,
    //!< 小数度.

    DD_MM0,
    //!< 度+分. dd:mm.mmm

    DDD_MM0;
    //!< 度+分. ddd:mm.mmm

    StringType(){

    }

    /**
     * Returns a new array in declaration order on each call. Changing it does not affect later
     * calls.
     */
    public static StringType[] getAllTypes() {
        return new StringType[] {DDMM_MM, DD_MM_SS, DDD_MM_SS, DD_MM_SS0, DD_MM_SS2, DD_MM_SS3, DD_MMSS, Radian, Degree, DD_MM0, DDD_MM0};
    }
}
