package routerutils;

import router.RouterRequest;

public class RequestUtils {

    /**
     * The mode the request was started in (setMode and its other names). Share jumps start in
     * mode 5, the one MixLoginInterceptor and ThirdJumpInterceptor act on.
     */
    public static int getRequestMode(RouterRequest request) {
        return request.getMode();
    }
}
