package com.meldara.osg.bean;

/**
 * Refers to one layer by cadId and layer id only; every getter and setter asks native code, so no
 * layer state is cached here.
 */
public class CadLayerTable {
    private int mCadId;
    private long m_lId;

    public CadLayerTable(int cadId, long layerId) {
        mCadId = cadId;
        m_lId = layerId;
    }

    /**
     * 根据层id获取层名称
     * @param lId 层id
     * @return 层名
     */
    private static native String _layerName(int cadId,long lId);

    /**
     * 层是否图层冻结
     * @param lId 层id
     * @return true 冻结
     */
    private static native boolean _layerIsFrozen(int cadId,long lId);

    /**
     * 层是否图层锁定
     * @param lId 层id
     * @return true 锁定
     */
    private static native boolean _layerLocked(int cadId,long lId);

    /**
     * 层是否关闭
     * @param lId 层id
     * @return true 关闭
     */
    private static native boolean _layerIsOff(int cadId,long lId);

    /**
     * 设置层是否冻结
     * @param lId 层id
     * @param bnFrozen 是否冻结
     * @return 是否执行成功
     */
    private static native boolean _layerSetFrozen(int cadId,long lId, boolean bnFrozen);

    /**
     * 设置层是否锁定
     * @param lId 层id
     * @param bnLocked 是否锁定
     * @return 是否执行成功
     */
    private static native boolean _layerSetLocked(int cadId,long lId, boolean bnLocked);

    /**
     * 设置层是否关闭
     * @param lId 层id
     * @param bnOff 是否关闭
     * @return 是否执行成功
     */
    private static native boolean _layerSetOff(int cadId,long lId, boolean bnOff);

    /**
     * Only the ids are stored locally; name and flags are fetched from native code on each call.
     */
    public long getId() {
        return m_lId;
    }

    public String getName() {
        // Each call crosses into native code, so repeated reads may return different names if the
        // layer changes.
        return _layerName(mCadId,m_lId);
    }

    /**
     * 是否图层冻结
     * @return true 冻结
     */
    public boolean isFrozen() {
        return _layerIsFrozen(mCadId,m_lId);
    }

    /**
     * 是否图层锁定
     * @return true 锁定
     */
    public boolean isLocked(){
        return _layerLocked(mCadId,m_lId);
    }

    /**
     * 是否关闭
     * @return true 关闭
     */
    public boolean isOff(){
        return _layerIsOff(mCadId,m_lId);
    }

    /**
     * 设置层是否冻结
     * @param bnFrozen 是否冻结
     * @return 是否执行成功
     */
    public boolean setFrozen(boolean bnFrozen){
        // Returns the native success flag; after a false return, read isFrozen() instead of
        // assuming the new value.
        return _layerSetFrozen(mCadId,m_lId,bnFrozen);
    }

    /**
     * 设置层是否锁定
     * @param bnLocked 是否锁定
     * @return 是否执行成功
     */
    public boolean setIsLocked(boolean bnLocked){
        return _layerSetLocked(mCadId,m_lId,bnLocked);
    }

    /**
     * 设置层是否关闭
     * @param bnOff 是否关闭
     * @return 是否执行成功
     */
    public boolean setIsOff(boolean bnOff){
        return _layerSetOff(mCadId,m_lId,bnOff);
    }

}
