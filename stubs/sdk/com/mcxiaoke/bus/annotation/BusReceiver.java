// Replacement for the xBus event bus SDK (not served by any registry): the receiver annotation.
package com.mcxiaoke.bus.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public method with exactly one parameter as a bus receiver. {@link com.mcxiaoke.bus.Bus}
 * calls it, on the main thread, with every posted event whose class is assignable to the
 * parameter type.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BusReceiver {
}
