/*
 * Wraps a CAD curve by its id pair, reporting type "CadPolyline" and stake true, and explodes it
 * through an inherited native call.
 */
package com.meldara.osg.entity.cad;

public class CadPolyline extends CadCurve {
    public CadPolyline(int cadId, long id) {
        super(cadId, id);
    }

    public String getType() {
        return "CadPolyline";
    }

    public boolean isStake() {
        return true;
    }


    public boolean explode() {
        // The native result becomes a boolean: 1 or 2 give true, while 0 and any other value give
        // false.
        int result = this._explodeEntity(this.mCadId, this.mId);
        if (0 == result) {
            return false;
        } else if (1 == result) {
            return true;
        } else {
            return 2 == result;
        }
    }
}
