package com.calterio.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service implementation: ServiceRouter.get(interface, key) returns it for each of its
 * interfaces and keys. Runtime retention: ServiceRouter reads it when the class is registered.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterService {

  Class[] interfaces();
  String[] key() default {};
  /** One shared instance instead of a new one for each get. */
  boolean singleton() default false;

}
