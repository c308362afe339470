/*
 * Runtime-retained annotation placed on a plugin class, such as name asr on JSModuleAsr, to give
 * that class its module name.
 */
package com.calterio.aichat.xm.common.hybrid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSCallModule {

    /**
     * web 调用Native时，指定module
     */
    String name();
}
