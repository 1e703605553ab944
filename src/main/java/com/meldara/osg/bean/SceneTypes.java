package com.meldara.osg.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SceneTypes
 * 场景类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SceneTypes {
    /**
     * 测量场景
     */
    int SCENE_ZHD = 0;
    /**
     * AR场景
     */
    int SCENE_AR = 1;
}
