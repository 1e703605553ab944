/*
 * Turns a native CAD object id into a typed Java wrapper. It asks the native layer for the
 * object's type name and layer id, builds the matching CadEntity subclass, and attaches a
 * CadLayerTable for that layer. objectIdToEntity is the public entry point and only delegates to
 * the private helper.
 */
package com.meldara.osg;

import com.meldara.osg.bean.CadLayerTable;
import com.meldara.osg.entity.cad.Cad2DPolyline;
import com.meldara.osg.entity.cad.Cad3DPolyline;
import com.meldara.osg.entity.cad.CadArc;
import com.meldara.osg.entity.cad.CadBlockReference;
import com.meldara.osg.entity.cad.CadCircle;
import com.meldara.osg.entity.cad.CadEllipse;
import com.meldara.osg.entity.cad.CadEntity;
import com.meldara.osg.entity.cad.CadLine;
import com.meldara.osg.entity.cad.CadMText;
import com.meldara.osg.entity.cad.CadPoint;
import com.meldara.osg.entity.cad.CadPolyline;
import com.meldara.osg.entity.cad.CadSpline;
import com.meldara.osg.entity.cad.CadText;

public class CadFunction {

    /**
     * Returns the type name that idToEntityHelp switches on. The helper always passes 0L as
     * externalId.
     */
    private static native String _getCadEntity(int view, long id, Long externalId);

    private static native long _getCadLayerID(int view, long id);

    /**
     * Both native lookups run before the switch, so the layer id is fetched even for unknown
     * types. Names must match exactly, and the switch expects "Cad2dPolyline" and "Cad3dPolyline"
     * with a lowercase d.
     */
    private static CadEntity idToEntityHelp(int viewId, long id) {
        CadEntity entity = null;
        String type = _getCadEntity(viewId, id, 0L);

        long layer_id = _getCadLayerID(viewId, id);

        switch (type) {
            case "CadPoint":
                entity = new CadPoint(viewId, id);
                break;
            case "CadLine":
                entity = new CadLine(viewId, id);
                break;
            case "CadSpline":
                entity = new CadSpline(viewId, id);
                break;
            case "CadArc":
                entity = new CadArc(viewId, id);
                break;
            case "CadEllipse":
                entity = new CadEllipse(viewId, id);
                break;
            case "CadCircle":
                entity = new CadCircle(viewId, id);
                break;
            case "CadText":
                entity = new CadText(viewId, id);
                break;
            case "CadMText":
                entity = new CadMText(viewId, id);
                break;
            case "CadPolyline":
                entity = new CadPolyline(viewId, id);
                break;
            case "Cad2dPolyline":
                entity = new Cad2DPolyline(viewId, id);
                break;
            case "Cad3dPolyline":
                entity = new Cad3DPolyline(viewId, id);
                break;
            case "CadBlockReference":
                entity = new CadBlockReference(viewId, id);
                break;
            default:
                // 未识别的类型在下面回退为 CadEntity
                break;
        }
        // A wrapper whose isBlock() is true is replaced by a CadBlockReference for the same id.
        // For example, a "CadLine" that reports isBlock ends up as CadBlockReference.
        if (entity != null && entity.isBlock()) {
            entity = new CadBlockReference(viewId, id);
        }
        // Because of this fallback the result is never null, and every result gets a layer table.
        if (entity == null) {
            entity = new CadEntity(viewId, id);
        }
        entity.setLayerTable(new CadLayerTable(viewId, layer_id));
        return entity;
    }

    public static CadEntity objectIdToEntity(int viewId, long id) {
        return idToEntityHelp(viewId, id);
    }
}
