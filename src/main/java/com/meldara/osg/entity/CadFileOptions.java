/*
 * Holds the settings for a CAD file object: unit scale, the UCS switch and name, file path,
 * extension files, transform parameters and hatch display, plus the inherited id, layer name and
 * selectability. Most setters return this so they can be chained; setTranformOptions returns
 * nothing. CadFile keeps one instance as its live state, reading and changing it through these
 * accessors.
 */
package com.meldara.osg.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * CAD参数
 */
public class CadFileOptions extends BaseOptions {
    /**
     * 外部比例
     */
    double mUnitScale = 1.0f;
    /**
     * 启用创建的ucs
     */
    boolean mUcsSwitch = false;
    /**
     * 创建的ucs名称
     */
    String mUcsName = "";
    /**
     * 文件路径
     */
    String mCADFilePath = "";
    /**
     * 扩展文件
     */
    List<String> extFiles = new ArrayList<>();

    /**
     * Starts with enable false, the d and r values at 0.0 and the s values at 1.0, until CadFile
     * stores one read from native code.
     */
    CADTranformOptions mTranformOptions = new CADTranformOptions(false);

    /**
     * Hatch display is off unless displayHatch(true) is called.
     */
    boolean mDisplayHatch = false;

    public CadFileOptions() {

    }

    public CadFileOptions(int objectId) {
        super(objectId);
    }


    /**
     * 添加扩展文件
     */
    public CadFileOptions addExtFile(String e) {
        // Appends in call order; duplicates and null are kept as given.
        extFiles.add(e);
        return this;
    }

    @Override
    public Object clone() {
        try {
            // The checked CloneNotSupportedException is rethrown unchecked, so callers such as
            // CadFile.getOptions need no try block.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 填充模式
     */
    public CadFileOptions displayHatch(boolean b) {
        this.mDisplayHatch = b;
        return this;
    }

    /**
     * 扩展文件路径
     */
    public List<String> getExtFiles() {
        // Returns the live list, so changes made through it change these options.
        return extFiles;
    }

    /**
     * 所属图层名称
     */
    public String getLayerName() {
        return mLayerName;
    }

    /**
     * 文件路径
     */
    public String getPath() {
        return mCADFilePath;
    }

    /**
     * 创建的ucs名称
     */
    public String getUcsName() {
        return mUcsName;
    }

    /**
     * 外部比例
     */
    public double getUnitScale() {
        return mUnitScale;
    }

    /**
     * 是否显示填充
     */
    public boolean isDisplayHatch() {
        return mDisplayHatch;
    }

    /**
     * 启用创建的ucs
     */
    public boolean isUcsSwitch() {
        return mUcsSwitch;
    }

    /**
     * 设置所属图层
     *
     * @param layerNamelayer 图层名称
     */
    public CadFileOptions layerName(String layerNamelayer) {
        this.mLayerName = layerNamelayer;
        return this;
    }

    /**
     * 设置文件路径
     *
     * @param path 本地路径
     */
    public CadFileOptions path(String path) {
        this.mCADFilePath = path;
        return this;
    }

    /**
     * 设置是否可以被选中
     *
     * @param canSelect true为可以被选中
     */
    public CadFileOptions setCanSelect(boolean canSelect) {
        this.mIsCanSelect = canSelect;
        return this;
    }

    /**
     * 转换属性
     */
    public void setTranformOptions(CADTranformOptions tranformOptions) {
        // Stores the given object itself, not a copy; the caller and these options then share it.
        this.mTranformOptions = tranformOptions;
    }

    /**
     * 转换属性
     */
    public CADTranformOptions tranformOptions() {
        return mTranformOptions;
    }


    /**
     * 使用的ucs名称
     */
    public CadFileOptions ucsName(String s) {
        this.mUcsName = s;
        return this;
    }

    /**
     * 启用创建的ucs
     */
    public CadFileOptions ucsSwitch(boolean b) {
        this.mUcsSwitch = b;
        return this;
    }

    /**
     * 外部比例
     */
    public CadFileOptions unitScale(double s) {
        this.mUnitScale = s;
        return this;
    }

    /**
     * Transform parameters passed to and read from native code. Java code here sets the fields
     * only through the constructors, since there are no setters.
     */
    public static class CADTranformOptions {
        private boolean enable;
        private double dx = 0.0;
        private double dy = 0.0;
        private double dz = 0.0;
        private double rx = 0.0;
        private double rz = 0.0;
        private double ry = 0.0;
        private double sx = 1.0;
        private double sy = 1.0;
        private double sz = 1.0;

        /**
         * enable 为转换对象
         */
        public CADTranformOptions(boolean enable) {
            // Only the flag is set; the d and r values stay 0.0 and the s values 1.0.
            this.enable = enable;
        }

        /**
         * Parameters arrive as rx, ry, rz, but the assignments below set rz before ry; each value
         * still reaches the field of the same name.
         */
        public CADTranformOptions(boolean enable, double dx, double dy, double dz, double rx, double ry, double rz, double sx, double sy, double sz) {
            this.enable = enable;
            this.dx = dx;
            this.dy = dy;
            this.dz = dz;
            this.rx = rx;
            this.rz = rz;
            this.ry = ry;
            this.sx = sx;
            this.sy = sy;
            this.sz = sz;
        }

        public double getDx() {
            return dx;
        }

        public double getDy() {
            return dy;
        }

        public double getDz() {
            return dz;
        }

        public double getRx() {
            return rx;
        }

        public double getRy() {
            return ry;
        }

        public double getRz() {
            return rz;
        }

        public double getSx() {
            return sx;
        }

        public double getSy() {
            return sy;
        }

        public double getSz() {
            return sz;
        }

        /**
         * 是否启用
         */
        public boolean isEnable() {
            return enable;
        }

        @Override
        public String toString() {
            // Lists rz before ry, matching the field order rather than the constructor order.
            return "CADTranformOptions{" +
                    "enable=" + enable +
                    ", dx=" + dx +
                    ", dy=" + dy +
                    ", dz=" + dz +
                    ", rx=" + rx +
                    ", rz=" + rz +
                    ", ry=" + ry +
                    ", sx=" + sx +
                    ", sy=" + sy +
                    ", sz=" + sz +
                    '}';
        }
    }
}
