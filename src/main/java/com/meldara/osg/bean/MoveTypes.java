package com.meldara.osg.bean;

/**
 * Declaration order fixes ordinal() at 0 to 4; reordering the constants changes those values.
 */
public enum MoveTypes {
    NONE,//未移动
    DRAG,//单指拖动
    MDRAG,//多指拖动
    ZOOM,//拖动缩放
    ACTUALIZE//惯性
}
