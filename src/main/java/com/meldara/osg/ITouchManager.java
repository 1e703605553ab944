/*
 * Touch contract taking a pointer id with x and y coordinates.
 */
package com.meldara.osg;

public interface ITouchManager {

     void touchBegan(int pointerID, float x, float y);

     void touchMove(int pointerID, float x, float y);

     void touchEnded(int pointerID, float x, float y);
}
