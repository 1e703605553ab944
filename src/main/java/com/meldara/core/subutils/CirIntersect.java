/*
 * Declares a public class with no declared members beyond the implicit constructor.
 */
package com.meldara.core.subutils;

public class CirIntersect {
}
