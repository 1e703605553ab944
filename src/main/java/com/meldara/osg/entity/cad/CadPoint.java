/*
 * Wraps a CAD entity by its id pair, reporting type "CadPoint" and stake status true.
 */
package com.meldara.osg.entity.cad;

public class CadPoint extends CadEntity {
    public CadPoint(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadPoint";
    }

    public boolean isStake() {
        return true;
    }
}
