/*
 * Removes roll from a rotation while keeping its forward direction: the rotated +Z axis is rebuilt
 * into a rotation whose up is world +Y, overwriting and returning the argument.
 */
package com.melsatra.graphicpath.render.util;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class RotationUtil {
    public static Matrix4f removeRoll(Matrix4f rotation) {
        // With w = 0, translation is ignored.
        Vector4f forward = new Vector4f(0, 0,1,0);
        forward.mul(rotation);
        rotation.rotationTowards(new Vector3f(forward.x, forward.y, forward.z), new Vector3f(0, 1, 0));
        return rotation;
    }

    public static Quaternionf removeRoll(Quaternionf rotation) {
        Vector3f forward = new Vector3f(0, 0, 1);
        forward.rotate(rotation);
        new Matrix4f().rotationTowards(forward, new Vector3f(0, 1, 0)).getNormalizedRotation(rotation);
        return rotation;
    }
}
