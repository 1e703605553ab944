package com.meldara.osg;

/**
 * @description 加载实体
 */
public interface ILoadEntityListener {

    /**
     * 载入实体回调
     * @param type 实体类型
     * @param filePath 文件路径
     * @param progress 进度
     * @param code 状态码
     *
     */
    void onLoadEntity(int type, String filePath, int progress, double code);
}
