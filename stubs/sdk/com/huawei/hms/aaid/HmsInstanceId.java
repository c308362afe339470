// Plain stand-in for the Huawei HMS Push SDK (com.huawei.hms.aaid, not served): there is no HMS Core
// on this device, so asking for a push token fails with ApiException (SERVICE_MISSING) and no token
// is ever handed out; deleting a token has nothing to delete.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    /** Status code of a missing HMS Core (ConnectionResult.SERVICE_MISSING). */
    public static final int SERVICE_MISSING = 1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core is not available, no token for app " + appId + " (" + scope + ")");
    }

    public void deleteToken(String token) throws ApiException {
        throw new ApiException(SERVICE_MISSING, "HMS Core is not available");
    }
}
