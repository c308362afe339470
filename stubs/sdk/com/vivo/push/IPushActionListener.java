// Plain stand-in for the vivo push SDK (com.vivo.push, not served): the answer to a push action,
// as a state code (0 = done).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
