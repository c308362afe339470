/*
 * Marks a class with page paths and interceptor classes; CLASS retention keeps it out of runtime
 * reflection.
 */
package com.calterio.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface RouterPage {

  String[] path();
  Class[] interceptors() default {};

}
