package com.meldara.osg;

/**
 * @description 纹理选择回调
 */
public interface ITexturePickCallback {

    /**
     * 纹理选择回调
     * @param r 选中点像素值(r分量)
     * @param g 选中点像素值(g分量)
     */
    void onPick(int r, int g);
}
