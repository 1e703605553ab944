/*
 * Int codes 0 to 3 that pick how point cloud points are colored: true color, elevation, intensity
 * or sigma.
 */
package com.meldara.osg.bean;

public @interface PointCloudColorMode {
    int COLOR_TRUE = 0;
    int COLOR_ELEVATION = 1;
    int COLOR_INTENSITY = 2;
    int COLOR_SIGMA = 3;
}
