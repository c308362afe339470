/*
 * A single dispatch entry point; the boolean result reports whether the action was handled.
 */
package com.calterio.chihiro;

public interface ActionExecutor {
    boolean doAction(Action action);
}
