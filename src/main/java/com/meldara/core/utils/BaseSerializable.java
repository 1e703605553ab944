/*
 * Serializable broadcast payload; args[0] must hold the receiving app's package name.
 */
package com.meldara.core.utils;

import java.io.Serializable;

/**
 *
 * base serializable for broadcast
 *
 */
@SuppressWarnings("unused")
public class BaseSerializable implements Serializable {

    public Object[] args;
}
