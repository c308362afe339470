package event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

/**
 * One event of a bus table. An observer gets the values posted after it subscribed, on the main
 * thread, while its owner is at least started; it is dropped when the owner is destroyed.
 */
public interface BusEvent<T> {

    void post(T value);

    void observe(LifecycleOwner owner, Observer<T> observer);
}
