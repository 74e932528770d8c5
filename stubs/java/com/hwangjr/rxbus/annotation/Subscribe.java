/* Stand-in for RxBus's com.hwangjr.rxbus.annotation.Subscribe (not served on Maven Central):
 * marks a one-argument method that receives the events posted under its tags. */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    Tag[] tags() default {};
}
