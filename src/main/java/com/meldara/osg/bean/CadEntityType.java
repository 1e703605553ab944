/*
 * String constants naming CAD entity types, with NONE as the empty string.
 */
package com.meldara.osg.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * With SOURCE retention the annotation is dropped on compile, while its constants stay usable as
 * plain strings.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CadEntityType {
    String NONE = "";
    String ARC = "CadArc";
    String CIRCLE = "CadCircle";
    String LINE = "CadLine";
    String POLYLINE = "CadPolyline";
    String SPLINE = "CadSpline";
    String POINT = "CadPoint";
    String ELLIPSE = "CadEllipse";
    String BLOCK_REFERENCE = "CadBlockReference";
    String TEXT = "CadText";
    String MTEXT = "CadMText";
    String POLYLINE2D = "Cad2dPolyline";
    String POLYLINE3D = "Cad3dPolyline";
}
