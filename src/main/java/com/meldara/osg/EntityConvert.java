/*
 * Caches entities grouped by layer name: each layer maps to a HashMap from entity id to entity.
 * The layers sit in an Android LruCache, so the least recently used layer is dropped once the
 * cache is full. Methods that may create a layer take the object lock and look the layer up again
 * inside it. Reads and removals on an existing layer go straight to its map.
 */
package com.meldara.osg;

import android.util.LruCache;

import androidx.annotation.Nullable;

import com.meldara.osg.entity.BaseEntity;
import com.meldara.osg.entity.CadFile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EntityConvert {

    /**
     * With LruCache's default sizeOf each layer counts as 1, so up to 1024 layers are kept. An
     * evicted layer loses all its entities, and later lookups on it return null.
     */
    private final LruCache<String,Map<Integer, BaseEntity>> mLayerCache = new LruCache<>(1024);

    public void addEntity(BaseEntity entity) {
        Map<Integer, BaseEntity> _layer = mLayerCache.get(entity.layer());
        if (_layer == null) {
            synchronized (this) {
                // Re-checked under the lock, so two threads adding to the same new layer share one
                // map instead of each storing its own.
                Map<Integer, BaseEntity> testLayer = mLayerCache.get(entity.layer());
                if (testLayer == null) {
                    testLayer = new HashMap<>();
                }
                testLayer.put(entity.getID(), entity);
                // The put also marks this layer as most recently used.
                mLayerCache.put(entity.layer(), testLayer);
            }
        } else {
            synchronized (this) {
                _layer.put(entity.getID(), entity);
            }
        }
    }
    public void addLayer(String layer){
        Map<Integer, BaseEntity> _layer = mLayerCache.get(layer);
        if (_layer == null) {
            synchronized (this) {
                Map<Integer, BaseEntity> testLayer = mLayerCache.get(layer);
                if (testLayer == null) {
                    testLayer = new HashMap<>();
                }
                // Putting back an existing map keeps its entities and only refreshes its recency.
                mLayerCache.put(layer, testLayer);
            }
        }
    }

    public void clear() {
        mLayerCache.evictAll();
    }

    @Nullable
    public BaseEntity getEntity(String layer, int id) {
        Map<Integer, BaseEntity> _layer = mLayerCache.get(layer);
        if (_layer == null) {
            return null;
        }
        return _layer.get(id);
    }

    /**
     * Returns the layer's first value only if it is a CadFile. With several entries, HashMap
     * leaves unspecified which one comes first.
     */
    @Nullable
    public CadFile getEntity(String layer) {
        Map<Integer, BaseEntity> _layer = mLayerCache.get(layer);
        if (_layer == null) {
            return null;
        }
        Iterator<BaseEntity> iterator = _layer.values().iterator();
        if (iterator.hasNext()) {
            BaseEntity next = iterator.next();
            if (next instanceof CadFile) {
                return (CadFile) next;
            }
        }
        return null;
    }

    public void removeEntity(String layer, int id) {
        Map<Integer, BaseEntity> _layer = mLayerCache.get(layer);
        if (_layer == null) {
            return;
        }
        _layer.remove(id);
    }

    public void removeEntity(String layer, BaseEntity entity) {
        Map<Integer, BaseEntity> _layer = mLayerCache.get(layer);
        if (_layer == null) {
            return;
        }
        // The two-argument remove deletes only if the id still maps to an entry equal to this
        // entity, so a different entity stored later under the same id is kept.
        _layer.remove(entity.getID(), entity);
    }

    public void removeLayer(String layer) {
        synchronized (this) {
            mLayerCache.remove(layer);
        }
    }
}
