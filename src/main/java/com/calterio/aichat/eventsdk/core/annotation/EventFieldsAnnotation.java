/*
 * Runtime-retained field marker with an optional key. ClickTriggerModel tags its fields with the
 * same short keys that its toJson writes.
 */
package com.calterio.aichat.eventsdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface EventFieldsAnnotation {

    String key() default "";
}
