package com.meldara.osg;

/**
 * Package-private, so only types in com.meldara.osg can refer to it.
 */
interface ICommonCallbackDouble4 {

    /**
     * Double4通用回调方法类型
     */
    void invoke(double x, double y, double x2, double y2);
}
