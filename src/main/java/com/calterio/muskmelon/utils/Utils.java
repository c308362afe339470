package com.calterio.muskmelon.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public final class Utils {
    private Utils() {
    }

    /**
     * The type argument number index that clazz (e.g. an anonymous callback) gives the generic class
     * target somewhere up its superclasses, with type variables bound on the way resolved. Object
     * when it is left open.
     */
    public static Type findSuperTypeArgument(Class<?> clazz, Class<?> target, int index) {
        Map<TypeVariable<?>, Type> bound = new HashMap<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Class<?> superClass = c.getSuperclass();
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) superType).getActualTypeArguments();
                TypeVariable<?>[] vars = superClass.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && bound.containsKey(arg)) {
                        arg = bound.get(arg);
                    }
                    bound.put(vars[i], arg);
                }
            }
            if (superClass == target) {
                Type found = bound.get(target.getTypeParameters()[index]);
                return found == null || found instanceof TypeVariable ? Object.class : found;
            }
        }
        return Object.class;
    }
}
