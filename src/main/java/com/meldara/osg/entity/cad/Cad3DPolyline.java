/*
 * A CAD 3D polyline entity: it reports the type "Cad3dPolyline" and says it can be staked.
 */
package com.meldara.osg.entity.cad;

public class Cad3DPolyline extends CadEntity {
    public Cad3DPolyline(int cadId, long id) {
        super(cadId, id);
    }

    @Override
    public String getType() {
        return "Cad3dPolyline";
    }

    @Override
    public boolean isStake() {
        return true;
    }
}
