/*
 * Hook that lets callers edit the common parameters and attributes before serialization.
 */
package app.analytics;

import java.util.HashMap;

public interface ParamInterceptor {
    public void appendParams(HashMap<String, String> commonParams, HashMap<String, Object> attributes);
}
