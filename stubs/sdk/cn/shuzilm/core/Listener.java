// Stand-in for the ShuMeng device-id SDK (cn.shuzilm.core, not served): the callback an id is
// handed to.
package cn.shuzilm.core;

public interface Listener {
    void handler(String id);
}
