/*
 * Int levels 0 to 3 for point collision checks, widening from off to the same layer to all layers,
 * with 3 limiting all layers to text.
 */
package com.meldara.osg.bean;

public @interface PointCollision {
    int NONE = 0; //0：不开启碰撞检查
    int SAME_LAYER = 1; //1：仅相同层开启碰撞检查
    int ALL_LAYER = 2; //2：全部层开启碰撞检查
    int ALL_LAYER_JUST_TEXT = 3; //3：全部层仅对文字开启碰撞检查
}
