/*
 * Callback that receives a loaded value and can also supply a Bundle.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;

public interface Consumer<T> {

    void accept(T t);


    Bundle apply();

}
