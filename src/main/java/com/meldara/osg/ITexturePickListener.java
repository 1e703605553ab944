package com.meldara.osg;

/**
 * @description 鼠标移动时，返回当前鼠标所在点纹理像素信息
 */
public interface ITexturePickListener {

    /**
     * 鼠标移动时回调当前鼠标位置对应的纹理像素信息
     * @param r r分量
     * @param g g分量
     */
    void onMoved(int r, int g);
}
