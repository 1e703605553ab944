/*
 * Unchecked exception with one fixed message saying that a CAD file is not drawn.
 */
package com.meldara.osg.util;

public class CadDrawException extends RuntimeException {

    public CadDrawException(){
        super("error: Cad file not drawn");
    }
}
