/*
 * Wraps a CAD entity by its id pair, reporting type "CadSpline" and stake status true.
 */
package com.meldara.osg.entity.cad;

public class CadSpline extends CadEntity {
    public CadSpline(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadSpline";
    }
    public boolean isStake() {
        return true;
    }
}
