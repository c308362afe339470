/*
 * An action that carries a typed payload plus an int type whose meaning is set by callers.
 */
package com.calterio.chihiro;

public class DataAction<T> extends Action {
    public int type;
    public T data;

    public DataAction(T data, int type) {
        super();
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

}
