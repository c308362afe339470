/*
 * Checks a RequestParams in a fixed order and throws a RuntimeException whose message starts with
 * "InvalidParams:" at the first field that is missing; params.build() is called only after every
 * check has passed.
 */
package app.auth;

import app.request.RequestParams;

public class ParamValidator {
    /**
     * Blank means null or zero length, so a string of spaces counts as set.
     */
    public static boolean isBlank(String s) {
        return s == null || s.length() <= 0;
    }

    /**
     * @param params 有效性
     */
    public void validateParams(RequestParams params) throws Exception {
        if (params == null) {
            throw new RuntimeException("InvalidParams:params is null");
        }

        if (isBlank(params.getAction())) {
            throw new RuntimeException("InvalidParams:action paramter is not set");
        }
        if (isBlank(params.getVersion())) {
            throw new RuntimeException("InvalidParams:version paramter is not set");
        }
        if (isBlank(params.getRegion())) {
            throw new RuntimeException("InvalidParams:region paramter is not set");
        }
        // Timestamp and nonce count as unset unless they are strictly positive, so zero fails.
        if (params.getTimestamp() <= 0) {
            throw new RuntimeException("InvalidParams:timestamp paramter is not set");
        }
        if (params.getNonce() <= 0) {
            throw new RuntimeException("InvalidParams:nonce paramter is not set");
        }
        params.build();
    }
}
