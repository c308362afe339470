/*
 * Base class for actions; ReflectActionExecutor dispatches each action by its exact runtime
 * subclass.
 */
package com.calterio.chihiro;

public class Action {

    public Action() {
    }
}
