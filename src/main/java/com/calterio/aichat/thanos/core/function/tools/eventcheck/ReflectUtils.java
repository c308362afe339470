/*
 * Reads a property from any object by calling a matching getter through reflection.
 */
package com.calterio.aichat.thanos.core.function.tools.eventcheck;

import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * Invokes the no-argument method named "get" + attName or attName, ignoring case.
     */
    public static Object invokeGetter(Object o, String attName) {
        Class<?> clz = o.getClass();

        Method[] methods;
        // Classes from the bootstrap loader, such as java.lang types, are searched by their
        // declared methods; other classes by their public methods, inherited ones included.
        if (clz.getClassLoader() != null) {
            methods = clz.getMethods();
        } else {
            methods = clz.getDeclaredMethods();
        }

        for (Method method : methods) {
            String methodName = method.getName();
            // The first match in array order wins; for example, attName "label" matches getLabel
            // or label. Returns null when nothing matches.
            if (("get" + attName).equalsIgnoreCase(methodName) || attName.equalsIgnoreCase(methodName)) {
                try {
                    // Passing null means no arguments. A matching method that takes parameters, or
                    // any invocation failure, surfaces as a RuntimeException wrapping the cause.
                    return method.invoke(o, null);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return null;
    }

}
