/*
 * Routes actions by reflection to annotated methods of one registered object. register indexes the
 * target's ExecuteAction methods by their single parameter type, and doAction invokes the method
 * matching the action's class.
 */
package com.calterio.chihiro;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ReflectActionExecutor implements ActionExecutor {
    public Object target;
    public HashMap<Class, Method> methodsByType = new HashMap<>();

    /**
     * methodsByType is cleared on each call, so only handlers found on the newest target stay
     * registered.
     */
    public void register(Object callbackTarget){
        this.target = callbackTarget;
        methodsByType.clear();
        Class cls = target.getClass();
        // getMethods covers public methods only, inherited ones included.
        Method[] methods = cls.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method method = methods[i];
            ExecuteAction annotations = method.getAnnotation(ExecuteAction.class);
            if (annotations == null) {
                continue;
            }
            // Exactly one parameter is required, because doAction passes only the action.
            if (method.getParameterTypes().length != 1) {
                throw new RuntimeException("the method with ExecuteAction annotation should have a parameter which inherit Action");
            }
            Class actionType = method.getParameterTypes()[0];
            // Two handlers for the same type overwrite each other, and which one remains depends
            // on the order getMethods returns.
            methodsByType.put(actionType, method);

        }
    }

    @Override
    public boolean doAction(Action action) {
        // The lookup uses the exact runtime class, so a subclass of a handler's parameter type
        // finds no method.
        Method method = methodsByType.get(action.getClass());
        if (method == null) {
            return false;
        }
        try {
            method.invoke(this.target, action);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
