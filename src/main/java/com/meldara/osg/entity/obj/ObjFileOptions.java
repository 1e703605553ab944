/*
 * Holds one model's settings and builds two 4x4 column-major float matrices, one for the model
 * itself and one for linked motion. Most setters return this so calls can be chained. The matrix
 * helpers use android.opengl.Matrix, which multiplies each rotation, scale or translation onto the
 * right of the current matrix, so the order of calls changes the result. clone copies both arrays,
 * so a copy's matrices can change without touching the original.
 */
package com.meldara.osg.entity.obj;

import android.opengl.Matrix;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.BaseOptions;

public class ObjFileOptions extends BaseOptions {

    /**
     * Both the parent ID and the root ID start at -1 until they are set.
     */
    public static final int ROOT_ID = -1;

    private PointD mPosition = new PointD(0, 0, 0);

    private boolean mVisible = true;
    private int parentId = ROOT_ID;

    private int rootId = ROOT_ID;

    private String filePath;
    private boolean autoScale;


    /**
     * Sixteen floats each, the size android.opengl.Matrix uses for a 4x4 matrix; the constructor
     * sets both arrays to identity.
     */
    private float[] matrixSelfArray = new float[16];
    private float[] matrixLinkArray = new float[16];


    public ObjFileOptions() {
        Matrix.setIdentityM(matrixSelfArray, 0);
        Matrix.setIdentityM(matrixLinkArray, 0);
    }


    public ObjFileOptions autoScale(boolean autoScale) {
        this.autoScale = autoScale;
        return this;
    }

    public ObjFileOptions rotateSelf(float angle, float x, float y, float z) {
        Matrix.rotateM(matrixSelfArray, 0, angle, x, y, z);
        return this;
    }

    public ObjFileOptions rotateLinkZYX(float x, float y, float z) {
        // Applies the Z, then Y, then X rotations in call order, so the matrix becomes M·Rz·Ry·Rx;
        // angles are in degrees, as rotateM expects.
        Matrix.rotateM(matrixLinkArray, 0, z, 0, 0, 1);
        Matrix.rotateM(matrixLinkArray, 0, y, 0, 1, 0);
        Matrix.rotateM(matrixLinkArray, 0, x, 1, 0, 0);
        return this;
    }

    public ObjFileOptions rotateLinkZYX(float angle, float x, float y, float z) {
        // This overload applies a single rotation of angle degrees around the axis (x, y, z).
        Matrix.rotateM(matrixLinkArray, 0, angle, x, y, z);
        return this;
    }

    public ObjFileOptions rotateSelf(float x, float y, float z) {
        // The order here is X, then Y, then Z, giving M·Rx·Ry·Rz, the reverse of rotateLinkZYX.
        Matrix.rotateM(matrixSelfArray, 0, x, 1, 0, 0);
        Matrix.rotateM(matrixSelfArray, 0, y, 0, 1, 0);
        Matrix.rotateM(matrixSelfArray, 0, z, 0, 0, 1);
        return this;
    }

    public ObjFileOptions scaleSelf(float x, float y, float z) {
        Matrix.scaleM(matrixSelfArray, 0, x, y, z);
        return this;
    }

    public ObjFileOptions scaleLink(float x, float y, float z) {
        Matrix.scaleM(matrixLinkArray, 0, x, y, z);
        return this;
    }

    public ObjFileOptions resetSelfMatrix() {
        Matrix.setIdentityM(matrixSelfArray, 0);
        return this;
    }

    public ObjFileOptions resetLinkMatrix() {
        Matrix.setIdentityM(matrixLinkArray, 0);
        return this;
    }


    public ObjFileOptions translateSelf(float x, float y, float z) {
        // Example: from identity, translateSelf(1, 0, 0) followed by scaleSelf(2, 2, 2) maps the
        // point (1, 0, 0) to (3, 0, 0), because the scale acts on points first.
        Matrix.translateM(matrixSelfArray, 0, x, y, z);
        return this;
    }

    public ObjFileOptions translateLink(float x, float y, float z) {
        Matrix.translateM(matrixLinkArray, 0, x, y, z);
        return this;
    }


    public ObjFileOptions layerName(String layerName) {
        this.mLayerName = layerName;
        return this;
    }

    public ObjFileOptions visible(boolean visible) {
        this.mVisible = visible;
        return this;
    }

    public ObjFileOptions setCanSelect(boolean canSelect) {
        mIsCanSelect = canSelect;
        return this;
    }

    public ObjFileOptions position(PointD position) {
        this.mPosition = position;
        return this;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setMatrixSelfArray(float[] matrixLocalArray) {
        // Stores the caller's array itself, so later edits made by the caller or by the rotate and
        // scale helpers affect both.
        this.matrixSelfArray = matrixLocalArray;
    }

    public void setMatrixLinkArray(float[] matrixLinkArray) {
        this.matrixLinkArray = matrixLinkArray;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public void setPosition(PointD position) {
        this.mPosition = position;
    }

    public float[] getMatrixSelfArray() {
        return matrixSelfArray;
    }

    public float[] getMatrixLinkArray() {
        return matrixLinkArray;
    }

    public int getParentId() {
        return parentId;
    }

    public int getRootId() {
        return rootId;
    }

    public PointD getPosition() {
        return mPosition;
    }


    public String getFilePath() {
        return filePath;
    }

    public String getLayerName() {
        return mLayerName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isAutoScale() {
        return autoScale;
    }

    public void setAutoScale(boolean autoScale) {
        this.autoScale = autoScale;
    }

    @Override
    public Object clone() {
        Object obj = null;

        try {
            // super.clone makes a shallow copy, so the position and other references stay shared;
            // only the two matrix arrays are copied.
            obj = super.clone();
            ObjFileOptions copy = (ObjFileOptions) obj;
            copy.matrixSelfArray = matrixSelfArray == null ? null : matrixSelfArray.clone();
            copy.matrixLinkArray = matrixLinkArray == null ? null : matrixLinkArray.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
        return obj;
    }
}
