/*
 * Runtime-retained field annotation holding a required string array, so one field can carry
 * several values that reflection can read back.
 */
package com.calterio.aichat.eventsdk.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @desc 记录page的额外参数的annotation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface PageParams {
    String[] value();
}
