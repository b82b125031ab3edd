/*
 * Marker annotation with no attributes, kept at runtime on types so reflection can check whether a
 * class carries it.
 */
package com.quarono.client.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
public @interface TokenRpc {
}
