/*
 * Marker annotation with no members, kept at runtime so annotated methods can be found by
 * reflection.
 */
package com.calterio.chihiro;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ExecuteAction {
}
