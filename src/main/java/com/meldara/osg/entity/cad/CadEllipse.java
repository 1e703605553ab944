/*
 * A CAD ellipse entity: it reports the type "CadEllipse" and says it can be staked.
 */
package com.meldara.osg.entity.cad;

public class CadEllipse extends CadEntity {
    public CadEllipse(int cadId, long id) {
        super(cadId, id);
    }

    @Override
    public String getType() {
        return "CadEllipse";
    }

    @Override
    public boolean isStake() {
        return true;
    }
}
