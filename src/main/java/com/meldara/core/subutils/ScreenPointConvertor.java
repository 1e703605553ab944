/*
 * Holds a screen size plus offset, rotation, scale and flip settings for converting screen points,
 * and can copy all of them into a new instance.
 */
package com.meldara.core.subutils;

/**
 *
 * 屏幕操作中的一些方法
 */
public class ScreenPointConvertor implements Cloneable {
    //width and height of screen
    public double screenWidth, screenHeight;

    //offset of x and y
    public double offsetX, offsetY, rotation, scaleX, scaleY;

    //is flip x y enable
    public boolean flipX, flipY;

    /**
     * Defaults to a 480 by 640 screen.
     */
    public ScreenPointConvertor() {
        this(480.0f, 640.0f);
    }

    /**
     * Scales start at 1 and both flips start on; offsets and rotation keep their default of 0.
     */
    public ScreenPointConvertor(double width, double height) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.flipX = true;
        this.flipY = true;
        this.screenWidth = width;
        this.screenHeight = height;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the copy through the constructor rather than super.clone(), so it never throws,
        // and any new field must be copied here by hand.
        ScreenPointConvertor converter = new ScreenPointConvertor(this.screenWidth, this.screenHeight);
        converter.offsetX = this.offsetX;
        converter.offsetY = this.offsetY;
        converter.rotation = this.rotation;
        converter.scaleX = this.scaleX;
        converter.scaleY = this.scaleY;
        converter.flipX = this.flipX;
        converter.flipY = this.flipY;
        return converter;
    }
}
