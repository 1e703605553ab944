/*
 * Wraps a CAD entity by its id pair, reporting type "CadMText" and stake status true.
 */
package com.meldara.osg.entity.cad;

public class CadMText extends CadEntity {
    public CadMText(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadMText";
    }
    public boolean isStake() {
        return true;
    }
}
