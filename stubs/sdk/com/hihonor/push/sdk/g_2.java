// Plain stand-in for the Honor push SDK (not served), under the obfuscated name the app's copies of
// its classes use: g_2 marks a field that is carried in a push-service request.
package com.hihonor.push.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface g_2 {
}
