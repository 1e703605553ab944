/*
 * Holds one global mutable switch, which stays off until a caller sets it.
 */
package com.clj.fastble;

public class FastbleInstaSdkExperiment {

    public static boolean enabled = false;

}
