/*
 * Callback for a CAD entity selection, given the entity and two coordinates.
 */
package com.meldara.osg;

import com.meldara.osg.entity.cad.CadEntity;

public interface ICadEntityCallback {
    void onSelect(CadEntity entity, double x, double y);
}
