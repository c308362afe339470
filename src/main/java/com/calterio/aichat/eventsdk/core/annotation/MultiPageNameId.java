/*
 * Runtime-retained field annotation whose single string, value, must be given at every use and can
 * be read back by reflection.
 */
package com.calterio.aichat.eventsdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface MultiPageNameId {
    String value();
}
