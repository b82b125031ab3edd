/*
 * Runtime-retained annotation for classes that holds search settings as attributes: hint text,
 * back and cancel view flags, two endpoint strings, a search type and a resource id. Each
 * attribute has a default, so a class sets only what it needs.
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
public @interface SearchOptionsAnnotation {
    String searchHint() default "";

    boolean showBackView() default false;

    boolean showCancelView() default true;

    String searchEndPoint() default "";

    String hotTagEndPoint() default "";

    String searchType() default "";

    int contentResId() default 0;
}
