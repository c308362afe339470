/*
 * Runtime-retained method annotation giving the method name a web page calls and the reply
 * callback name, which defaults to none.
 */
package com.calterio.aichat.xm.common.hybrid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JSCallMethod {

    /**
     * web指定调用具体方法
     */
    String method() default "";

    /**
     * web指定回调给出的具体方法
     */
    String callback() default "none";
}
