/*
 * Describes one map data source: a type code, request URL, capabilities URL, credentials and layer
 * name. Instances come either from the constructors and setters or from the nested Builder, whose
 * build falls back to the request URL when no capabilities URL is set. toString writes the six
 * fields one per line in a fixed order.
 */
package com.meldara.osg.config;

import com.meldara.osg.bean.MapTypes;

/**
 * MapConfig
 * 地图配置
 */
public class MapConfig {
    /**
     * 专题图/地形图的类型
     */
    @MapTypes
    private int type;

    /**
     * 缓存、服务请求地址
     */
    private String url;

    /**
     * 如果存在获取capabilities文档
     */
    private String capabilitiesUrl;

    /**
     * 用户名
     */
    private String username;

    /**
     * 密码
     */
    private String password;

    /**
     * 服务请求时使用的Layer
     */
    private String layer;

    /**
     * Separator used by toString; a field value that itself contains a newline would shift every
     * following field in the output.
     */
    private static final String LINE = "\n";

    /**
     * Defaults are type 99, empty strings and layer "all". capabilitiesUrl has no setter on this
     * class, so it keeps whatever a constructor gave it; only the Builder applies the fall-back to
     * url.
     */
    public MapConfig() {
        this.type = 99;
        this.url = "";
        this.username = "";
        this.password = "";
        this.capabilitiesUrl = "";
        this.layer = "all";
    }

    /**
     * Stores the arguments as given, with no fall-back or null check, so a null string reaches
     * toString and is written as "null".
     */
    public MapConfig(int type, String url, String capabilitiesUrl, String username, String password, String layer) {
        this.type = type;
        this.url = url;
        this.capabilitiesUrl =capabilitiesUrl;
        this.username = username;
        this.password = password;
        this.layer = layer;
    }

    public String getLayer() {
        return layer;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The order is type, url, capabilitiesUrl, username, password, layer, with no trailing
        // newline; for example the defaults give "99\n\n\n\n\nall".
        StringBuilder builder = new StringBuilder()
                .append(type).append(LINE)
                .append(url).append(LINE)
                .append(capabilitiesUrl).append(LINE)
                .append(username).append(LINE)
                .append(password).append(LINE)
                .append(layer);
        return builder.toString();
    }

    public static class Builder {
        @MapTypes
        private int type;
        private String url;
        private String capabilitiesUrl;
        private String username;
        private String password;
        private String layer;

        public Builder() {
            this.type = 99;
            this.url = "";
            this.capabilitiesUrl = "";
            this.username = "";
            this.password = "";
            this.layer = "all";
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * A null or empty capabilitiesUrl is replaced by url: setUrl("a") alone builds a config
         * whose capabilitiesUrl is "a"; otherwise the given value is kept.
         */
        public MapConfig build() {
            // 未设置capabilitiesUrl时使用url
            if(capabilitiesUrl == null || capabilitiesUrl.length() == 0)
                return new MapConfig(type, url, url, username, password, layer);
            else
                return new MapConfig(type, url, capabilitiesUrl, username, password, layer);
        }

        public Builder setCapabilitiesUrl(String capabilitiesUrl) {
            this.capabilitiesUrl = capabilitiesUrl;
            return this;
        }

        public Builder setLayer(String layer) {
            this.layer = layer;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
