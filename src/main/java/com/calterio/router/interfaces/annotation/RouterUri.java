/*
 * Describes a class's URI route: export flag, scheme, host, paths, names, parameter lists, types
 * and interceptors. Unset arrays default to one empty string or -1, and it is not visible through
 * runtime reflection.
 */
package com.calterio.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface RouterUri {

  boolean exported() default false;
  String scheme() default "";
  String host() default "";
  String[] path();
  String[] name() default {""};
  String[] required() default {""};
  String[] optional() default {""};
  int[] type() default {-1};
  Class[] interceptors() default  {};
}
