/*
 * Member-less method marker; RUNTIME retention lets code find it through reflection while the app
 * runs.
 */
package com.calterio.router.interfaces.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface RouterProvider {

}
