/*
 * A CAD 2D polyline entity: it reports the type "Cad2dPolyline" and says it can be staked.
 */
package com.meldara.osg.entity.cad;

public class Cad2DPolyline extends CadEntity {
    public Cad2DPolyline(int cadId, long id) {
        super(cadId, id);
    }

    @Override
    public String getType() {
        return "Cad2dPolyline";
    }

    @Override
    public boolean isStake() {
        return true;
    }
}
