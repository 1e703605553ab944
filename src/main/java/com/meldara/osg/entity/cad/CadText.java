/*
 * Wraps a CAD entity by its id pair, reporting type "CadText" and stake true.
 */
package com.meldara.osg.entity.cad;

public class CadText extends CadEntity {
    public CadText(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadText";
    }

    public boolean isStake() {
        return true;
    }

}
