/*
 * Callback taking one new integer value, registered through setFPSListener.
 */
package com.meldara.osg;

public interface OSGFPSListener {

     void onGetNew(int value);
}
