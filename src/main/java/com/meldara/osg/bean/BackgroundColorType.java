/*
 * Int constants for the background color choice, used to mark GlobalConfig.setColorType.
 */
package com.meldara.osg.bean;

public @interface BackgroundColorType {
    int DARK_COLOR = 0;
    int LIGHT_COLOR = 1;
}
