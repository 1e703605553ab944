/*
 * Defines a field annotation with no elements, documented and kept at run time so reflection can
 * detect it on fields.
 */
package com.meldara.core.oem;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OemConfig {
}
