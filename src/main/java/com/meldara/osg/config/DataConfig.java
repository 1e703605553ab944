package com.meldara.osg.config;

/**
 * DataConfig OSGEarthSDK数据配置
 * 包括OSGEarthSDK创建的目录列表配置和OSGEarth读取的外部配置配置
 */
public class DataConfig {
    /**
     * 资源文件存放根目录
     */
    public static final String ASSEST_ROOT_DIR="OSGEarth" ;
    /**
     * OSG生成的LOG文件存放目录
     */
    public static final String OSG_LOG_DIR ="osgLOG" ;
    /**
     * SDK需要使用的资源文件存放目录
     */
    public static final String RES_ROOT_DIR ="Res" ;
    /**
     * SDK 用到字体文件
     */
    public static final String FONTS_DIR ="Fonts" ;
    /**
     * SDK用到的本地语言配置文件
     */
    public static final String LANGUAGE_DIR ="Language" ;
    /**
     * SDK用到本地缓存地址
     */
    public static final String CACHE_ROOT_DIR ="Cache" ;

}
